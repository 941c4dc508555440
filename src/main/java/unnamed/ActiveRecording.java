package unnamed;

/**
 * A recording in progress; once finalized it keeps the error code and cause it ended with.
 */
public class ActiveRecording {
    public boolean stopped;
    public int finalCode;
    public Throwable finalCause;
}
