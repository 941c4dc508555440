/*
 * Wraps a Moshi JsonReader so callers can peek at tokens, skip nulls and read strings without
 * declaring IOException; each failing read rethrows it as UncheckedIOException with the original
 * as cause.
 */
package unnamed;

import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads values from a Moshi JsonReader. Token codes count from 1 in Moshi's token order, so 9
 * is NULL.
 */
public final class JsonValueReader {
    public final JsonReader reader;

    public JsonValueReader(JsonReader reader) {
        this.reader = reader;
    }

    public int peekToken() {
        try {
            // The code follows the declaration order of JsonReader.Token, so any change to that
            // order shifts every code.
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skipNull() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String currentPath() {
        return reader.getPath();
    }
}
