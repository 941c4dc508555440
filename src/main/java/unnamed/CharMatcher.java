package unnamed;

/**
 * Decides whether a character matches.
 */
public abstract class CharMatcher {
    public abstract boolean matches(char c);

    // The complement of this matcher; negating the complement gives this matcher back.
    public CharMatcher negate() {
        CharMatcher original = this;
        return new CharMatcher() {
            @Override
            public boolean matches(char c) {
                return !original.matches(c);
            }

            @Override
            public CharMatcher negate() {
                return original;
            }

            @Override
            public String toString() {
                return original + ".negate()";
            }
        };
    }
}
