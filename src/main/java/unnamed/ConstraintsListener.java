package unnamed;

import java.util.List;

/**
 * Told which work ids have all their constraints met, and which lost one.
 */
public interface ConstraintsListener {
    void onAllConstraintsMet(List<String> workIds);

    void onConstraintsNotMet(List<String> workIds);
}
