package unnamed;

import java.io.IOException;

/**
 * Converts one JSON value to an object and back.
 */
public abstract class ValueAdapter {
    public abstract Object read(JsonValueReader reader);

    public abstract void write(JsonValueWriter writer, Object value) throws IOException;
}
