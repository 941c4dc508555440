/*
 * An empty type that ContextComponent takes as its options.
 */
package unnamed;

public class ComponentOptions {
}
