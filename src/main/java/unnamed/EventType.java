package unnamed;

// The event type of a frame, taken from the frame's type code.
public final class EventType {
    public final int code;

    public EventType(int code) {
        this.code = code;
    }

    public static EventType of(Frame frame) {
        return new EventType(frame.type);
    }
}
