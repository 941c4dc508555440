package unnamed;

import java.util.Comparator;

/**
 * Orders packets by the key that its selector picks, smallest first; kind names the queue it
 * orders.
 */
public final class SelectorComparator implements Comparator<Object> {
    public final int kind;
    public final KeySelector selector;

    public SelectorComparator(int kind, KeySelector selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        return selector.select((QueuedPacket) a).compareTo(selector.select((QueuedPacket) b));
    }
}
