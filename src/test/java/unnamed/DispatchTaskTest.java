package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.util.Size;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void analysisErrorRebuildsTheBoundPipeline() {
        FrameAnalyzer analyzer = new FrameAnalyzer();
        AnalysisUseCase analysis = new AnalysisUseCase(analyzer, new AnalysisConfig(),
                new StreamSettings(new Size(640, 480)));
        AtomicInteger resets = new AtomicInteger();
        analysis.resetListeners.add(resets::incrementAndGet);
        analysis.createPipeline(new AnalysisConfig(), analysis.streamSettings);
        ErrorListenerHandle oldListener = analysis.closeableErrorListener;
        PipelineSurface oldSurface = analysis.pipelineSurface;
        analyzer.lastResult = "face";

        // Unbound: nothing happens.
        new DispatchTask(analysis, analyzer, 0).run(new PipelineError());
        assertEquals(0, resets.get());
        assertSame(oldListener, analysis.closeableErrorListener);
        assertEquals("face", analyzer.lastResult);

        analysis.camera = "0";
        new DispatchTask(analysis, analyzer, 0).run(new PipelineError());
        assertTrue(oldListener.isClosed());
        assertNotSame(oldSurface, analysis.pipelineSurface);
        assertNull(analyzer.lastResult);
        assertEquals(1, analysis.sessionConfigs.size());
        SessionConfig config = (SessionConfig) analysis.sessionConfigs.get(0);
        assertEquals(analysis.sessionConfigBuilder.build(), config);
        assertEquals(List.of(analysis.pipelineSurface.surface), config.surfaces());
        assertEquals(new Size(640, 480), config.size());
        assertSame(analysis.closeableErrorListener, config.errorListener());
        assertThrows(UnsupportedOperationException.class, () -> ((List<Object>) analysis.sessionConfigs).add(config));
        assertEquals(1, resets.get());
        assertEquals(ImageFormat.YUV_420_888, analysis.pipelineSurface.reader.getImageFormat());
    }

    @Test
    public void previewErrorRebuildsForTheGivenSize() {
        PreviewUseCase preview = new PreviewUseCase();
        AtomicInteger resets = new AtomicInteger();
        preview.resetListeners.add(resets::incrementAndGet);
        new DispatchTask(preview, new Size(1280, 720), 1).run(new PipelineError());
        assertEquals(1, preview.sessionConfigs.size());
        assertEquals(new Size(1280, 720), ((SessionConfig) preview.sessionConfigs.get(0)).size());
        assertEquals(1, resets.get());
    }
}
