package unnamed;

/** The recording and streaming session shared by the encoders and the muxer. */
public class CodecState {
    public AudioCodec codec;
    public Object videoTrack;
    public Object audioTrack;
    public boolean streaming;
    public boolean recording;

    /** A session is active while it streams or records. */
    public boolean isActive() {
        return streaming || recording;
    }
}
