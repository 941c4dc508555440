package unnamed;

/**
 * STARTED: recording was asked for and waits for the formats; RECORDING: the muxer runs.
 */
public enum RecordStatus {
    STOPPED,
    STARTED,
    RECORDING
}
