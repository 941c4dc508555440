package unnamed;

/** Kind 0 is the generated-message factory, kind 1 the empty one. */
public class InfoFactoryImpl implements InfoFactory {
    public static final InfoFactoryImpl GENERATED = new InfoFactoryImpl(0);
    public final int kind;

    public InfoFactoryImpl(int kind) {
        this.kind = kind;
    }
}
