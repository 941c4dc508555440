/*
 * Decides, for each id, whether its details should be fetched.
 */
package unnamed;

public interface FetchPolicy {
    boolean shouldFetchDetails(String id);
}
