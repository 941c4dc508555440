package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * The symmetric primitives of a lattice scheme: SHAKE-128 as the matrix XOF.
 */
public class Symmetric {
    public final SHAKEDigest xof = new SHAKEDigest(128);
}
