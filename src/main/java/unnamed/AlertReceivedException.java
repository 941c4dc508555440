package unnamed;

import java.io.IOException;

/** A fatal alert sent by the peer. */
public class AlertReceivedException extends IOException {
    public final short description;

    public AlertReceivedException(short description) {
        super("received alert " + description);
        this.description = description;
    }
}
