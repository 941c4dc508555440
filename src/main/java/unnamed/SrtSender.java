package unnamed;

/**
 * Sends MPEG-TS; UDP carries the same stream as SRT, so both clients use it.
 */
public class SrtSender extends MediaSender {
    public final CodecConfig config = new CodecConfig();
    public final TsVideoConfig videoConfig = new TsVideoConfig();
}
