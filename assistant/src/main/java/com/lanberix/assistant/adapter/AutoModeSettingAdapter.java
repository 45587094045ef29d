/*
 * Lists scripts together with the app each one runs on, and lets the user tick which scripts start
 * automatically. setData marks beans as checked from the saved start-up config, and filterPackager
 * matches installed packages to beans by package name. Binding then shows the install status and a
 * single action button chosen from membership level, download state and installed version. The
 * host feeds download progress back by position and acts on the listener's download and
 * time-setting calls. The checkbox listener depends on the per-bean init flag that filterPackager
 * clears and binding sets.
 */
package com.lanberix.assistant.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.zaldetec.kaifaban.guagua.Ones;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.ui.VipCenterActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoModeSettingAdapter extends
    RecyclerView.Adapter<AutoModeSettingAdapter.AutoModeSettingViewHolder> {

  /**
   * The beans are changed in place by setData, filterPackager, the download-state methods and the
   * checkbox listener, so the caller's list sees these changes.
   */
  private List<WoolColumnBean> data;

  private List<PackageInfo> installedPackages;
  /**
   * Holds only packages that match a bean's package name, keyed by that name; setAppVersionInfo
   * and the checkbox treat a missing key as not installed.
   */
  private Map<String, PackageInfo> filterPackages;

  /**
   * May be null; then download and time-setting requests are dropped, and checkbox changes are
   * stored without any install or membership check.
   */
  private OnDownloadListener downloadListener;

  public List<WoolColumnBean> getData() {
    return data;
  }

  /**
   * Returns true as soon as one bean is checked, and false for a null or empty list.
   */
  public boolean isCheck() {
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).isCheck()) {
          return true;
        }
      }
    }
    return false;
  }

  public void setOnDownloadListener(OnDownloadListener downloadListener) {
    this.downloadListener = downloadListener;
  }

  /**
   * filterPackages starts empty here and is filled only when setData or setInstalledPackages runs.
   */
  public AutoModeSettingAdapter(List<PackageInfo> installedPackages) {
    this.installedPackages = installedPackages;
    filterPackages = new HashMap<>();
  }

  /**
   * Rematches against the new list, but the map is left unchanged while data is still null.
   */
  public void setInstalledPackages(List<PackageInfo> installedPackages) {
    this.installedPackages = installedPackages;
    filterPackager();
    notifyDataSetChanged();
  }

  /**
   * Config example "A,08:00-10:00;B": A gets start 08:00, end 10:00 and is checked, and B is
   * checked with no times. A time part that does not split into exactly two pieces is ignored, but
   * the script is still checked.
   */
  public void setData(List<WoolColumnBean> data) {
    this.data = data;
    // Saved config: entries separated by ';', each "scriptName[,start-end]"
    String config = SPUtils.getOneStartUpConfig();
    if (!TextUtils.isEmpty(config)) {
      String[] configs = config.split(";");
      for (int i = 0; i < configs.length; i++) {
        String[] str = configs[i].split(",");
        String scriptName = str[0];
        String startTime = "";
        String endTime = "";
        if (str.length > 1) {
          String time = str[1];
          if (!TextUtils.isEmpty(time)) {
            String[] timeStr = time.split("-");
            if (timeStr.length == 2) {
              startTime = timeStr[0];
              endTime = timeStr[1];
            }
          }
        }
        // Only the first bean with a matching script name is updated. Names not present in data
        // are skipped, and beans absent from the config are never reset to unchecked.
        for (int j = 0; j < data.size(); j++) {
          WoolColumnBean bean = data.get(j);
          if (bean.getScriptName().equals(scriptName)) {
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
              bean.setSettingStartTime(startTime);
              bean.setSettingEndTime(endTime);
            }
            bean.setCheck(true);
            break;
          }
        }
      }
    }
    filterPackager();
    notifyDataSetChanged();
  }

  /**
   * installedPackages must be non-null whenever data is set, because every bean is scanned against
   * it.
   */
  private void filterPackager() {
    if (data != null) {
      filterPackages.clear();
      for (int i = 0; i < data.size(); i++) {
        WoolColumnBean bean = data.get(i);
        // Version code and init are reset first, so a bean whose app has been removed goes back to
        // 0. The checkbox then swallows its next change until binding sets init again.
        bean.setLocationVersionCode(0);
        bean.setInit(false);
        for (int j = 0; j < installedPackages.size(); j++) {
          PackageInfo packageInfo = installedPackages.get(j);
          if (packageInfo.packageName.equals(bean.getPackageName())) {
            bean.setLocationVersionCode(packageInfo.versionCode);
            filterPackages.put(bean.getPackageName(), packageInfo);
          }
        }
      }
    }
  }

  /**
   * Repeated reports of the same percent, such as 42 twice, skip the rebind. State 1 makes binding
   * show the progress bar instead of the button.
   */
  public void setDownloadSchedule(int progress, int position) {
    if (progress != data.get(position).getCurrentProgress()) {
      data.get(position).setDownloadState(1);
      data.get(position).setCurrentProgress(progress);
      notifyItemChanged(position);
    }
  }

  /**
   * State 3 together with a non-null file makes binding show the install label, and makes a button
   * tap install this file.
   */
  public void setDownloadSuccess(File file, int position) {
    WoolColumnBean bean = data.get(position);
    bean.setDownloadState(3);
    bean.setDownloadFile(file);
    notifyItemChanged(position);
  }

  /**
   * State 2 makes binding show the re-download label and resets the progress bar.
   */
  public void setDownloadError(int position) {
    data.get(position).setDownloadState(2);
    notifyItemChanged(position);
  }

  @Override
  public AutoModeSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AutoModeSettingViewHolder(LayoutInflater.from(
        parent.getContext()).inflate(R.layout.item_auto_setting, parent, false));
  }

  @Override
  public void onBindViewHolder(AutoModeSettingViewHolder holder, int position) {
    WoolColumnBean data = this.data.get(position);
    if (null != data) {
      BmGlideUtils.displayImage(holder.itemView.getContext(), data.getIcon(), holder.ivIcon);
      holder.tvName.setText(data.getName());
      // A version number of "0" shows no version text and is treated elsewhere as matching any
      // installed version.
      holder.tvVersion.setText("0".equals(data.getVersionNo()) ? "" : data.getVersionNo());
      holder.tvInfo.setText(data.getScriptName());
      holder.ivMode.setImageResource(ShaheUtils.getFeeStatusImage(data.getFeeState()));
      setAppVersionInfo(holder, data);
      // With customTime 1, the fixed duration is shown in minutes (5400 becomes 90min) and the
      // edit icon is hidden. Otherwise the saved start-end window is shown when both ends are set,
      // or else the duration.
      if (data.getCustomTime() == 1) {
        holder.tvTime.setText("运行时长：" + data.getDuration() / 60 + "min");
        holder.ivEditTime.setVisibility(View.GONE);
      } else {
        String time =
            (TextUtils.isEmpty(data.getSettingStartTime()) || TextUtils
                .isEmpty(data.getSettingEndTime())) ? data.getDuration() / 60 + "min"
                : data.getSettingStartTime() + "-" + data.getSettingEndTime();
        holder.tvTime.setText("运行时间：" + time);
        holder.ivEditTime.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return null == data ? 0 : data.size();
  }

  /**
   * Starts from the not-installed text and a visible download area, then overrides them when
   * filterPackages holds the bean's package.
   */
  public void setAppVersionInfo(AutoModeSettingViewHolder holder, WoolColumnBean data) {
    Spanned msg = Html.fromHtml("是否安装：<font color='#FF3B30'>未安装</font>");
    holder.rlDownload.setVisibility(View.VISIBLE);
    PackageInfo packageInfo = filterPackages.get(data.getPackageName());
    if (packageInfo != null) {
      // The match uses versionName against versionNo, while the open-button branch below compares
      // versionCode.
      if ("0".equals(data.getVersionNo()) || packageInfo.versionName.equals(data.getVersionNo())) {
        msg = Html.fromHtml("是否安装：<font color='#22A658'>已安装 " + ("0".equals(data.getVersionNo())?"":"版本：" + data.getVersionNo()) + "</font>");
        // Clearing the download state once the right version is installed keeps a stale finished
        // or failed download from overriding the open button.
        data.setDownloadState(0);
        holder.rlDownload.setVisibility(View.GONE);
      } else {
        String version = packageInfo.versionName;
        msg = Html.fromHtml("是否安装：<font color='#FF3B30'>当前版本不一致：" + version + "</font>");
        holder.rlDownload.setVisibility(View.VISIBLE);
      }
    }
    holder.tvCheckVersion.setText(msg);
    // The user's membership level does not cover this script's fee level
    if ((SPUtils.getVipStatus() == 1 && data.getFeeState() == 2)
        || ((SPUtils.getVipStatus() == 0 || SPUtils.getVipStatus() == 3)
        && data.getFeeState() != 0) || (SPUtils.getVipStatus() == 4
        && data.getFeeState() != 4 && data.getFeeState() > 0)) {
      // Member statuses 0 and 3 get the join-membership label; other statuses that fail the fee
      // check get the upgrade label.
      holder.rlDownload.setVisibility(View.VISIBLE);
      holder.tvButton
          .setText((SPUtils.getVipStatus() == 0 || SPUtils.getVipStatus() == 3) ? "开通会员"
              : "升级会员");
    }else if (data.getDownloadState() == 1) {
      // While downloading, the button is hidden and the bar and text show the stored percent.
      holder.tvButton.setVisibility(View.GONE);
      holder.tvProgress.setText(data.getCurrentProgress() + "%");
      holder.pbLoading.setProgress(data.getCurrentProgress());
    } else if (data.getDownloadState() == 3
        && data.getDownloadFile() != null) {
      holder.tvProgress.setText("0");
      holder.tvButton.setVisibility(View.VISIBLE);
      holder.tvButton.setText("安装");
    } else if (data.getDownloadState() == 2) {
      holder.tvProgress.setText("0");
      holder.tvButton.setVisibility(View.VISIBLE);
      holder.tvButton.setText("重新下载");
      holder.pbLoading.setProgress(0);
    } else if (packageInfo != null && ("0".equals(data.getVersionNo())
        || packageInfo.versionCode == data.getVersionCode())) {
      // Reached only when no download state applies; the installed versionCode must equal the
      // target, or the target is "0".
      holder.rlDownload.setVisibility(View.VISIBLE);
      holder.tvButton.setVisibility(View.VISIBLE);
      holder.tvButton.setText("打开");
    } else {
      // Covers not installed, a mismatched version, and any other state.
      holder.tvButton.setVisibility(View.VISIBLE);
      holder.tvButton.setText("下载");
    }
    // Unchecked items get init true so the user's first tap on the checkbox is handled. Checked
    // items keep init false so the setChecked below is absorbed, unless the box is already checked
    // and no change will fire.
    if (!data.isCheck() || holder.cbApp.isChecked()) {
      data.setInit(true);
    }
    // Setting the box here can fire the listener, which the init flag above decides whether to
    // handle.
    holder.cbApp.setChecked(data.isCheck());
  }

  /**
   * The listeners read the bean at click time through getAdapterPosition, so they follow the row's
   * current position rather than the one it was bound at.
   */
  class AutoModeSettingViewHolder extends RecyclerView.ViewHolder {

    public CheckBox cbApp;
    public ImageView ivIcon, ivMode;
    public TextView ivEditTime;
    public TextView tvName, tvVersion, tvCheckVersion, tvButton, tvTime, tvInfo, tvProgress;
    public ProgressBar pbLoading;
    public RelativeLayout rlDownload;

    public AutoModeSettingViewHolder(View itemView) {
      super(itemView);
      cbApp = itemView.findViewById(R.id.cb_app);
      ivIcon = itemView.findViewById(com.angel.nrzs.R.id.iv_icon);
      tvName = itemView.findViewById(R.id.tv_title);
      tvVersion = itemView.findViewById(R.id.tv_version);
      tvInfo = itemView.findViewById(R.id.tv_info);
      ivMode = itemView.findViewById(R.id.iv_mode);
      pbLoading = itemView.findViewById(com.angel.nrzs.R.id.pb_loading);
      tvButton = itemView.findViewById(com.angel.nrzs.R.id.tv_button);
      tvCheckVersion = itemView.findViewById(R.id.tv_check_version);
      tvTime = itemView.findViewById(R.id.tv_time);
      rlDownload = itemView.findViewById(com.angel.nrzs.R.id.rl_download);
      tvProgress = itemView.findViewById(com.angel.nrzs.R.id.tv_progress);
      ivEditTime = itemView.findViewById(R.id.iv_edit_time);

      // Checks run in the same order as the bind branches: membership, then downloaded file, then
      // open, then download, so the action matches the label shown.
      tvButton.setOnClickListener(view -> {
        WoolColumnBean data = AutoModeSettingAdapter.this.data.get(getAdapterPosition());
        if ((SPUtils.getVipStatus() == 1 && data.getFeeState() == 2)
            || ((SPUtils.getVipStatus() == 0 || SPUtils.getVipStatus() == 3)
            && data.getFeeState() != 0) || (SPUtils.getVipStatus() == 4
            && data.getFeeState() != 4 && data.getFeeState() > 0)) {
          // Fee state 1 maps to 1 and 2 maps to 2; any other fee state opens the member centre
          // with 0.
          int type = 0;
          if (data.getFeeState() == 1) {
            type = 1;
          } else if (data.getFeeState() == 2) {
            type = 2;
          }
          VipCenterActivity.startVipCenter(view.getContext(), type);
        } else if (data.getDownloadState() == 3 && data.getDownloadFile() != null) {
          // 安装
          AppUtils.installApk(view.getContext(), data.getDownloadFile());
        } else if ("打开".equals(tvButton.getText().toString())) {
          // 打开
          AppUtils.openApp(Ones.context, data.getPackageName());
        } else {
          if (null != downloadListener) {
            // An installed version code above the target means the target cannot be installed over
            // it, so the user is sent to uninstall instead of downloading.
            if (data.getVersionCode() < data.getLocationVersionCode()) {
              BMDialogUtils.getDialogTwoBtn(view.getContext(), "温馨提示",
                  "APP版本高于目标版本，需要卸载后下载重装", "取消", "前往卸载",
                  (dialog, which) -> {
                    // Only a callback value of 3 starts the uninstall; any other value just closes
                    // the dialog.
                    if (3 == which) {
                      Uri packageUri = Uri.fromParts("package", data.getPackageName(), null);
                      Intent intent =
                          new Intent(Intent.ACTION_DELETE, packageUri);
                      view.getContext().startActivity(intent);
                    }
                  }).show();
            } else {
              downloadListener.download(getAdapterPosition(), data.getDownloadLink());
            }
          }
        }
      });

      cbApp.setOnCheckedChangeListener((compoundButton, isChecked) -> {
        WoolColumnBean data = AutoModeSettingAdapter.this.data.get(getAdapterPosition());
        // The first change after filterPackager, while init is false, is ignored and only re-arms
        // the flag, so it is neither stored nor checked.
        if (!data.isInit()) {
          data.setInit(true);
          return;
        }
        // Unchecking skips every check and falls through to store false.
        if (null != downloadListener && isChecked) {
          if ((SPUtils.getVipStatus() == 1 && data.getFeeState() == 2)
              || ((SPUtils.getVipStatus() == 0 || SPUtils.getVipStatus() == 3)
              && data.getFeeState() != 0) || (SPUtils.getVipStatus() == 4
              && data.getFeeState() != 4 && data.getFeeState() > 0)) {
            int type = 0;
            // Stays "CIP" whenever the fee state is neither 1 nor 2.
            String typeStr = "CIP";
            if (data.getFeeState() == 1) {
              type = 1;
              typeStr = "VIP";
            } else if (data.getFeeState() == 2) {
              type = 2;
              typeStr = "SVIP";
            }
            int finalType = type;
            BMDialogUtils.getDialogTwoBtn(compoundButton.getContext(), "温馨提示",
                "该脚本为" + typeStr + "脚本，需开通" + typeStr + "会员才可使用。", "取消",
                "开通" + typeStr, (dialog, which) -> {
                  if (3 == which) {
                    VipCenterActivity.startVipCenter(compoundButton.getContext(), finalType);
                  }
                }).show();
            // Unticking here calls this listener again with false, which stores check false before
            // this call returns.
            compoundButton.setChecked(false);
            return;
          }
          // A bean whose package was not matched in filterPackager counts as not downloaded.
          PackageInfo packageInfo = filterPackages.get(data.getPackageName());
          if (packageInfo == null) {
            BMDialogUtils.getDialogTwoBtn(compoundButton.getContext(), "温馨提示",
                "APP还未下载，需要下载安装后才能使用该脚本", "取消", "下载",
                (dialog, which) -> {
                  if (3 == which) {
                    downloadListener.download(getAdapterPosition(), data.getDownloadLink());
                  }
                }).show();
            compoundButton.setChecked(false);
            return;
          } else if (!"0".equals(data.getVersionNo()) && !packageInfo.versionName
              .equals(data.getVersionNo())) {
            // A higher installed version leads to the uninstall prompt; a lower one leads to the
            // download prompt.
            if (data.getVersionCode() < data.getLocationVersionCode()) {
              BMDialogUtils.getDialogTwoBtn(compoundButton.getContext(), "温馨提示",
                  "APP版本高于目标版本，需要卸载后下载重装", "取消", "前往卸载",
                  (dialog, which) -> {
                    if (3 == which) {
                      Uri packageUri = Uri.fromParts("package", data.getPackageName(), null);
                      Intent intent =
                              new Intent(Intent.ACTION_DELETE, packageUri);
                      compoundButton.getContext().startActivity(intent);
                    }
                  }).show();
            } else {
              BMDialogUtils.getDialogTwoBtn(compoundButton.getContext(), "温馨提示",
                  "APP与目标版本不一致，需要下载安装后才能使用该脚本", "取消", "下载",
                  (dialog, which) -> {
                    if (3 == which) {
                      downloadListener.download(getAdapterPosition(), data.getDownloadLink());
                    }
                  }).show();
            }
            // Every version-mismatch path unticks the box, so only an installed, matching app can
            // stay checked.
            compoundButton.setChecked(false);
            return;
          }
        }
        // Stores the state of changes that pass the checks, and of all changes when no listener is
        // set.
        data.setCheck(isChecked);
      });

      // Only customTime 2 opens the time setting; rows with fixed durations ignore the tap.
      itemView.findViewById(R.id.ll_time).setOnClickListener(view -> {
        WoolColumnBean data = AutoModeSettingAdapter.this.data.get(getAdapterPosition());
        if (data.getCustomTime() == 2) {
          if (null != downloadListener) {
            downloadListener.showSettingTime(data, getAdapterPosition());
          }
        }
      });
    }

  }

  /**
   * The position passed to download is the one the progress, success and error methods expect
   * back.
   */
  public interface OnDownloadListener {

    void download(int position, String link);

    void showSettingTime(WoolColumnBean data, int position);
  }

}
