package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AudioSpecs {
    /** The common audio sample rates. */
    public static final List<Integer> DEFAULTS = Collections.unmodifiableList(Arrays.asList(8000, 11025, 16000, 22050, 44100, 48000));
}
