package unnamed;

import android.os.Build;

// A backend that adds the device's SDK level to the events it is given.
public abstract class DefaultBackend implements TransportBackend {
    public TransportEvent decorate(TransportEvent event) {
        event.metadata.put("sdk-version", Integer.toString(Build.VERSION.SDK_INT));
        return event;
    }
}
