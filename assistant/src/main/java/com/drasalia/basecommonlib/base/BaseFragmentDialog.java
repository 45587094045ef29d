/*
 * Base DialogFragment: subclasses supply a layout and bind its views, while onStart sizes and
 * places the window. The window settings are applied after the dialog exists and are reapplied
 * every time the fragment starts.
 */
package com.drasalia.basecommonlib.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.R;

/**
 * Base of the layout dialogs: the subclass names its layout and finds its views in initView. The
 * window is centred with the width getWidth() in dp, or, for position type 1, sits at the bottom
 * across the whole screen.
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    public abstract int setLayout();

    public abstract void initView(View view);

    /**
     * 0 centres the dialog, 1 puts it at the bottom of the screen.
     */
    public int setPositionType() {
        return 0;
    }

    /**
     * Width of a centred dialog in dp.
     */
    public int getWidth() {
        return 300;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate, before the dialog is built, so the no-title BMDialog style
        // applies to it.
        setStyle(STYLE_NO_TITLE, R.style.BMDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        View view = inflater.inflate(setLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog, as when the fragment is embedded, or with no window, the window is left
        // untouched.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Clears the window background so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        if (setPositionType() == 1) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.CENTER;
            // Converts dp to pixels. With the default 300 dp at a density of 2.0, this gives 600
            // px; the int cast drops any fraction.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getWidth(),
                    getResources().getDisplayMetrics());
        }
        // In both placements, the height follows the content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
    }
}
