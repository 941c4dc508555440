/*
 * Passes BigDecimal numbers to a Moshi JsonWriter and leaves IOException for the caller to handle.
 */
package unnamed;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Writes values through a Moshi JsonWriter.
 */
public final class JsonValueWriter {
    public final JsonWriter writer;

    public JsonValueWriter(JsonWriter writer) {
        this.writer = writer;
    }

    public void writeNumber(BigDecimal value) throws IOException {
        writer.value(value);
    }
}
