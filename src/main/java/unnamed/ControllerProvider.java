package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 0, 1 and 2 create the video encoder, the audio encoder and the muxer; kind 3 is the
 * surface-destroyed callback, which stops the preview.
 */
public final class ControllerProvider implements Function0<Object> {
    public final PreviewController controller;
    public final int kind;

    public ControllerProvider(PreviewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            case 1:
                return new MediaEncoder();
            case 2:
                return new OutputMuxer();
            default:
                controller.stopPreview(false);
                return Unit.INSTANCE;
        }
    }
}
