package unnamed;

import java.util.Iterator;

public final class RuntimeSupport {
    private RuntimeSupport() {
    }

    /** The error for an entry the caller cannot handle: the iterator's next one. */
    public static RuntimeException iterationFailure(Iterator<?> iterator) {
        return new UnsupportedOperationException("Unsupported entry: " + iterator.next());
    }
}
