/*
 * Checks how DispatchTask reacts to a PipelineError for the two use-case kinds picked by its third
 * argument: 0 with an AnalysisUseCase and its FrameAnalyzer, 1 with a PreviewUseCase and a Size.
 * One AtomicInteger counts reset-listener calls for both use cases, so its expected value grows
 * from 0 to 1 to 2 across the test.
 */
package unnamed;

import static org.junit.Assert.*;

import android.util.Size;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    @Test
    public void errorsRebuildTheBoundAnalysisPipelineAndThePreviewPipeline() {
        AtomicInteger resets = new AtomicInteger();
        FrameAnalyzer analyzer = new FrameAnalyzer();
        AnalysisUseCase a = new AnalysisUseCase(analyzer, new AnalysisConfig(), new StreamSettings(new Size(640, 480)));
        a.resetListeners.add(resets::incrementAndGet);
        a.createPipeline(new AnalysisConfig(), a.streamSettings);
        // Held across the error so the test can confirm that this listener, made by
        // createPipeline, is the one that gets closed.
        ErrorListenerHandle oldListener = a.closeableErrorListener;
        analyzer.lastResult = "face";
        // While camera is still unassigned the error changes nothing: no reset fires and the
        // analyzer keeps "face".
        new DispatchTask(a, analyzer, 0).run(new PipelineError());
        assertEquals(List.of(0, "face"), List.of(resets.get(), analyzer.lastResult));

        a.camera = "0";
        // With a camera id set, the same error rebuilds the pipeline once and clears the
        // analyzer's result.
        new DispatchTask(a, analyzer, 0).run(new PipelineError());
        assertTrue(oldListener.isClosed());
        assertNull(analyzer.lastResult);
        assertEquals(1, a.sessionConfigs.size());
        SessionConfig config = (SessionConfig) a.sessionConfigs.get(0);
        assertEquals(List.of(a.pipelineSurface.surface), config.surfaces);
        assertEquals(1, resets.get());

        PreviewUseCase preview = new PreviewUseCase();
        preview.resetListeners.add(resets::incrementAndGet);
        // The Size is the resolution the preview's new session config is built for.
        new DispatchTask(preview, new Size(1280, 720), 1).run(new PipelineError());
        assertEquals(new Size(1280, 720), ((SessionConfig) preview.sessionConfigs.get(0)).size);
        assertEquals(List.of(1, 2), List.of(preview.sessionConfigs.size(), resets.get()));
    }
}
