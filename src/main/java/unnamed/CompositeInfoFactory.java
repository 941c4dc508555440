package unnamed;

/** Asks its factories in turn. */
public class CompositeInfoFactory implements InfoFactory {
    public InfoFactory[] factories;
}
