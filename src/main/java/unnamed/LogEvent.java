/*
 * Receives the exception raised when scheduling fails.
 */
package unnamed;

public interface LogEvent {
    void onScheduleFailed(Exception error);
}
