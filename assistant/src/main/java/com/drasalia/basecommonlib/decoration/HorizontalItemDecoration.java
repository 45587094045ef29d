/*
 * Spaces the items of a horizontally scrolling RecyclerView. The constructor converts a dp value
 * to pixels once, and getItemOffsets splits it so that two neighbouring items each give half of a
 * gap, while the first item's left side and the last item's right side get the full value.
 */
package com.drasalia.basecommonlib.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.AppUtils;

/***************************
 * @功能描述: 水平滚动布局间隔
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalItemDecoration(int space) {
        this.space = AppUtils.dp2px(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 设置条目左右间距，首尾条目外侧使用完整间距
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        // With space = 10 px, the first item gets 10/5, middle items get 5/5 and the last gets
        // 5/10, so every inner gap is 10. An odd space loses a pixel: 7 gives halves of 3, so
        // inner gaps are 6. A one-item list matches this first branch, because 0 == count - 1 is
        // never tested, so its right side gets only half.
        if (position == 0) {
            outRect.left = space;
            outRect.right = outRect.left / 2;
        } else if (position == count - 1) {
            outRect.left = space / 2;
            outRect.right = space;
        } else {
            outRect.left = space / 2;
            outRect.right = outRect.left;
        }
    }
}
