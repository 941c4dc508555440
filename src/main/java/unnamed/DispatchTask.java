/*
 * Runs one of two session-reset actions when a pipeline error arrives, chosen by kind: kind 0
 * rebuilds an analysis use case's pipeline around a frame analyzer, and any other kind rebuilds a
 * preview use case's pipeline for a size. Both branches ignore the error itself, replace the use
 * case's session config with a one-element list and then notify a reset.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class DispatchTask implements SessionErrorListener {
    public final int kind;
    public final CameraUseCase target;
    public final Object payload;

    public DispatchTask(CameraUseCase target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run(PipelineError error) {
        // target and payload are cast inside each branch, so a kind that does not match their
        // runtime types fails with ClassCastException.
        switch (kind) {
            case 0:
                Object[] outputs;
                AnalysisUseCase analysis = (AnalysisUseCase) target;
                FrameAnalyzer analyzer = (FrameAnalyzer) payload;
                // Rebuild the pipeline only while the use case is still bound to a camera
                if (analysis.getCamera() != null) {
                    GlUtils.checkMainThread();
                    // The old error listener and surface are closed and their fields nulled before
                    // createPipeline, so the fields no longer point at closed objects while the
                    // pipeline is rebuilt.
                    ErrorListenerHandle errorListener = analysis.closeableErrorListener;
                    if (errorListener != null) {
                        errorListener.close();
                        analysis.closeableErrorListener = null;
                    }
                    PipelineSurface surface = analysis.pipelineSurface;
                    if (surface != null) {
                        surface.close();
                        analysis.pipelineSurface = null;
                    }
                    analyzer.clearCache();
                    analysis.getCameraId();
                    outputs = new Object[1];
                    AnalysisConfig input = (AnalysisConfig)analysis.currentConfig;
                    StreamSettings output = analysis.streamSettings;
                    // getClass here only forces a NullPointerException when streamSettings is
                    // null, before the value reaches createPipeline.
                    output.getClass();
                    // The builder is stored in sessionConfigBuilder as well as built, so the use
                    // case keeps the builder behind its new pipeline.
                    outputs[0] = (analysis.sessionConfigBuilder = analysis.createPipeline(input, output)).build();
                    ArrayList list = new ArrayList<>(1);
                    Object config = outputs[0];
                    Objects.requireNonNull(config);
                    list.add(config);
                    analysis.updateSessionConfig(Collections.unmodifiableList(list));
                    analysis.notifyReset();
                }
                break;
            default:
                PreviewUseCase preview = (PreviewUseCase) target;
                Size size = (Size) payload;
                preview.updateSessionConfig(CollectionsKt.listOf(preview.createPipeline(size).build()));
                preview.notifyReset();
        }
    }
}
