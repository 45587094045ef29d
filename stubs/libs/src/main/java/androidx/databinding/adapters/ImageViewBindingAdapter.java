// Stand-in for the androidx data-binding adapters (androidx.databinding:databinding-adapters),
// written from this project's callers; not served by any registry here.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The android:src adapter the generated bindings call with a drawable. */
public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
