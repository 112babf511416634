package app.net.json;

import b.a.g.o;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import h.d0;

import java.lang.reflect.Type;

/**
 * Every type gets a Jackson reader built from one shared ObjectMapper.
 */
public final class JacksonConverterFactory extends o.a_2 {
    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public o<d0, ?> a(Type type) {
        // constructType keeps generic parameters, so a type such as List<Foo> is read with its
        // element type.
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectReader reader = mapper.readerFor(javaType);
        return new JacksonResponseBodyConverter<>(reader);
    }
}
