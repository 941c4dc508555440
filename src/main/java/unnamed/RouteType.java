/*
 * Distinguishes a direct route from an indirect one.
 */
package unnamed;

public enum RouteType {
    DIRECT,
    INDIRECT
}
