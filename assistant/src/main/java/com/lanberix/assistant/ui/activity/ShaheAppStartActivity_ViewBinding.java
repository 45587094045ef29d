/*
 * Fills ShaheAppStartActivity's view fields from a view tree and clears them again. The
 * one-argument constructor uses the activity's window decor view as the tree. The two-argument
 * constructor looks up each id and casts it to the field's type. unbind nulls every field, and
 * only once. Utils.findRequiredViewAsType throws if an id is missing from the tree or holds a view
 * of another type; the quoted field name is used only in that error message.
 */
package com.lanberix.assistant.ui.activity;

import android.view.View;
import com.lanberix.assistant.widget.banner.Banner;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

/** Butter Knife's binding of ShaheAppStartActivity's @BindView fields, as its annotation processor writes it. */
public class ShaheAppStartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ShaheAppStartActivity target;

  public ShaheAppStartActivity_ViewBinding(ShaheAppStartActivity target) {
    // The decor view holds the activity's layout only after setContentView, so binding earlier
    // makes every lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShaheAppStartActivity_ViewBinding(ShaheAppStartActivity target, View source) {
    this.target = target;

    // Each lookup must find its id in source, and the view must be an instance of the class given
    // last, or binding stops with an exception at that field.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
    target.appNme = Utils.findRequiredViewAsType(source, R.id.appNme, "field 'appNme'", TextView.class);
    target.appHint = Utils.findRequiredViewAsType(source, R.id.appHint, "field 'appHint'", TextView.class);
    // This one id comes from another package's R class rather than the module's own. The layout
    // must still contain a TextView with it.
    target.tv_content = Utils.findRequiredViewAsType(source, com.angel.nrzs.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_update_google = Utils.findRequiredViewAsType(source, R.id.tv_update_google, "field 'tv_update_google'", TextView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.shareIcon, "field 'shareIcon'", ImageView.class);
    target.installlocalClick = Utils.findRequiredViewAsType(source, R.id.installlocalClick, "field 'installlocalClick'", TextView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.advLayout, "field 'advLayout'", FrameLayout.class);
    target.rl_need_google = Utils.findRequiredViewAsType(source, R.id.rl_need_google, "field 'rl_need_google'", RelativeLayout.class);
    // The ad area binds to the project's own Banner widget, so the layout's adv_img must be that
    // class.
    target.advImg = Utils.findRequiredViewAsType(source, R.id.adv_img, "field 'advImg'", Banner.class);
    target.phoneType = Utils.findRequiredViewAsType(source, R.id.phoneType, "field 'phoneType'", TextView.class);
    // Field names need not match ids: feedback binds to feedBack, and mod_type binds to modType.
    target.feedBack = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedBack'", TextView.class);
    target.modType = Utils.findRequiredViewAsType(source, R.id.mod_type, "field 'modType'", TextView.class);
    target.modifyType = Utils.findRequiredViewAsType(source, R.id.modify_type, "field 'modifyType'", TextView.class);
    target.install_layout = Utils.findRequiredViewAsType(source, R.id.install_layout, "field 'install_layout'", LinearLayout.class);
    // Two parallel sets of modify-feature views follow, the second with the suffix 2 on both ids
    // and field names.
    target.rlAppDetailModifyFeature = Utils.findRequiredViewAsType(source, R.id.rl_appDetail_modify_feature, "field 'rlAppDetailModifyFeature'", RelativeLayout.class);
    target.tvModifyFeatureText = Utils.findRequiredViewAsType(source, R.id.tv_modify_feature_text, "field 'tvModifyFeatureText'", TextView.class);
    target.ivModifyFeatureSpread = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_spread, "field 'ivModifyFeatureSpread'", ImageView.class);
    target.ivModifyFeatureShrinkUp = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_shrinkUp, "field 'ivModifyFeatureShrinkUp'", ImageView.class);
    target.rlAppDetailModifyFeature2 = Utils.findRequiredViewAsType(source, R.id.rl_appDetail_modify_feature2, "field 'rlAppDetailModifyFeature2'", RelativeLayout.class);
    target.tv_modify_feature_text2 = Utils.findRequiredViewAsType(source, R.id.tv_modify_feature_text2, "field 'tv_modify_feature_text2'", TextView.class);
    target.iv_modify_feature_spread2 = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_spread2, "field 'iv_modify_feature_spread2'", ImageView.class);
    target.iv_modify_feature_shrinkUp2 = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_shrinkUp2, "field 'iv_modify_feature_shrinkUp2'", ImageView.class);
    target.tv_google_content = Utils.findRequiredViewAsType(source, R.id.tv_google_content, "field 'tv_google_content'", TextView.class);
    target.tv_versionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tv_versionCode'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    // btn_starup is bound as a Button, so a plain TextView at that id would fail the type check.
    target.btnStarup = Utils.findRequiredViewAsType(source, R.id.btn_starup, "field 'btnStarup'", Button.class);
    target.cb_net_status = Utils.findRequiredViewAsType(source, R.id.cb_net_status, "field 'cb_net_status'", CheckBox.class);
    target.locallayout = Utils.findRequiredViewAsType(source, R.id.locallayout, "field 'locallayout'", LinearLayout.class);
    // The last field bound; the fields are cleared in the same order below.
    target.rg_fenbianlu = Utils.findRequiredViewAsType(source, R.id.rg_fenbianlu, "field 'rg_fenbianlu'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ShaheAppStartActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call throws even though the fields are
    // nulled in this same call.
    this.target = null;

    // Once every field is nulled, the activity no longer holds references to these views.
    target.backIcon = null;
    target.appIcon = null;
    target.appNme = null;
    target.appHint = null;
    target.tv_content = null;
    target.tv_update_google = null;
    target.shareIcon = null;
    target.installlocalClick = null;
    target.advLayout = null;
    target.rl_need_google = null;
    target.advImg = null;
    target.phoneType = null;
    target.feedBack = null;
    target.modType = null;
    target.modifyType = null;
    target.install_layout = null;
    target.rlAppDetailModifyFeature = null;
    target.tvModifyFeatureText = null;
    target.ivModifyFeatureSpread = null;
    target.ivModifyFeatureShrinkUp = null;
    target.rlAppDetailModifyFeature2 = null;
    target.tv_modify_feature_text2 = null;
    target.iv_modify_feature_spread2 = null;
    target.iv_modify_feature_shrinkUp2 = null;
    target.tv_google_content = null;
    target.tv_versionCode = null;
    target.phoneLayout = null;
    target.btnStarup = null;
    target.cb_net_status = null;
    target.locallayout = null;
    // After this line none of the fields set in the constructor point at a view.
    target.rg_fenbianlu = null;
  }
}
