package unnamed;

import java.io.IOException;

/** A TLS alert raised locally; description is the alert code. */
public class AlertException extends IOException {
    public final short description;

    public AlertException(short description, String message, Throwable cause) {
        super(message != null ? message : "alert " + description, cause);
        this.description = description;
    }
}
