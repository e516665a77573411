package picker;

/**
 * PickerViewData under the name WeekEntity implements.
 */
public interface PickerViewItem extends PickerViewData {
}
