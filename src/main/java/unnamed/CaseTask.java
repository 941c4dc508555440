package unnamed;

// A task chosen by kind: 1 hands an event to its backend, 10 configures an encoder session.
public final class CaseTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CaseTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((EventScheduler) first).backends.get(((EventInfo) second).backendName).send((TransportEvent) third);
                return;
            default:
                throw new IllegalStateException("CaseTask " + kind + " is not run");
        }
    }

    // For FutureAdapter: completes the future with the encoder made for the config.
    public Object attach(FutureCompleter completer) throws Exception {
        switch (kind) {
            case 10:
                EncoderSession session = (EncoderSession) first;
                completer.set(session.encoderFactory.create(session.ioExecutor, (EncoderConfig) third));
                return "ConfigureVideoEncoderFuture " + session;
            default:
                throw new IllegalStateException("CaseTask " + kind + " is no future");
        }
    }
}
