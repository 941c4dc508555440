/*
 * Three event priority levels, with ordinals 0, 1 and 2 in the order declared.
 */
package unnamed;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
