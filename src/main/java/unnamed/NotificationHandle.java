package unnamed;

/** Something that can be switched on and off. */
public interface NotificationHandle {
    void setEnabled(boolean enabled);
}
