/*
 * Checks BigDecimalAdapter through the Moshi reader and writer wrappers. A string parses with its
 * scale kept, and JSON null reads as null. A bad string fails with a message that names the JSON
 * path and has a NumberFormatException as its cause. Writing emits the bare number, not a quoted
 * string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.math.BigDecimal;

import okio.Buffer;
import org.junit.Test;

public class BigDecimalAdapterTest {
    /**
     * Moves the reader onto the value of the first property, so the adapter reads only that value,
     * and the path in an error message is $.x.
     */
    private static Object readX(String json) throws Exception {
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8(json));
        reader.beginObject();
        reader.nextName();
        return new BigDecimalAdapter().read(new JsonValueReader(reader));
    }

    @Test
    public void readsStringsAndNulls() throws Exception {
        assertEquals(new BigDecimal("12.50"), readX("{\"x\":\"12.50\"}"));
        assertNull(readX("{\"x\":null}"));
        ToolException e = assertThrows(ToolException.class, () -> readX("{\"x\":\"abc\"}"));
        assertEquals("Failed parsing 'abc' as BigDecimal; at path $.x", e.getMessage());
        assertTrue(e.getCause() instanceof NumberFormatException);
    }

    @Test
    public void writesANumber() throws Exception {
        Buffer out = new Buffer();
        JsonWriter writer = JsonWriter.of(out);
        new BigDecimalAdapter().write(new JsonValueWriter(writer), new BigDecimal("12.50"));
        writer.flush();
        assertEquals("12.50", out.readUtf8());
    }
}
