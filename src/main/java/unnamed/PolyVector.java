package unnamed;

/**
 * One row (or vector) of polynomials, one per matrix column.
 */
public class PolyVector {
    public final Poly[] polys;

    public PolyVector(LatticeParams params, int kind) {
        polys = new Poly[params.columns];
        for (int i = 0; i < polys.length; i++) {
            polys[i] = new Poly(params, kind);
        }
    }
}
