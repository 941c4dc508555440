/*
 * Wraps a single context object that is fixed at construction.
 */
package unnamed;

public class CryptoParams {
    public final Object context;

    public CryptoParams(Object context) {
        this.context = context;
    }
}
