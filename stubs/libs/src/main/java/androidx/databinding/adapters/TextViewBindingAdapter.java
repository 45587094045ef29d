// Stand-in for the androidx data-binding adapters (androidx.databinding:databinding-adapters),
// written from this project's callers; not served by any registry here.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The android:text adapter the generated bindings call. */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters, so that rebinding an
     * unchanged value keeps the cursor and selection of an EditText.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            // spans may differ while the characters do not
            if (text.equals(old)) {
                return;
            }
        } else if (!haveContentsChanged(text, old)) {
            return;
        }
        view.setText(text);
    }

    private static boolean haveContentsChanged(CharSequence a, CharSequence b) {
        if ((a == null) != (b == null)) {
            return true;
        }
        if (a == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
