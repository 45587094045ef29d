/*
 * An immutable record of one highlight, built by GuidePage.addHighLight. NewbieGuide places the
 * hint from view and adds padding to the RelativeGuide's padding to get the gap. A null view or
 * relativeGuide gets the highlight skipped.
 */
package com.drasalia.basecommonlib.widget.guide.model;

import android.view.View;

/** A view the guide points at, its outline shape, corner radius and padding, and its hint. */
public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final RelativeGuide relativeGuide;

    public HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }
}
