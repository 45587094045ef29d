/*
 * Wires the web page activity's WebView, title text and contact-support text from a view hierarchy
 * into the activity's fields, and clears them again on unbind. The single-argument constructor
 * uses the activity window's decor view as the root to search.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

public class ProtocolWebViewActivity_ViewBinding implements Unbinder {
  private ProtocolWebViewActivity target;

  @UiThread
  public ProtocolWebViewActivity_ViewBinding(ProtocolWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolWebViewActivity_ViewBinding(ProtocolWebViewActivity target, View source) {
    this.target = target;

    // Each view is found by id within source and cast to the given class; the field name string
    // identifies the binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.connectCustomTv = Utils.findRequiredViewAsType(source, R.id.tv_connect_custom, "field 'connectCustomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProtocolWebViewActivity target = this.target;
    // unbind works only once: it clears target first, so a second call throws instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.connectCustomTv = null;
  }
}
