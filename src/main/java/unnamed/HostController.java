/*
 * One-method interface that receives a DynamicRangeSpec to apply.
 */
package unnamed;

public interface HostController {
    void apply(DynamicRangeSpec spec);
}
