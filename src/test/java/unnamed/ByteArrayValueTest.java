package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ByteArrayValueTest {
    @Test
    public void encodesAsTag21ComparesByContentAndIsNeverEmpty() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayValue value = new ByteArrayValue(new byte[] {'h', 'i'});
        new MultiTypeHolder(0, out).writeObject(value);
        assertArrayEquals(new byte[] {21, 2, 'h', 'i'}, out.toByteArray());
        assertEquals(4, value.computeSize(true));
        assertEquals(value, new ByteArrayValue(new byte[] {'h', 'i'}));
        assertEquals(value.hashCode(), new ByteArrayValue(new byte[] {'h', 'i'}).hashCode());
        assertNotEquals(value, new ByteArrayValue(new byte[] {'h'}));
        assertFalse(new ByteArrayValue(new byte[0]).isEmpty());
    }
}
