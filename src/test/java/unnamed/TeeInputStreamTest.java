/*
 * Checks TeeInputStream in two modes. In copy mode, every byte read, singly or by array, is also
 * written to the given output stream. In random-access mode, it reads from a RandomAccessFile and
 * closes the file's channel on close.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

public class TeeInputStreamTest {
    @Test
    public void copyModeCopiesEveryByteRead() throws Exception {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        TeeInputStream in = new TeeInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), copy, 1);
        assertEquals(1, in.read());
        byte[] buf = new byte[3];
        assertEquals(3, in.read(buf));
        // After 4 of the 5 bytes have been read, available reports the 1 still left in the source.
        assertEquals(1, in.available());
        assertEquals(5, in.read());
        assertEquals(-1, in.read());
        // At end of stream both read forms return −1 and add nothing to the copy.
        assertEquals(-1, in.read(buf, 0, 3));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, copy.toByteArray());
        in.close();
    }

    @Test
    public void randomAccessModeReadsAndClosesTheFile() throws Exception {
        File file = File.createTempFile("tee", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] {7, 8, 9});
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        TeeInputStream in = new TeeInputStream(raf, raf.getChannel(), TeeInputStream.RANDOM_ACCESS_MODE);
        assertEquals(7, in.read());
        byte[] buf = new byte[2];
        assertEquals(2, in.read(buf));
        assertArrayEquals(new byte[] {8, 9}, buf);
        in.close();
        // Closing the tee must close the channel it was given, not only stop reading.
        assertFalse(raf.getChannel().isOpen());
    }
}
