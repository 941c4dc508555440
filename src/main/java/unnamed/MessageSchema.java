/*
 * Writes the fields of a ProtoMessage through a MultiTypeHolder writer.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void writeTo(ProtoMessage message, MultiTypeHolder writer) throws IOException;
}
