package com.zalrezo.ddy.media.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.ddy.media.media.listener.TouchEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view the device's picture is drawn on. Touches on it go to the control channel as "touch"
 * commands: the action and each pointer's id and place as a share (0..1) of the view's width and
 * height, turned to the device's portrait frame when the screen is landscape, with the stream's
 * encode version. It fills its parent again when the parent's size changes.
 */
public class CustomTextureView extends TextureView {

    private TouchEventListener touchListener;
    private int screenRotate = Configuration.ORIENTATION_PORTRAIT;
    private int encodeVer;

    public CustomTextureView(Context context) {
        super(context);
    }

    public void setOnTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public void setScreenRotate(int orientation) {
        this.screenRotate = orientation;
    }

    public void setEncodeVer(int ver) {
        this.encodeVer = ver;
    }

    /** Fills the parent again. */
    public void onParentSizeChanged() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        requestLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        try {
            JSONArray points = new JSONArray();
            for (int i = 0; i < event.getPointerCount(); i++) {
                float x = event.getX(i) / getWidth();
                float y = event.getY(i) / getHeight();
                if (screenRotate == Configuration.ORIENTATION_LANDSCAPE) {
                    float portraitX = 1f - y;
                    y = x;
                    x = portraitX;
                }
                points.put(new JSONObject().put("id", event.getPointerId(i)).put("x", x).put("y", y));
            }
            JSONObject touch = new JSONObject().put("action", event.getActionMasked()).put("points", points)
                    .put("encodeVer", encodeVer);
            touchListener.sendCommand("touch", touch.toString());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
