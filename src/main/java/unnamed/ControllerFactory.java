package unnamed;

/** One of the controller's callbacks, chosen by kind (0 to 4); this code only creates them. */
public final class ControllerFactory {
    public final PreviewController controller;
    public final int kind;

    public ControllerFactory(PreviewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
