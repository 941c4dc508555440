/*
 * Presents one of two back-ends as an InputStream, chosen by mode. In mode 0, reads go to a
 * RandomAccessFile and close also closes a FileChannel. In any other mode, bytes come from a
 * ByteArrayInputStream and each byte read is also written to an OutputStream. That OutputStream
 * therefore ends up holding a copy of what was consumed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public final class TeeInputStream extends InputStream {
    public static final int RANDOM_ACCESS_MODE = 0;

    public final Closeable input, output;
    public final int mode;

    public TeeInputStream(Closeable input,
                          Closeable output,
                          int mode) {
        this.mode = mode;

        this.input = input;
        this.output = output;
    }

    @Override
    public int available() throws IOException {
        // Only mode 1 reports the byte array's remaining count; the other modes use InputStream's
        // default.
        return mode == 1 ?
                ((ByteArrayInputStream)input).available() : super.available();
    }

    @Override
    public final void close() throws IOException {
        Closeable in = input, out = output;

        if (mode == RANDOM_ACCESS_MODE) {
            ((FileChannel)out).close();

            ((RandomAccessFile)in).close();
        } else {
            ((ByteArrayInputStream)in).close();

            ((OutputStream)out).close();
        }
    }

    @Override
    public final int read() throws IOException {
        Closeable in = input;

        if (mode == RANDOM_ACCESS_MODE)
            return ((RandomAccessFile)in).read();

        int read = ((ByteArrayInputStream)in).read();

        // The -1 end-of-stream result is not written to the output.
        if (read >= 0) ((OutputStream)output).write(read);

        return read;
    }

    @Override
    public final int read(byte[] buf) throws IOException {
        return mode == RANDOM_ACCESS_MODE ?
                ((RandomAccessFile)input).read(buf) : read(buf, 0, buf.length);
    }

    @Override
    public final int read(byte[] buf, int off, int len)
            throws IOException {
        Closeable in = input;

        if (mode == RANDOM_ACCESS_MODE)
            return ((RandomAccessFile)in).read(buf, off, len);

        int read = ((ByteArrayInputStream)in).read(buf, off, len);

        // Only the bytes actually read are copied: with len 8 and 3 bytes left, 3 bytes are
        // written and 3 is returned.
        if (read > 0) ((OutputStream)output).write(buf, off, read);

        return read;
    }
}
