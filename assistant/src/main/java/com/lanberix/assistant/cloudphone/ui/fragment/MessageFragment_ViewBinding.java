/*
 * Fills MessageFragment's list, status view and refresh layout from the inflated layout by id, and
 * fails if a view is missing or has another type. unbind clears those three fields and can run
 * only once; a second call throws IllegalStateException.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.rv_message_list = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rv_message_list'", RecyclerView.class);
    target.messageStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_message, "field 'messageStatusView'", StatusView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_message, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_message_list = null;
    target.messageStatusView = null;
    target.mSmartRefreshLayout = null;
  }
}
