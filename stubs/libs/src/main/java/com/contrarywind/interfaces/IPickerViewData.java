// Stand-in for Android-PickerView's wheel item (com.contrarywind.interfaces), which no registry
// serves here: what a picker row shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
