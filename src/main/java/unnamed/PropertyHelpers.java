/*
 * Static setters that store a Double or a Boolean under a name. Each one always passes the tag
 * NORMAL and no forced change.
 */
package unnamed;

public final class PropertyHelpers {
    private PropertyHelpers() {
    }

    public static void setDoubleProperty(PropertiesModel model, String name, Double value) {
        model.setProperty(name, value, "NORMAL", false);
    }

    public static void setBooleanProperty(PropertiesModel model, String name, Boolean value) {
        model.setProperty(name, value, "NORMAL", false);
    }
}
