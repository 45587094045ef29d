/*
 * Shows guide pages on one full-window FrameLayout added to the decor view. show checks and
 * records the label, adds the layer and shows page 0. Each showPage clears the layer, places every
 * highlight's hint layout next to its view, and sets a click listener for the next page. After the
 * last page, the layer is removed. The guide needs a non-null activity and at least one page, or
 * show does nothing.
 */
package com.drasalia.basecommonlib.widget.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drasalia.basecommonlib.widget.guide.model.GuidePage;
import com.drasalia.basecommonlib.widget.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * A newbie guide over an activity: its pages are shown one after another on a dimmed layer over
 * the window, each hint layout beside its highlighted view; a tap goes to the next page. A guide
 * with a label is shown once: the label is kept in the "newbie_guide" preferences.
 */
public class NewbieGuide {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        if (activity == null || pages.isEmpty()) return;
        SharedPreferences sp = activity.getSharedPreferences("newbie_guide", Activity.MODE_PRIVATE);
        // The label is saved before anything is shown, so a guide left halfway still counts as
        // seen. Without a label, the guide shows every time.
        if (label != null && sp.getBoolean(label, false)) return;
        if (label != null) sp.edit().putBoolean(label, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.parseColor("#99000000"));
        // The layer covers the whole decor view, so it takes every tap while the guide is up.
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(decor, layer, 0);
    }

    private void showPage(ViewGroup decor, FrameLayout layer, int index) {
        if (index >= pages.size()) {
            decor.removeView(layer);
            return;
        }
        layer.removeAllViews();
        int[] decorAt = new int[2];
        // Hint positions are worked out relative to the decor view's place in the window, so the
        // highlighted views must already be laid out when the page shows.
        decor.getLocationInWindow(decorAt);
        for (HighLight highLight : pages.get(index).highLights) {
            // A highlight without a view or a hint layout is skipped.
            if (highLight.relativeGuide == null || highLight.view == null) continue;
            int[] at = new int[2];
            highLight.view.getLocationInWindow(at);
            View hint = activity.getLayoutInflater().inflate(highLight.relativeGuide.layout, layer, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = at[0] - decorAt[0];
            int top = at[1] - decorAt[1];
            // The gap between view and hint is the hint's padding plus the highlight's padding.
            int gap = highLight.relativeGuide.padding + highLight.padding;
            switch (highLight.relativeGuide.gravity) {
                // Example: with decor height 2000, view top 800 and gap 20, bottomMargin is 1220,
                // which puts the hint's bottom edge at 780, 20px above the view.
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM;
                    lp.leftMargin = left;
                    lp.bottomMargin = decor.getHeight() - top + gap;
                    break;
                case Gravity.LEFT:
                    // Anchored at the right, rightMargin puts the hint's right edge gap pixels
                    // left of the view's left edge.
                    lp.gravity = Gravity.RIGHT;
                    lp.rightMargin = decor.getWidth() - left + gap;
                    lp.topMargin = top;
                    break;
                case Gravity.RIGHT:
                    // No gravity is set, so the hint is placed from the top-left corner at these
                    // margins, gap pixels past the view's right edge.
                    lp.leftMargin = left + highLight.view.getWidth() + gap;
                    lp.topMargin = top;
                    break;
                default:
                    // Gravity.BOTTOM and any other value put the hint below the view, aligned to
                    // its left edge.
                    lp.leftMargin = left;
                    lp.topMargin = top + highLight.view.getHeight() + gap;
            }
            layer.addView(hint, lp);
        }
        // The listener is replaced on every page, so each tap moves on exactly one page.
        layer.setOnClickListener(v -> showPage(decor, layer, index + 1));
    }
}
