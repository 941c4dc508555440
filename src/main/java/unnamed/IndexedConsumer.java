package unnamed;

/** index 1: the surface-changed callback, which fits the preview to the new size. */
public final class IndexedConsumer {
    public final int index;
    public final PreviewController controller;

    public IndexedConsumer(int index, PreviewController controller) {
        this.index = index;
        this.controller = controller;
    }

    public void accept(int width, int height) {
        switch (index) {
            case 1:
                controller.renderer.outputWidth = width;
                controller.renderer.outputHeight = height;
                break;
        }
    }
}
