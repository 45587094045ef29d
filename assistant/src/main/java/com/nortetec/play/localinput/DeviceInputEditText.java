/*
 * A plain EditText set up for single-line text with a Done action and no full-screen extract
 * editor; a null background leaves nothing drawn behind the text.
 */
package com.nortetec.play.localinput;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** The 1x1 field that takes the local keyboard's text for the cloud phone. */
public class DeviceInputEditText extends EditText {
    public DeviceInputEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setBackground(null);
    }
}
