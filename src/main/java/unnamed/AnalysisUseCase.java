/*
 * Camera use case that builds the pipeline feeding frames to its analyzer: a reader surface sized
 * from the stream settings and an error listener, packed into a session config builder. The
 * constructor only stores the analyzer, config and settings; createPipeline does the building and
 * reassigns the surface and listener fields on each call.
 */
package unnamed;

/** Delivers camera frames to an analyzer through an ImageReader. */
public final class AnalysisUseCase extends CameraUseCase {
    public final FrameAnalyzer analyzer;
    public ErrorListenerHandle closeableErrorListener;
    public PipelineSurface pipelineSurface;
    public Object currentConfig;
    public StreamSettings streamSettings;
    public SessionConfigBuilder sessionConfigBuilder;

    public AnalysisUseCase(FrameAnalyzer analyzer, AnalysisConfig config, StreamSettings settings) {
        this.analyzer = analyzer;
        this.currentConfig = config;
        this.streamSettings = settings;
    }

    /** A new reader surface and error listener; a session error rebuilds the pipeline. */
    public SessionConfigBuilder createPipeline(AnalysisConfig config, StreamSettings settings) {
        // With a 640x480 resolution and the default config this asks for a YUV_420_888 surface
        // holding at most 4 frames.
        pipelineSurface = new PipelineSurface(settings.resolution.getWidth(), settings.resolution.getHeight(),
                config.imageFormat, config.queueDepth);
        // The listener's task captures this use case and the analyzer.
        closeableErrorListener = new ErrorListenerHandle(new DispatchTask(this, analyzer, 0));
        SessionConfigBuilder builder = new SessionConfigBuilder();
        // The builder carries exactly one output, the reader's surface.
        builder.surfaces.add(pipelineSurface.surface);
        builder.size = settings.resolution;
        builder.errorListener = closeableErrorListener;
        return builder;
    }
}
