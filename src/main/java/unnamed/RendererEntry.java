/*
 * Gives access to a RendererSession through its single session method.
 */
package unnamed;

public interface RendererEntry {
    RendererSession session();
}
