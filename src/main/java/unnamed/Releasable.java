/*
 * Something that can be disposed through its single dispose method.
 */
package unnamed;

public interface Releasable {
    void dispose();
}
