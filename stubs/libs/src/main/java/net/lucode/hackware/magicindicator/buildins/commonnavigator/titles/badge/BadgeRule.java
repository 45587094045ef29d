// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A badge's place on one axis: an anchor edge of the title (CONTENT_*: of a text title's centred
// text) and an offset from it in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public class BadgeRule {

    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }

    int position(View title) {
        // In this stub the CONTENT_* anchors come from a TextView's first text line, centred
        // between the paddings, and other views fall back to their own bounds. MagicIndicator
        // takes content edges from titles that implement IMeasurablePagerTitleView.
        Layout text = title instanceof TextView ? ((TextView) title).getLayout() : null;
        int width = text == null ? title.getWidth() : (int) text.getLineWidth(0);
        int height = text == null ? title.getHeight() : text.getHeight();
        int left = text == null ? title.getLeft()
                : title.getLeft() + (title.getWidth() + title.getPaddingLeft() - title.getPaddingRight() - width) / 2;
        int top = title.getTop() + (title.getHeight() - height) / 2;
        switch (anchor) {
            case LEFT:
                return title.getLeft() + offset;
            case CONTENT_LEFT:
                return left + offset;
            case RIGHT:
                return title.getRight() + offset;
            case CONTENT_RIGHT:
                return left + width + offset;
            case TOP:
                return title.getTop() + offset;
            case CONTENT_TOP:
                return top + offset;
            case BOTTOM:
                return title.getBottom() + offset;
            case CONTENT_BOTTOM:
                return top + height + offset;
            case CENTER_X:
                return (title.getLeft() + title.getRight()) / 2 + offset;
            default:
                return (title.getTop() + title.getBottom()) / 2 + offset;
        }
    }
}
