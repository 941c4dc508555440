package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an event message to a stream.
 */
public interface MessageEncoder {
    void encode(OutputStream out, EventMessage message) throws IOException;
}
