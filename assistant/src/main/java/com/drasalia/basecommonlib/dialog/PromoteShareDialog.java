/*
 * Share dialog for a promote link, built only through createTextShare or createQrCodeShare. The
 * copy, link and mode travel in the arguments bundle, so they survive recreation. initView reads
 * them back: text mode shows the copy plus the link and hides the image, while QR mode shows the
 * copy alone and draws the link as a QR bitmap. The copy button always copies the copy plus the
 * link and shows a toast saying whether copying worked.
 */
package com.drasalia.basecommonlib.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.ToastTools;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shares the promote link: as text (the invite copy followed by the link), or as a QR code of the
 * link under its copy. "复制" copies the text that is shown with the link.
 */
public class PromoteShareDialog extends BaseFragmentDialog {

    private static final String KEY_COPY = "copy";
    private static final String KEY_LINK = "link";
    private static final String KEY_QR = "qr";
    private static final int QR_SIZE = 480;

    public static PromoteShareDialog createTextShare(String copy, String link) {
        return create(copy, link, false);
    }

    public static PromoteShareDialog createQrCodeShare(String copy, String link) {
        return create(copy, link, true);
    }

    private static PromoteShareDialog create(String copy, String link, boolean qr) {
        Bundle args = new Bundle();
        // Nulls become "", so initView never reads null and concatenation never produces "null".
        args.putString(KEY_COPY, copy == null ? "" : copy);
        args.putString(KEY_LINK, link == null ? "" : link);
        args.putBoolean(KEY_QR, qr);
        PromoteShareDialog dialog = new PromoteShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_promote_share;
    }

    @Override
    public void initView(View view) {
        String copy = requireArguments().getString(KEY_COPY);
        String link = requireArguments().getString(KEY_LINK);
        boolean qr = requireArguments().getBoolean(KEY_QR);
        // For copy "Join: " and link L, text mode shows "Join: L", while QR mode shows only "Join:
        // ".
        String text = qr ? copy : copy + link;
        ((TextView) view.findViewById(R.id.tv_share_copy)).setText(text);
        ImageView ivQrCode = view.findViewById(R.id.iv_share_qrcode);
        if (qr) {
            ivQrCode.setImageBitmap(qrCode(link));
        } else {
            ivQrCode.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_share_copy_btn).setOnClickListener(v ->
                ToastTools.showToast(AppUtils.copy(qr ? copy + link : text) ? "复制成功" : "复制失败，请重试"));
        view.findViewById(R.id.tv_share_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /** The QR code of the text, black on white. */
    static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // The WriterException is rethrown unchecked, so a link that cannot be encoded makes
            // initView throw.
            throw new IllegalArgumentException("cannot encode the link as a QR code", e);
        }
    }
}
