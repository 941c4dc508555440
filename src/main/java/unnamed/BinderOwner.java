package unnamed;

import android.os.IInterface;

/**
 * An object that hands out its binder, as Android's IInterface does.
 */
public interface BinderOwner extends IInterface {
}
