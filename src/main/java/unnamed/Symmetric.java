package unnamed;

/**
 * The symmetric primitives of a lattice scheme: SHAKE-128 as the matrix XOF.
 */
public class Symmetric {
    public final Shake xof = new Shake(128);
}
