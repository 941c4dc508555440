package unnamed;

/**
 * One row (or vector) of polynomials: one per matrix column, or one per matrix row for an output.
 */
public class PolyVector {
    public final Poly[] polys;

    public PolyVector(LatticeParams params, int kind) {
        this(params, kind, params.columns);
    }

    public PolyVector(LatticeParams params, int kind, int length) {
        polys = new Poly[length];
        for (int i = 0; i < polys.length; i++) {
            polys[i] = new Poly(params, kind);
        }
    }
}
