/*
 * Pairs a renderer session with a name and exposes the session through RendererEntry and the name
 * through its own accessor.
 */
package unnamed;

public final class NamedRendererEntry implements RendererEntry {
    public final String name;
    public final RendererSession session;

    public NamedRendererEntry(String name, RendererSession session) {
        this.name = name;
        this.session = session;
    }

    public String name() {
        return name;
    }

    @Override
    public RendererSession session() {
        return session;
    }
}
