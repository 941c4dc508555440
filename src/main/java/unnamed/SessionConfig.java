package unnamed;

import android.util.Size;

import java.util.List;

/** A built capture session setup: its surfaces, size and error listener. */
public record SessionConfig(List<Object> surfaces, Size size, SessionErrorListener errorListener) {
}
