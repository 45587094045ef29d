// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A badge's place on one axis: an anchor edge of the title and an offset from it in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.view.View;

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
        switch (anchor) {
            case LEFT:
            case CONTENT_LEFT:
                return title.getLeft() + offset;
            case RIGHT:
            case CONTENT_RIGHT:
                return title.getRight() + offset;
            case TOP:
            case CONTENT_TOP:
                return title.getTop() + offset;
            case BOTTOM:
            case CONTENT_BOTTOM:
                return title.getBottom() + offset;
            case CENTER_X:
                return (title.getLeft() + title.getRight()) / 2 + offset;
            default:
                return (title.getTop() + title.getBottom()) / 2 + offset;
        }
    }
}
