/*
 * Exposes one shared QuirkSet built over an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class DeviceQuirkList {
    public static final QuirkSet quirks = new QuirkSet(new ArrayList());

    public static QuirkSet getAll() {
        return quirks;
    }
}
