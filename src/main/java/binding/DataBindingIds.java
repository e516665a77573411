package binding;

/**
 * Ids of the bindable properties (the data binding compiler's BR): 0 stands for every property.
 */
public final class DataBindingIds {
    public static final int propertyId = 0;

    private DataBindingIds() {
    }
}
