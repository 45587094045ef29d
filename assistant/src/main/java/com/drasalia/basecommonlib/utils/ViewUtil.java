/*
 * Builds small styled TextViews for keyword and tag chips, and converts app icons between
 * Drawable, Bitmap and PNG bytes. generateKeyWord creates a new view, while tagItem and
 * keyWordItem restyle a view the caller passes in and return that same view. keyWordItem also adds
 * a rank icon through setTextLeftDrawable. Drawable2Bytes chains drawable2Bitmap,
 * BitmapSetPictureSize and Bitmap2Bytes to turn a drawable into a 146-pixel PNG, and
 * Bytes2Drawable goes back through Bytes2Bitmap and bitmap2Drawable.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.arouter.ArouterApplcation;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.AppKeywordsEntity;
import com.drasalia.basecommonlib.bean.TagsEntity;

import java.io.ByteArrayOutputStream;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ViewUtil {

    /**
     * 关键字 item
     *
     * @param context
     * @param keywords
     * @return
     */
    public static TextView generateKeyWord(Context context, AppKeywordsEntity keywords) {

        // A null word gives an empty chip rather than an exception; a null keywords argument still
        // throws.
        String keyName = "";
        if (keywords.getWord() != null) {
            keyName = keywords.getWord().trim();
        }

        ViewGroup.MarginLayoutParams mparams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and the padding below are raw pixels, not dp, so their physical size changes
        // with screen density; only the text size is scaled (10sp).
        mparams.leftMargin = 0;
        mparams.bottomMargin = 0;
        mparams.topMargin = 8;
        mparams.rightMargin = 16;
        TextView tagItem = new TextView(context);
        tagItem.setLayoutParams(mparams);
        tagItem.setGravity(Gravity.CENTER);
        tagItem.setPadding(4, 2, 4, 2);
        tagItem.setSingleLine();
        tagItem.setEllipsize(TextUtils.TruncateAt.END);
        tagItem.setBackground(ContextCompat.getDrawable(context, R.drawable.bm_home_keywords_bg));
        tagItem.setTextColor(Color.parseColor("#ff3b30"));
        tagItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagItem.setText(keyName);
        return tagItem;
    }

    /**
     * 标签item
     *
     * @return
     */
    public static TextView tagItem(int tagId, TagsEntity tagsEntity, TextView view) {

        // An empty or null color falls back to #F67B29. A non-empty string that Color.parseColor
        // rejects throws inside the try below.
        String color = TextUtils.isEmpty(tagsEntity.getColor()) ? "#F67B29" : tagsEntity.getColor();
        String tagName = "";
        if (tagsEntity.getName() != null) {
            tagName = tagsEntity.getName().trim();
        }
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setText(tagName);

        view.setBackgroundResource(tagId);
        // The cast needs tagId to name a shape drawable. Any other type throws ClassCastException
        // here, outside the try. It is mutated, so tags built from one shape keep their own colors.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground().mutate();
        try {
            // Stroke (2px), fill and white text all follow the first successful parse. If the
            // color is invalid, the drawable keeps its resource colors, and neither the text color
            // nor the centered gravity (17 is Gravity.CENTER) is applied.
            gradientDrawable.setStroke(2, Color.parseColor(color));
            gradientDrawable.setColor(Color.parseColor(color));
            view.setTextColor(Color.parseColor("#FFFFFF"));
            view.setGravity(17);
        } catch (Exception e) {
            BmLog.i("颜色配置错误" + e.getMessage());
        }
        return view;

    }



    /**
     * 二级关键字 item
     *
     * @param tagsEntity
     * @return
     */
    public static TextView keyWordItem(AppKeywordsEntity tagsEntity, TextView view) {

        // Same color fallback as tagItem, but here the color goes to the text instead of a
        // background.
        String color = TextUtils.isEmpty(tagsEntity.getColor()) ? "#F67B29" : tagsEntity.getColor();
        String tagName = "";
        if (tagsEntity.getWord() != null) {
            tagName = tagsEntity.getWord().trim();
        }
        ViewGroup.MarginLayoutParams mparams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mparams.leftMargin = 0;
        mparams.bottomMargin = 0;
        mparams.topMargin = 8;
        mparams.rightMargin = 8;
        view.setLayoutParams(mparams);
        // The rank icon is set before padding and text. Orders other than 1 to 3 leave whatever
        // compound drawables the passed view already carries.
        setTextLeftDrawable(tagsEntity, view);
        view.setPadding(0, 3, 8, 3);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setText(tagName);
        // As in tagItem, an invalid color string leaves the text color as it was.
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            BmLog.i("颜色配置错误" + e.getMessage());
        }
        return view;
    }

    private static void setTextLeftDrawable(AppKeywordsEntity tagsEntity, TextView view) {
        // Order 1, 2 or 3 puts the matching rank image left of the text with a 2dp gap. The gap is
        // converted with the application instance, so the caller passes no Context.
        switch (tagsEntity.getOrder()) {
            case 1:
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.keyword_one, 0, 0, 0);
                view.setCompoundDrawablePadding(AutoSizeUtils.dp2px(ArouterApplcation.getInstance(), 2));
                break;
            case 2:
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.keyword_two, 0, 0, 0);
                view.setCompoundDrawablePadding(AutoSizeUtils.dp2px(ArouterApplcation.getInstance(), 2));
                break;
            case 3:
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.keyword_three, 0, 0, 0);
                view.setCompoundDrawablePadding(AutoSizeUtils.dp2px(ArouterApplcation.getInstance(), 2));
                break;
            default:
                break;
        }
    }


    // 将Drawable 转化为Byte

    public static byte[] Drawable2Bytes(Drawable icon) {
        // Example: a 48x48 icon is drawn to a 48x48 bitmap, stretched to 146x146, and encoded as
        // PNG.
        Bitmap bitmap = drawable2Bitmap(icon);
        Bitmap bitmap2 = BitmapSetPictureSize(bitmap);
        byte[] bitmap2Bytes = Bitmap2Bytes(bitmap2);

        return bitmap2Bytes;
    }

    // 把Drawable装换为Bitmap
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Both sizes must be positive: Bitmap.createBitmap throws IllegalArgumentException for
        // zero or negative sizes, and drawables without an intrinsic size report -1. An opaque
        // drawable gets RGB_565 (two bytes per pixel, no alpha); any other opacity keeps alpha
        // with ARGB_8888.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // draw paints only inside the current bounds, so without this call the bitmap could stay
        // blank.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    // 将byte[] 转换为Drawable

    public static Drawable Bytes2Drawable(byte[] bytes) {
        // When the array is empty or cannot be decoded, Bytes2Bitmap yields null, and that null is
        // passed on to bitmap2Drawable.
        Bitmap bitmap = Bytes2Bitmap(bytes);
        Drawable newIcon = bitmap2Drawable(bitmap);
        return newIcon;

    }

    // 将Bitmap转换为Drawable
    public static Drawable bitmap2Drawable(Bitmap bm) {
        Drawable drawble = new BitmapDrawable(bm);
        return drawble;

    }

    // 将bytes[]转化为Bitmap

    public static Bitmap Bytes2Bitmap(byte[] b) {
        // An empty array returns null without decoding. A null array throws NullPointerException
        // on b.length, and bytes that are not an image make decodeByteArray return null.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return  null;
    }
    //修改图片的大小
    public static Bitmap BitmapSetPictureSize(Bitmap target) {
        float width = target.getWidth();
        float height = target.getHeight();
        Matrix matrix = new Matrix();

        // Scales each axis separately to 146 pixels, so the aspect ratio is not kept. A 292x73
        // source gets factors 0.5 and 2.0 and becomes 146x146. Float division keeps the factors
        // fractional.
        matrix.postScale(146 / width, 146 / height);
        Bitmap bitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The scaled bitmap is PNG-encoded and decoded again with a sample size from integer
        // division by 146. A side of 300 would give 2, any side of 146 or less gives 1, and the
        // larger of the two results is used.
        float bitmapWidth = bitmap.getWidth() > 146 ? bitmap.getWidth() / 146 : 1;
        float bitmapHeight = bitmap.getHeight() > 146 ? bitmap.getHeight() / 146 : 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = (int)Math.max(bitmapWidth,bitmapHeight);
        bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);

        return bitmap;
    }

    /**
     * 把bitmap转化为byte
     *
     * @param bitmap
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality argument of 100; the result is the
        // complete encoded file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}
