/*
 * A mutable record of an event's backend name, null until set.
 */
package unnamed;

public class EventInfo {
    public String backendName;
}
