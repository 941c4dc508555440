package unnamed;

/** GOST R 34.11-2012 with a 256-bit result. */
public class Gost2012Hash extends HashFunction {
    public Gost2012Hash() {
        super("GOST3411-2012-256", 64, true);
    }
}
