/*
 * An empty type that ContextComponent holds as its state.
 */
package unnamed;

public class ComponentState {
}
