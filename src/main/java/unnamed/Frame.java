package unnamed;

public final class Frame {
    public int type;
}
