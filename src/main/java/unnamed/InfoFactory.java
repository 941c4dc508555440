package unnamed;

/** Gives the message info of protobuf message classes. */
public interface InfoFactory {
}
