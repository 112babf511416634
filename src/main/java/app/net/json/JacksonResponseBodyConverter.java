package app.net.json;

import b.a.g.o;

import com.fasterxml.jackson.databind.ObjectReader;

import h.d0;

import java.io.IOException;

final class JacksonResponseBodyConverter<T> implements o<d0, T> {
    private final ObjectReader reader;
    JacksonResponseBodyConverter(ObjectReader reader) {
        this.reader = reader;
    }

    @Override
    public T convert(d0 value) throws IOException {
        try {
            return reader.readValue(value.e());
        } finally {
            value.close();
        }
    }
}
