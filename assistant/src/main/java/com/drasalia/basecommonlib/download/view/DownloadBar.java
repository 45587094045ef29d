/*
 * A vertical layout with a 0–100 horizontal progress bar on top and, below it, a row where the
 * size text takes all spare width and the status text keeps its own width at the right end. The
 * setters store the raw string and push it to its view, so getStatus and getSize return exactly
 * what was set. getProgress reads the bar itself.
 */
package com.drasalia.basecommonlib.download.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress line of a download row: a bar, then the size text (which may carry font colours as
 * HTML) and the status (speed, paused, failed).
 */
public class DownloadBar extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView statusView;
    private final TextView sizeView;
    /**
     * These are the raw strings as last set: size keeps its markup rather than the rendered text,
     * and both are null until set.
     */
    private String status;
    private String size;

    public DownloadBar(Context context) {
        this(context, null);
    }

    public DownloadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        sizeView = new TextView(context);
        statusView = new TextView(context);
        texts.addView(sizeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        texts.addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        statusView.setText(status);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
        // Null clears the text; anything else is parsed as HTML, so markup such as font colours
        // renders instead of showing as text.
        sizeView.setText(size == null ? null : Html.fromHtml(size, Html.FROM_HTML_MODE_LEGACY));
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar gives up its height and the texts below move up.
     */
    public void setmProgressBarVisibility(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);
    }
}
