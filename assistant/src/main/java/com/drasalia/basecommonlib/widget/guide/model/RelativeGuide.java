/*
 * layout is the resource inflated for the hint. gravity is matched against Gravity.TOP, LEFT and
 * RIGHT, and any other value places the hint below.
 */
package com.drasalia.basecommonlib.widget.guide.model;

/** A hint layout placed beside a highlighted view: on the side given by gravity, padding px away. */
public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
