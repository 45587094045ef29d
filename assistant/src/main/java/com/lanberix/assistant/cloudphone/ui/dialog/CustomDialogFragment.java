/*
 * Base dialog fragment that shows its content in a borderless, full-screen, immersive window and
 * can turn that content to match a given screen rotation. Callers use show(fragmentManager,
 * rotation), which stores the rotation and tags the fragment with the class's simple name.
 * onViewCreated keeps the root view, and onResume sizes and rotates it from the stored value.
 * Subclasses supply the content view and inherit this sizing and rotation.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanberix.assistant.R;

public class CustomDialogFragment extends DialogFragment {

    private View mRootView;
    private int mTransOffset;
    private int mRotation;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        if (result.getWindow() != null) {
            // requestFeature must come before any content is added, so it runs while the dialog is
            // still being created.
            result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 全屏
            result.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 隐藏导航栏
            result.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        return result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onViewCreated has set mRootView, which setRotation depends
        // on.
        setRotation(mRotation);
    }

    @SuppressLint("NewApi")
    private void setRotation(int rotation) {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        int width = 0;
        int height = 0;
        // Sideways rotations force a square of the dp_305 dimension; other rotations reuse the
        // window's current attribute width and height.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            width = (int) getResources().getDimension(R.dimen.dp_305);
            height = (int) getResources().getDimension(R.dimen.dp_305);
        } else {
            width = attributes.width;
            height = attributes.height;
        }
        Size screenSize = new Size(width, height);
        setViewSize(screenSize.getWidth(), screenSize.getHeight());
        rotateRootView(mRootView, rotation);
    }

    private void rotateRootView(View rootView, int rotation) {
        int translationY = 0;
        int translationX = 0;
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            translationX = -mTransOffset;
            translationY = mTransOffset;
        } else {
            translationX = 0;
            translationY = 0;
        }
        // Surface rotation constants run from 0 to 3, so rotation*90 gives 0, 90, 180 or 270
        // degrees; a zero duration applies the change at once.
        rootView.animate()
                .rotation(rotation * 90)
                .translationX(translationX)
                .translationY(translationY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(0);
    }

    private void setViewSize(int width, int higth) {
        mRootView.getLayoutParams().width = width;
        mRootView.getLayoutParams().height = higth;
        mRootView.setLayoutParams(mRootView.getLayoutParams());
        // Half the difference between width and height, later used as the sideways translation:
        // width 400 and height 300 give 50, applied as -50 in X and +50 in Y; for the square
        // landscape size it is 0.
        mTransOffset = width / 2 - higth / 2;
    }

    public void show(FragmentManager fragmentManager, int rotation) {
        // The rotation is stored before show because onResume reads it once the dialog appears.
        mRotation = rotation;
        super.show(fragmentManager, getClass().getSimpleName());
    }
}
