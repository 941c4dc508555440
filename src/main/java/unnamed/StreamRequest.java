package unnamed;

import android.util.Range;
import android.util.Size;

// A request for a video stream; its surfaceHandle completes once it is serviced.
public final class StreamRequest {
    public FutureCompleter surfaceHandle;
    public DynamicRangeSpec dynamicRange;
    public Size resolution;
    public Range frameRateRange;
}
