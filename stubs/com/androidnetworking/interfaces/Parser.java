// Stand-in for Fast Android Networking's parser interface (see AndroidNetworking): turns a response body into
// a value; a Factory gives the parser for a type.
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface Parser<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        public abstract Parser<ResponseBody, ?> responseBodyParser(Type type);
    }
}
