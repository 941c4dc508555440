package unnamed;

public class RtmpSender extends MediaSender {
    public final CodecConfig commandsManager = new CodecConfig();
    // The FLV sequence header built from the encoder's parameter sets.
    public FlvVideoConfig videoConfig;
}
