/*
 * Connects a MODFeedbackVH holder to its views. The constructor finds the introduction text and
 * the report checkbox in the source view and stores them in the holder's fields, and unbind clears
 * them.
 */
package com.lanberix.assistant.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

public class MODFeedbackAdapter$MODFeedbackVH_ViewBinding implements Unbinder {
  private MODFeedbackAdapter.MODFeedbackVH target;

  public MODFeedbackAdapter$MODFeedbackVH_ViewBinding(MODFeedbackAdapter.MODFeedbackVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing or is of another type.
    target.reportIntroduction = Utils.findRequiredViewAsType(source, R.id.report_introduction, "field 'reportIntroduction'", TextView.class);
    target.cbReport = Utils.findRequiredViewAsType(source, R.id.cb_report, "field 'cbReport'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MODFeedbackAdapter.MODFeedbackVH target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportIntroduction = null;
    target.cbReport = null;
  }
}
