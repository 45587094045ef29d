/*
 * Opens the picker from an activity. Matisse keeps only the activity: choose() makes a
 * SelectionCreator, which resets and fills the shared SelectionSpec, and forResult starts
 * MatisseActivity with the caller's request code. The caller passes the returned intent to
 * obtainPathResult.
 */
package com.drasalia.usercenter.matisse;

import android.app.Activity;
import android.content.Intent;

import com.drasalia.usercenter.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * The media picker (PersonInfoActivity's avatar): {@code from(activity).choose(types, exclusive)}
 * starts a {@link SelectionCreator}; its forResult opens {@link MatisseActivity}, whose result
 * {@link #obtainPathResult} reads.
 */
public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The paths of the picked (or taken) pictures in a picker result, or null. */
    public static List<String> obtainPathResult(Intent data) {
        // data must not be null, since the extra is read from it directly.
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }
}
