package picker;

/**
 * An option of a picker wheel: the text shown for it.
 */
public interface PickerViewData {
    String getPickerViewText();
}
