/*
 * Pairs a host controller with a background flag visible across threads.
 */
package unnamed;

public final class SoloHost {
    public HostController controller;
    public volatile boolean soloBackground;
}
