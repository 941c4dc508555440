package unnamed;

/**
 * One stream and recording session: where the encoders' output goes.
 */
public class StreamSession {
    public final CodecState recorder = new CodecState();
    public final FrameCounter frameCounter = new FrameCounter();
    public StreamType streamType = StreamType.NONE;
    public boolean isStreaming;
    public boolean videoRecordDisabled;
    public RtmpClient rtmpClient;
    public RtspClient rtspClient;
    public SrtClient srtClient;
    public UdpClient udpClient;

    // The input has ended: stop streaming, and stop the muxer so the recording is complete.
    public void handleStreamEnd() {
        isStreaming = false;
        if (recorder.status == RecordStatus.RECORDING) {
            recorder.muxer.stop();
            recorder.muxer.release();
        }
        recorder.status = RecordStatus.STOPPED;
    }
}
