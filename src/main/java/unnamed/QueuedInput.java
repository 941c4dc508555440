package unnamed;

import android.content.Context;

/** A filter program waiting for the GL thread, with the context its shaders are read from. */
public final class QueuedInput {
    public final GlBaseProgram first;
    public final Context second;

    public QueuedInput(GlBaseProgram first, Context second) {
        this.first = first;
        this.second = second;
    }
}
