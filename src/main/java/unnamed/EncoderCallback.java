/*
 * Receives the start of encoding and any EncodeError raised during it.
 */
package unnamed;

public interface EncoderCallback {
    void onEncodeStart();

    void report(EncodeError error);
}
