/*
 * Pairs a host controller with a split-mode flag visible across threads.
 */
package unnamed;

public final class SplitHost {
    public HostController controller;
    public volatile boolean inSplitMode;
}
