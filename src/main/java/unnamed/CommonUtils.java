package unnamed;

import java.math.BigDecimal;

/**
 * Helpers shared by unrelated callers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static BigDecimal parseBigDecimal(String text) {
        return new BigDecimal(text);
    }
}
