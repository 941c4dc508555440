/*
 * ARIA engine that reports a 16-byte block.
 */
package unnamed;

public class AriaEngine implements BlockCipherEngine {
    @Override
    public int getBlockSize() {
        return 16;
    }
}
