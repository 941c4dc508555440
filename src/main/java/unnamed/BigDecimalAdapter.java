/*
 * Converts between JSON values and BigDecimal. Reading returns null for a null token and otherwise
 * parses the token's string form, reporting parse failures with the reader's current path; writing
 * emits the value as a JSON number.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonValueReader reader) {
        // Token 9 is a null value
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        var s = reader.readString();
        try {
            return CommonUtils.parseBigDecimal(s);
        } catch (NumberFormatException e) {
            // The failing text and the path go into the message, and the NumberFormatException is
            // kept as the cause.
            throw new ToolException(
                    "Failed parsing '" + s + "' as BigDecimal; at path " + reader.currentPath(),
                    e);
        }
    }

    @Override
    public final void write(JsonValueWriter writer, Object value) throws IOException {
        writer.writeNumber((BigDecimal) value);
    }
}
