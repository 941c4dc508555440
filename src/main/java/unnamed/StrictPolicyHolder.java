package unnamed;

public final class StrictPolicyHolder {
    public static StrictPolicy current;
}
