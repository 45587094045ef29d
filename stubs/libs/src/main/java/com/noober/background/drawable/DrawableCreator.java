// Stand-in for BackgroundLibrary (com.noober.background), which no registry serves.
// Builds a rectangle GradientDrawable from a corner radius, a fill and a stroke.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private Integer strokeColor;
        private float strokeWidth;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeColor != null && strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
            return drawable;
        }
    }
}
