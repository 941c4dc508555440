/*
 * Holds one mutable Android Context in its source field, nothing more.
 */
package unnamed;

import android.content.Context;

public final class FontConfig {
    public Context source;
}
