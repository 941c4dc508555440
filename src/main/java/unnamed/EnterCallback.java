/*
 * A callback invoked with an EventType on entry.
 */
package unnamed;

public interface EnterCallback {
    void onEnter(EventType type);
}
