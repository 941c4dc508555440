/*
 * Holds one mutable ValueCallback scope that callers set and read.
 */
package unnamed;

public final class ScopeHolder {
    public ValueCallback scope;
}
