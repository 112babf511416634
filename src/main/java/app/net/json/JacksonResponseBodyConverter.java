/*
 * Reads an HTTP response body into a value of type T with a prepared Jackson reader and closes the
 * body once reading finishes.
 */
package app.net.json;

import com.androidnetworking.interfaces.Parser;

import com.fasterxml.jackson.databind.ObjectReader;

import okhttp3.ResponseBody;

import java.io.IOException;

final class JacksonResponseBodyConverter<T> implements Parser<ResponseBody, T> {
    private final ObjectReader reader;
    JacksonResponseBodyConverter(ObjectReader reader) {
        this.reader = reader;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return reader.readValue(value.charStream());
        } finally {
            value.close();
        }
    }
}
