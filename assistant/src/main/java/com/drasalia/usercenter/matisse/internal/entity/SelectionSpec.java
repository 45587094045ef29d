/*
 * Keeps the picker settings in one static instance. reset() swaps in a fresh object with the
 * defaults, and getInstance() returns the current one. A reader that has already taken the
 * instance keeps it, so later resets do not reach a picker that is already open.
 */
package com.drasalia.usercenter.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.engine.ImageEngine;
import com.drasalia.usercenter.matisse.engine.impl.GlideEngine;

import java.util.Set;

/** The settings of the picker being opened (one picker at a time). */
public final class SelectionSpec {

    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    /**
     * 0 means no size was set, and the picker then uses 360-pixel cells.
     */
    public int gridExpectedSize;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine = new GlideEngine();

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec reset() {
        instance = new SelectionSpec();
        return instance;
    }
}
