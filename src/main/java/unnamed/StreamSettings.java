package unnamed;

import android.util.Size;

/** The stream size a use case was given. */
public final class StreamSettings {
    public final Size resolution;

    public StreamSettings(Size resolution) {
        this.resolution = resolution;
    }
}
