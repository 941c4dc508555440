/*
 * Wraps one PropertiesModel, fixed at construction, and returns it from getModel.
 */
package unnamed;

public final class PropertiesProvider {
    public final PropertiesModel model;

    public PropertiesProvider(PropertiesModel model) {
        this.model = model;
    }

    public PropertiesModel getModel() {
        return model;
    }
}
