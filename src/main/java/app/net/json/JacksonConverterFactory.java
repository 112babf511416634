/*
 * Builds Jackson-backed response parsers for the Android networking library's parser factory. One
 * shared ObjectMapper turns each requested Java type into a type-specific ObjectReader, which is
 * handed to the converter that reads a response body.
 */
package app.net.json;

import com.androidnetworking.interfaces.Parser;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;

public final class JacksonConverterFactory extends Parser.Factory {
    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public Parser<ResponseBody, ?> responseBodyParser(Type type) {
        // Converting the reflective Type to a JavaType keeps generic arguments, so a List of some
        // element type is read as that element type rather than as plain maps.
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectReader reader = mapper.readerFor(javaType);
        return new JacksonResponseBodyConverter<>(reader);
    }
}
