/*
 * A mutable holder for a CodecEncoder; null until one is assigned.
 */
package unnamed;

public final class EncoderControl {
    public CodecEncoder encoder;
}
