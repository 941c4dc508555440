/*
 * A callback that receives an EventType through its onRemove method.
 */
package unnamed;

public interface RemoveCallback {
    void onRemove(EventType type);
}
