package unnamed;

// A request for a list; its callback gets exactly one of the error or the list.
public final class ListRequest {
    public ListCallback callback;
}
