package unnamed;

import android.util.Size;

/** Shows the camera picture at a size; a session error rebuilds it at that size. */
public final class PreviewUseCase extends CameraUseCase {

    public SessionConfigBuilder createPipeline(Size size) {
        SessionConfigBuilder builder = new SessionConfigBuilder();
        builder.size = size;
        builder.errorListener = new DispatchTask(this, size, 1);
        return builder;
    }
}
