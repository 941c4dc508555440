package unnamed;

/** The use cases a feature still needs. */
public class MissingUseCase {
    public final String required;
    public final GroupFeature feature;

    public MissingUseCase(String required, GroupFeature feature) {
        this.required = required;
        this.feature = feature;
    }
}
