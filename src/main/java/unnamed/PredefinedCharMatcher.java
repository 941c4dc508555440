/*
 * Supplies fixed character matchers selected by an integer kind: every char (0), chars up to 127
 * (1), ISO control chars (2), and none (3). matches switches on kind, negate swaps ANY and NONE
 * directly and leaves the other kinds to the superclass, and toString returns the name given at
 * construction.
 */
package unnamed;

public final class PredefinedCharMatcher extends AbstractCharMatcher {
    public static final PredefinedCharMatcher ANY = new PredefinedCharMatcher("CharMatcher.any()", 0),
    ASCII = new PredefinedCharMatcher("CharMatcher.ascii()", 1),
    JAVA_ISO_CONTROL = new PredefinedCharMatcher("CharMatcher.javaIsoControl()", 2),
    NONE = new PredefinedCharMatcher("CharMatcher.none()", 3);

    public final int kind;
    public final String name;

    public PredefinedCharMatcher(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final boolean matches(char c) {
        switch (kind) {
            case 0:
                return true;

            case 1:
                return c <= 127;

            case 2:
                // Accepts 0x00–0x1F and 0x7F–0x9F, so '\n' (0x0A) matches and 'A' (0x41) does not.
                return c <= 0x1f || (c >= 0x7f && c <= 0x9f);

            // Kind 3, and any kind value outside 0–2, matches nothing.
            default:
                return false;
        }
    }

    @Override
    public CharMatcher negate() {
        switch (kind) {
            case 0:
                return NONE;

            case 3:
                return ANY;

            default:
                return super.negate();
        }
    }

    @Override
    public final String toString() {
        return name;
    }
}
