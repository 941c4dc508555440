package unnamed;

public interface LogEvent {
}
