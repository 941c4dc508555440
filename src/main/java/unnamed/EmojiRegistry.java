/*
 * A process-wide singleton that records whether the emoji font load is pending, done or failed,
 * and marks emoji in text. The load callbacks write the state under the write lock and
 * getLoadState reads it under the read lock, so a reader on another thread sees the latest write.
 * process works on a Spannable whatever the state is.
 */
package unnamed;

import android.text.Annotation;
import android.text.Spannable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The emoji registry: its load state and the callbacks waiting for it, under one lock. It listens
 * to the emoji font load.
 */
public class EmojiRegistry implements LoadListener {
    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int FAILED = 2;
    private static final EmojiRegistry INSTANCE = new EmojiRegistry();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<InitCallback> callbacks = new HashSet<>();
    /**
     * Starts at LOADING; onLoaded and onFailed are the only methods in this class that change it,
     * and neither sets it back to LOADING.
     */
    public int loadState = LOADING;

    public static EmojiRegistry get() {
        return INSTANCE;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public void onLoaded(byte[] font) {
        setLoadState(LOADED);
    }

    @Override
    public void onFailed(Throwable throwable) {
        setLoadState(FAILED);
    }

    private void setLoadState(int state) {
        lock.writeLock().lock();
        try {
            loadState = state;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Marks each emoji (a symbol outside the basic plane) with an "emoji" annotation. */
    public void process(Spannable text) {
        // Steps by code point rather than by char: for U+1F600 at index 0, charCount is 2, so end
        // is 2 and the loop moves on to index 2.
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);
            // Needs a supplementary code point of type OTHER_SYMBOL with no Annotation of any kind
            // already over its range, so running process twice adds no second mark.
            if (codePoint > 0xffff && Character.getType(codePoint) == Character.OTHER_SYMBOL
                    && text.getSpans(i, end, Annotation.class).length == 0) {
                text.setSpan(new Annotation("emoji", Integer.toHexString(codePoint)), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
    }
}
