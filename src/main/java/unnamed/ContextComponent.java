/*
 * Holds a context, options, state and a kind number, all fixed at construction; this code gives
 * them no behaviour.
 */
package unnamed;

import android.content.Context;

/** A component bound to a context. */
public class ContextComponent {
    public final Context context;
    public final ComponentOptions options;
    public final ComponentState state;
    public final int kind;

    public ContextComponent(Context context, ComponentOptions options, ComponentState state, int kind) {
        this.context = context;
        this.options = options;
        this.state = state;
        this.kind = kind;
    }
}
