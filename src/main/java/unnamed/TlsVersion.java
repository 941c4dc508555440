package unnamed;

public class TlsVersion {
    public final int major;
    public final int minor;

    public TlsVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /** SSL 3.0 is version 3.0; TLS 1.x is 3.(x+1). */
    public boolean isSsl() {
        return major == 3 && minor == 0;
    }
}
