/*
 * Binds downloadable scripts into rows, each with one action button whose label and click depend
 * on whether the script's package is installed. A click opens the installed app. Otherwise, after
 * an optional mobile-data prompt, it posts a DownloadEvent with the script URL through EventBus
 * and, in description mode, records the bean in the local database. Each bind also registers a
 * download listener through EventBus; its callbacks update the row's button, progress bar and
 * percentage, and install the file when the download finishes. removeDownloadListener posts an
 * event for every tracked URL and then empties both listener maps.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.LanberixApplication;
import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.DownloadScriptBean;
import com.drasalia.basecommonlib.bean.DownloadScriptBeanDao;
import com.drasalia.basecommonlib.dialog.NetHintDialog;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DownloadScriptInfoAdapter extends CommonAdapter<DownloadScriptBean> {
   /**
    * Fixed at construction. True shows each script's description, keeps one listener per URL and
    * holder, and lets saveData write to the database.
    */
   private final boolean isShowDes;
   /**
    * Keyed by download URL. In description mode, a later bind of the same URL to the same holder
    * reuses its listener.
    */
   private final Map<String, OkHttpDownUtil.HttpDownListener> listener = new HashMap<>();
   /** Keyed by download URL: the holder that the current listener for that URL updates. */
   private final Map<String, ViewHolder> listenerHolder = new HashMap<>();

   public DownloadScriptInfoAdapter(Context context, boolean isShowDes) {
      super(context, R.layout.item_download_script, null);
      this.isShowDes = isShowDes;
   }

   @Override
   protected void convert(ViewHolder holder, final DownloadScriptBean bean, int position) {
      BmImageLoader.displayImage(mContext, bean.getIcon(), (ImageView) holder.getView(com.angel.nrzs.R.id.iv_game_icon));
      holder.setText(com.angel.nrzs.R.id.tv_game_name, bean.getScriptName());
      holder.setText(R.id.tv_author, bean.getAuthorName());
      holder.setText(R.id.tv_time, bean.getCreateTime());
      if (isShowDes) {
         holder.setVisible(com.angel.nrzs.R.id.tv_script_desc, true);
         holder.setText(com.angel.nrzs.R.id.tv_script_desc, bean.getIntroduce());
      } else {
         holder.setVisible(com.angel.nrzs.R.id.tv_script_desc, false);
      }
      holder.setVisible(com.angel.nrzs.R.id.tv_button, true);
      // An installed package gets the run label whatever its state. Otherwise a state of 0 picks
      // the download label and any other value picks the install label.
      if (isInstallApp(bean.getPackageName())) {
         holder.setText(com.angel.nrzs.R.id.tv_button, "运行");
      } else {
         holder.setText(com.angel.nrzs.R.id.tv_button, bean.getState() == 0 ? "下载脚本" : "安装");
      }
      holder.setOnClickListener(com.angel.nrzs.R.id.rl_download, view -> {
         if (isInstallApp(bean.getPackageName())) {
            AppUtils.openApp(mContext, bean.getPackageName());
         } else {
            // The prompt appears only while the shared flag is still false and the device is on
            // mobile data. Confirming sets the flag, so later clicks go straight to the download.
            if (!BmConstant.isNotWifiDownload && BmNetWorkUtils.isMobileData()) {
               NetHintDialog dialog = new NetHintDialog();
               dialog.setOnClickListener(view12 -> {
                  BmConstant.isNotWifiDownload = true;
                  EventBus.getDefault().post(new DownloadEvent(bean.getDownloadUrl(), 1));
                  saveData(bean);
                  dialog.dismissAllowingStateLoss();
               });
               // mContext must be an AppCompatActivity here, because the dialog is shown through
               // its support FragmentManager.
               FragmentManager supportFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
               dialog.show(supportFragmentManager, "netHint");
            } else {
               EventBus.getDefault().post(new DownloadEvent(bean.getDownloadUrl(), 1));
               saveData(bean);
            }
         }
      });
      // Runs on every bind, so a recycled holder is checked against the URL it now shows.
      buildDownloadListener(bean, holder);
   }

   /**
    * Inserts the bean only in description mode, and only when no stored row has the same download
    * URL, so repeated clicks keep one record per URL.
    */
   private void saveData(DownloadScriptBean bean) {
      if (isShowDes) {
         DownloadScriptBeanDao scriptBeanDao = LanberixApplication.getDaoSession(mContext.getApplicationContext()).getDownloadScriptBeanDao();
         List<DownloadScriptBean> list = scriptBeanDao.queryBuilder().where(DownloadScriptBeanDao.Properties.DownloadUrl.eq(bean.getDownloadUrl())).list();
         if (list == null || list.size() == 0) {
            scriptBeanDao.insert(bean);
         }
      }
   }

   /**
    * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
    * case maps to false.
    */
   private boolean isInstallApp(String packageName) {
      try {
         PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
         if (packageInfo != null) {
            return true;
         }
      } catch (PackageManager.NameNotFoundException e) {
      }
      return false;
   }

   private void buildDownloadListener(DownloadScriptBean bean, final ViewHolder holder) {
      OkHttpDownUtil.HttpDownListener httpListener = listener.get(bean.getDownloadUrl());
      // In description mode a listener is built once per URL and holder. Otherwise a new one is
      // built on every bind and replaces the map entry.
      if (httpListener == null || !isShowDes || listenerHolder.get(bean.getDownloadUrl()) != holder) {
         OkHttpDownUtil.HttpDownListener scriptListener = new OkHttpDownUtil.HttpDownListener() {
            @Override
            public void onStop() {
               // Each callback posts its UI change to the holder's view, which runs it on the main
               // thread.
               holder.itemView.post(() -> {
                  holder.setVisible(com.angel.nrzs.R.id.tv_button, true);
                  holder.setText(com.angel.nrzs.R.id.tv_button, "继续下载");
               });
            }

            @Override
            public void onResponse(Call call, Response response, long length, long progress) {
               holder.itemView.post(() -> {
                  holder.setVisible(com.angel.nrzs.R.id.tv_button, false);
                  // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as 25%.
                  // The button stays hidden while progress is shown.
                  long percent = progress * 100 / length;
                  holder.setProgress(com.angel.nrzs.R.id.pb_loading, (int) percent);
                  holder.setText(com.angel.nrzs.R.id.tv_progress, percent + "%");
               });
            }

            @Override
            public void onFailure(Call call, Exception e) {
               holder.itemView.post(() -> {
                  holder.setVisible(com.angel.nrzs.R.id.tv_button, true);
                  holder.setText(com.angel.nrzs.R.id.tv_button, "重试");
               });
            }

            @Override
            public void onSuccess(File file) {
               // On finish the button shows the install label, and the downloaded file is passed
               // to AppUtils.installApk.
               holder.itemView.post(() -> {
                  ALog.i("文件大小：" + file.length());
                  holder.setVisible(com.angel.nrzs.R.id.tv_button, true);
                  holder.setText(com.angel.nrzs.R.id.tv_button, "安装");
                  AppUtils.installApk(mContext, file);
               });
            }
         };
         // Both maps are written together, so the holder check on the next bind compares against
         // the holder this listener updates.
         listener.put(bean.getDownloadUrl(), scriptListener);
         listenerHolder.put(bean.getDownloadUrl(), holder);
         ALog.e("建立下載監聽：" + scriptListener + "=====" + (isShowDes ? "脚本：" : "首頁"));
         // The listener and the bean's size, narrowed to int, travel inside the event to its
         // EventBus subscriber.
         EventBus.getDefault().post(new DownloadEvent(bean.getDownloadUrl(), 0, scriptListener, (int) bean.getSize()));
      }
   }

   public void removeDownloadListener() {
      if (listener != null){
         // Posts one event per tracked URL before clearing, so every listener built since the last
         // clear is covered. Rows bound afterwards build fresh listeners because the map is empty.
         for (String url:listener.keySet()){
            OkHttpDownUtil.HttpDownListener downListener = listener.get(url);
            if (downListener!=null){
               EventBus.getDefault().post(new DownloadEvent(url, 2));
            }
         }
         listener.clear();
         listenerHolder.clear();
      }
   }
}
