/*
 * Holds width, height and sample count parsed from a JSON string, and formats them back into text.
 */
package com.nortetec.base.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AVResponseBean {
    int width;
    int height;
    int samples;

    public static AVResponseBean parse(String content){
        // Null or empty content gives null instead of a bean.
        if(TextUtils.isEmpty(content))return null;
        AVResponseBean bean=null;
        try {
            // The bean exists before any JSON is read, so a JSONException still returns it, partly
            // filled. Example: with "height" present and "width" missing, height is set while
            // width and samples stay 0. Invalid JSON returns a bean with all three at 0.
            bean=new AVResponseBean();
            JSONObject root=new JSONObject(content);
            bean.setHeight(root.getInt("height"));
            bean.setWidth(root.getInt("width"));
            bean.setSamples(root.getInt("samples"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    @Override
    public String toString() {
        return "AVResponseBean{" +
                "width=" + width +
                ", height=" + height +
                ", samples=" + samples +
                '}';
    }

    public int getHeight() {
        return height;
    }

    public int getSamples() {
        return samples;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSamples(int samples) {
        this.samples = samples;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String toJsonString(){
        String content="{width:"+width +", height:"+height+", samples:"+samples+"}";
        return content;
    }
}
