/*
 * A class with no state that offers one shared DEFAULT instance.
 */
package unnamed;

public final class RemovalPolicy {
    public static final RemovalPolicy DEFAULT = new RemovalPolicy();
}
