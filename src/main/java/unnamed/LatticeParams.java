package unnamed;

/**
 * Shape of a lattice matrix (rows by columns of polynomials) and its symmetric primitives.
 */
public class LatticeParams {
    public final int rows;
    public final int columns;
    public final Symmetric symmetric = new Symmetric();

    public LatticeParams(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }
}
