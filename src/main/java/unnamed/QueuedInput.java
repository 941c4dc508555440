package unnamed;

import android.content.Context;

/** A filter program waiting for the GL thread, with the context its shaders are read from. */
public final class QueuedInput {
    public final GlBaseProgram program;
    public final Context context;

    public QueuedInput(GlBaseProgram program, Context context) {
        this.program = program;
        this.context = context;
    }
}
