/*
 * A check box whose listener receives the SmoothCheckBox itself instead of the base
 * CompoundButton.
 */
package com.lanberix.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box of the app lists, telling its own listener of each change. */
public class SmoothCheckBox extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener in a base-class listener that passes this box; null removes the listener.
     * Either way, it replaces any listener set before.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
