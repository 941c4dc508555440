package unnamed;

/**
 * Base of the matchers that decide on their own, without wrapping another matcher.
 */
public abstract class AbstractCharMatcher extends CharMatcher {
}
