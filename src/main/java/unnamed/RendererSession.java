/*
 * Accepts KpiMetrics through submit, the only method of this interface.
 */
package unnamed;

public interface RendererSession {
    void submit(KpiMetrics metrics);
}
