/*
 * A centred, single-line tab label that changes its text colour on the indicator's selection
 * callbacks. onSelected applies mSelectedColor and onDeselected applies mNormalColor, while
 * onEnter and onLeave leave the colour as it is. The colour fields are protected so that extending
 * views can read them.
 */
package com.lanberix.assistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of the pager indicators: a one-line centred text in the normal colour, in the
 * selected colour while its page is selected. The transition titles extend it.
 */
public class BmSimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Both colours start at 0, which as an ARGB int is fully transparent, until they are set.
     */
    protected int mNormalColor;
    protected int mSelectedColor;

    public BmSimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // Converts 10 dp of side padding to pixels for the current density, so density 3 gives 30
        // px; the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // Long titles end with an ellipsis instead of wrapping.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
