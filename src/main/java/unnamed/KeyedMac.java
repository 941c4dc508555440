package unnamed;

import java.io.IOException;

/** A MAC that is keyed once and then computed over any number of messages. */
public interface KeyedMac {
    void setKey(byte[] key, int offset, int length) throws IOException;

    void update(byte[] input, int offset, int length) throws IOException;

    byte[] calculateMac() throws IOException;

    int getMacLength();

    void reset() throws IOException;

    int getInternalBlockSize();
}
