/*
 * Writes picker settings into a fresh SelectionSpec and opens the picker. The constructor resets
 * the shared spec, so each creator starts from the defaults and replaces any earlier settings.
 * Every setter writes straight into that shared instance and returns this for chaining. All
 * settings must be made before forResult, because MatisseActivity reads the spec when it is
 * created and the intent carries no extras.
 */
package com.drasalia.usercenter.matisse;

import android.app.Activity;
import android.content.Intent;

import com.drasalia.usercenter.matisse.engine.ImageEngine;
import com.drasalia.usercenter.matisse.internal.entity.CaptureStrategy;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;
import com.drasalia.usercenter.matisse.ui.MatisseActivity;

import java.util.Set;

/** The picker's settings, kept in {@link SelectionSpec} for the picker screen. */
public final class SelectionCreator {

    private final Activity activity;
    private final SelectionSpec spec;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        spec = SelectionSpec.reset();
        spec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below 1 become 1: both 0 and -3 give one selectable picture.
        spec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        // A size of 0 or less makes the picker fall back to 360-pixel cells.
        spec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // The thumbnail is decoded at the cell side times this scale, so a 540-pixel cell at 0.5
        // loads a 270-pixel thumbnail.
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        // Only the class is sent; the picker reads all its settings from SelectionSpec.
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
