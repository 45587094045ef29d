/*
 * Binds cloud-phone entries to grid cards, choosing the add-device card or a phone card from the
 * entry's id and name. The host sets the card size through setParentWidthAndHeight, which redraws
 * every card. convert applies that size to each recycled item view before filling it in. On a
 * phone card the screenshot area shows one of three states, driven by the entry's loading flag and
 * its bitmap.
 */
package com.lanberix.assistant.cloudphone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.lanberix.assistant.R;

import java.util.List;

/**
 * The device page's cards, one per cloud phone: name, remaining time, state and the last screen
 * capture (or a spinner while one is on its way). An entry with no phone id is the trailing
 * "add device" card. Every card is as large as the size given by setParentWidthAndHeight.
 */
public class HomeSingleItemQuickAdapter extends BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> {
    /**
     * Card size in pixels; while either value is 0 or less, convert leaves the layout's own size.
     */
    private int parentWidth;
    private int parentHeight;
    // The value of CheckVersionUtil.isCiSha for this build; nothing in the tree says what it
    // changes on a card, so it is only kept.
    private boolean cpValue;

    public HomeSingleItemQuickAdapter(int layoutResId, List<CloudPhoneInfo.ContentBean> data) {
        super(layoutResId, data);
    }

    public void setCpValue(boolean cpValue) {
        this.cpValue = cpValue;
    }

    /** The cards' size in pixels; the list is drawn again at once. */
    public void setParentWidthAndHeight(int width, int height) {
        parentWidth = width;
        parentHeight = height;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CloudPhoneInfo.ContentBean item) {
        // Both values must be positive, so a half-measured parent (for example width 0) cannot
        // shrink the cards to nothing.
        if (parentWidth > 0 && parentHeight > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = parentWidth;
            params.height = parentHeight;
            holder.itemView.setLayoutParams(params);
        }
        // Both checks are needed: an entry with id 0 but a name, or with a null name but a
        // non-zero id, still gets a phone card.
        boolean addCard = item.getCloudPhoneId() == 0 && item.getName() == null;
        // Both card layouts live in one item view, so each bind sets both visibilities; otherwise
        // a recycled view could keep showing the other card.
        holder.setGone(R.id.rl_add_devices, !addCard);
        holder.setGone(R.id.rl_phone_card, addCard);
        if (addCard) {
            return;
        }
        // For name "Phone" and phone id 12 this reads "Phone(12)"; a null name prints as "null".
        holder.setText(R.id.tv_device_name, item.getName() + "(" + item.getPhoneId() + ")");
        holder.setText(R.id.tv_remain_time, "剩余时长: " + item.getRemainTimeStr());
        holder.setText(R.id.tv_running_status, runningStatusText(item.getRunningStatus()));
        ImageView capture = holder.getView(R.id.iv_show_capture);
        // A null bitmap clears any picture left over from the recycled view's previous entry.
        capture.setImageBitmap(item.getScreenCaptureInfo());
        boolean hasCapture = item.getScreenCaptureInfo() != null;
        // While loading, the spinner shows and the failed text is hidden. When not loading, the
        // picture shows if there is a bitmap, and the failed text shows if there is none.
        holder.setGone(R.id.loading_view, !item.isShowLoading());
        holder.setGone(R.id.tv_image_failed, item.isShowLoading() || hasCapture);
        // INVISIBLE rather than GONE keeps the capture view's space in the layout.
        capture.setVisibility(hasCapture ? View.VISIBLE : View.INVISIBLE);
    }

    /** The states HomeFragment reports: 1 on, 2 shutting down, 3 rebooting, 4 resetting, 5 off. */
    private static String runningStatusText(int runningStatus) {
        // Any other code, such as 0, gives an empty status text.
        switch (runningStatus) {
            case 1:
                return "运行中";
            case 2:
                return "关机中";
            case 3:
                return "重启中";
            case 4:
                return "恢复出厂中";
            case 5:
                return "已关机";
            default:
                return "";
        }
    }
}
