/*
 * Callback receiving each new data value, typed only as Object.
 */
package unnamed;

public interface StateObserver {
    void onNewData(Object value);
}
