/*
 * Start screen for launching one installed app inside a sandbox, optionally with a game script.
 * initView reads the package, name, icon and script name from the Intent and binds the header.
 * onClick wires the resolution radio group, the network checkbox, share, start and two
 * expand/collapse panels. Tapping start passes the ShaheUtils.runBeforeOk gate, then
 * launchAppNoAd. That may first start the screenshot service, whose permission result comes back
 * through onActivityResult. Otherwise runShaheAndScript clears floating windows, loads the script
 * and opens ShaheDefaultOpenActivity. The permission helpers show a dialog whose cancel button
 * still starts the game.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.base.BaseAdvActivity;
import com.lanberix.assistant.base.VActivity;
import com.lanberix.assistant.sandbox.utils.MIDevierUtil;
import com.lanberix.assistant.sandbox.utils.MODInstalledAppUtils;
import com.lanberix.assistant.sandbox.utils.MeiZuDevierUtil;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.lanberix.assistant.widget.banner.Banner;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.shahe.d.core.VirtualCore;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.dialog.PermissionDialog;
import com.drasalia.basecommonlib.interfaces.OnCallbackListener;
import com.drasalia.basecommonlib.utils.ActivityManager;
import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.basecommonlib.utils.BitmapUtils;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.StatusCompatUtils;
import com.drasalia.basecommonlib.utils.TDBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShaheAppStartActivity extends VActivity {
    @BindView(R.id.backIcon)
    ImageView backIcon;
    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appNme)
    TextView appNme;
    @BindView(R.id.appHint)
    TextView appHint;
    @BindView(com.angel.nrzs.R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_update_google)
    TextView tv_update_google;

    @BindView(R.id.shareIcon)
    ImageView shareIcon;
    @BindView(R.id.installlocalClick)
    TextView installlocalClick;
    @BindView(R.id.advLayout)
    FrameLayout advLayout;
    @BindView(R.id.rl_need_google)
    RelativeLayout rl_need_google;
    @BindView(R.id.adv_img)
    Banner advImg;
    @BindView(R.id.phoneType)
    TextView phoneType;
    @BindView(R.id.feedback)
    TextView feedBack;
    @BindView(R.id.mod_type)
    TextView modType;

    @BindView(R.id.modify_type)
    TextView modifyType;
    @BindView(R.id.install_layout)
    LinearLayout install_layout;

    public static final int TYPE_GOOGLE_FRAMWORK=1;
    public static final int TYPE_CLOUD_PHONE=2;
    @BindView(R.id.rl_appDetail_modify_feature)
    RelativeLayout rlAppDetailModifyFeature;
    @BindView(R.id.tv_modify_feature_text)
    TextView tvModifyFeatureText;
    @BindView(R.id.iv_modify_feature_spread)
    ImageView ivModifyFeatureSpread;
    @BindView(R.id.iv_modify_feature_shrinkUp)
    ImageView ivModifyFeatureShrinkUp;
    /**
     * Expanded state of the MOD description panel. It starts false, so the first click expands it.
     */
    private boolean mModifyFeature;//折叠 展开


    @BindView(R.id.rl_appDetail_modify_feature2)
    RelativeLayout rlAppDetailModifyFeature2;
    @BindView(R.id.tv_modify_feature_text2)
    TextView tv_modify_feature_text2;
    @BindView(R.id.iv_modify_feature_spread2)
    ImageView iv_modify_feature_spread2;
    @BindView(R.id.iv_modify_feature_shrinkUp2)
    ImageView iv_modify_feature_shrinkUp2;
    /**
     * Expanded state of the second (tv_content) panel, toggled the same way as mModifyFeature.
     */
    private boolean mupdate;//折叠 展开

    private String appId;
    private boolean googleIsUpdata;
    @BindView(R.id.tv_google_content)
    TextView tv_google_content;
    @BindView(R.id.tv_versionCode)
    TextView tv_versionCode;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.btn_starup)
    Button btnStarup;
    @BindView(R.id.cb_net_status)
    CheckBox cb_net_status;
    private String strAppName;
    private String packagename;
    boolean isNetWork = false;
    /**
     * Static and keyed by package name, so the checkbox choice outlives this activity and is
     * shared with any other code reading the map.
     */
    public static Map<String,Boolean> networkMap = new HashMap<>();
    @BindView(R.id.locallayout)
    LinearLayout locallayout;
    private String scriptGameName;
    private String currentPackageName;
    /**
     * Passed as the last argument of BaseAdvActivity.launch. Nothing in this class changes it from
     * 1.
     */
    private int skip = 1;
    @BindView(R.id.rg_fenbianlu)
    RadioGroup rg_fenbianlu;
    /**
     * Resolution choice mirrored into SPUtils: 0 default, 1 for the 720 button, 2 for the 1080
     * button.
     */
    private int fenbianluType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide activity list before super.onCreate; onDestroy removes it
        // again.
        ActivityManager.INSTANCE.addActivity(this);
        super.onCreate(savedInstanceState);
        // Static reference kept so launchAppNoAd can later start the screenshot service against
        // this activity.
        Ones.activity = this;
        // Every new instance resets the resolution to default, both locally and in SPUtils,
        // regardless of what an earlier screen saved.
        fenbianluType = 0;
        SPUtils.setShaheFenbianLvType(0);
        StatusCompatUtils.setColor(this,Color.WHITE,0);
        String fileContent3 = MyFileHoop.readFile(Ones.sdFilePath + "/工程文件/用户配置/双开免权限.pz");
        // Only when the user config file under sdFilePath holds exactly "开启" is the screencap
        // server checked. A result of 5 starts the screenshot service with arguments true and 3.
        if (fileContent3.equals("开启")) {
            if (new guagua().checkScreencapServer() == 5){
                ScreenShotUtil.startService(this, true, 3);
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_virtual_startup;
    }

    @Override
    public String getClassName() {
        // Used as the prefix of the TDBuilder event names sent by the share button and
        // startSandboxGame.
        return "MOD管理器-启动页";
    }

    @Override
    public void initView() {

        packagename = getIntent().getStringExtra("apk_packageName");
        scriptGameName = getIntent().getStringExtra("scriptGameName");

        ALog.i("脚本运行   getIntent().getStringEx" +
                " scriptGameName =" + scriptGameName);


        // A null id or the sentinel "-1000" means no match. The share icon, hint and feedback are
        // then hidden and appId stays null, which also disables the share handler.
        String appId1 = MODInstalledAppUtils.getAppId(packagename);
        if (appId1 == null || TextUtils.equals(appId1, "-1000")) {//该包名没有匹配appid
            shareIcon.setVisibility(View.GONE);
            appHint.setVisibility(View.GONE);
            modType.setText("暂无MOD，敬请期待！");
            feedBack.setVisibility(View.GONE);
        } else {//该包名有匹配appid
            appId = appId1;
        }


        // Name and icon are read only when a package name was passed. The icon arrives as encoded
        // bytes, is decoded, re-encoded through BitmapUtils and handed to the image loader.
        if (!TextUtils.isEmpty(packagename)) {
            strAppName = getIntent().getStringExtra("apk_name");
            appNme.setText(strAppName);//应用名称
            // A missing byte array or failed decode throws inside this block and is caught,
            // leaving the icon view unchanged.
            try {
                byte[] gameIcon = getIntent().getByteArrayExtra("gameIcon");
                Bitmap bmpout = BitmapFactory.decodeByteArray(gameIcon, 0, gameIcon.length);
                byte[] bytes = BitmapUtils.bitmap2Bytes(bmpout);
                BmImageLoader.displayBytesImage(getActivity(), bytes, appIcon);
                Log.i("TAG", bmpout.toString());
            } catch (Exception e) {
                e.printStackTrace();
                BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
            }
        }
        initAdv();
        onClick();
        // Stored even when appId is null, so a screen without a matching id overwrites any earlier
        // value.
        DataPreferencesUtils.putString("shaheAppId", appId);
    }

    private void onClick() {
        // Each button writes its resolution code to both the field and SPUtils so later reads see
        // the same value.
        rg_fenbianlu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fenbianlu_1080:
                        fenbianluType = 2;
                        SPUtils.setShaheFenbianLvType(2);
                        ALog.i("tagLewan", "onCheckedChanged: fenbianluType=" + fenbianluType);
                        break;
                    case R.id.rb_fenbianlu_720:
                        fenbianluType = 1;
                        SPUtils.setShaheFenbianLvType(1);
                        break;
                    case R.id.rb_fenbianlu_default:
                        fenbianluType = 0;
                        SPUtils.setShaheFenbianLvType(0);
                        break;
                }
            }
        });
        backIcon.setOnClickListener(v -> finish());
        // When isNetWork is true, the next check change only clears the flag and is not recorded.
        // Otherwise the new checked state is saved for this package in networkMap.
        cb_net_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isNetWork) {
                isNetWork = false;
            } else {
                networkMap.put(packagename,isChecked);
            }
        });
        // throttleFirst keeps the first tap and drops further taps for 2 seconds, so a double tap
        // shares once.
        RxView.clicks(shareIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (appId != null) {
                        TDBuilder.onEvent(getContext(), getClassName() + " 分享", strAppName);
                        share();
                    }
                });
        RxView.clicks(btnStarup)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                            // Launch stops here when ShaheUtils.runBeforeOk returns false.
                            if (!ShaheUtils.runBeforeOk(this)) return;
                            Log.i("TAGlaunchAppNoAd", "launchAppNoAd:222");
                            launchAppNoAd(packagename);
                        }
                );

        //MOD说明展开/收起
        RxView.clicks(rlAppDetailModifyFeature)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mModifyFeature) {
                        mModifyFeature = !mModifyFeature;
                        modType.setMaxLines(3);
                        modType.requestLayout();
                        ivModifyFeatureShrinkUp.setVisibility(View.GONE);
                        ivModifyFeatureSpread.setVisibility(View.VISIBLE);
                        tvModifyFeatureText.setText(getActivity().getString(R.string.open));
                    } else {
                        mModifyFeature = !mModifyFeature;
                        modType.setMaxLines(Integer.MAX_VALUE);
                        modType.requestLayout();
                        ivModifyFeatureShrinkUp.setVisibility(View.VISIBLE);
                        ivModifyFeatureSpread.setVisibility(View.GONE);
                        tvModifyFeatureText.setText(getActivity().getString(R.string.packup));
                    }

                });

        // Same toggle for tv_content, except the collapsed label is the literal "显示全部" instead of
        // a string resource.
        RxView.clicks(rlAppDetailModifyFeature2)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mupdate) {
                        mupdate = !mupdate;
                        tv_content.setMaxLines(3);
                        tv_content.requestLayout();
                        iv_modify_feature_shrinkUp2.setVisibility(View.GONE);
                        iv_modify_feature_spread2.setVisibility(View.VISIBLE);
                        tv_modify_feature_text2.setText("显示全部");

                    } else {
                        mupdate = !mupdate;
                        tv_content.setMaxLines(Integer.MAX_VALUE);
                        tv_content.requestLayout();
                        iv_modify_feature_shrinkUp2.setVisibility(View.VISIBLE);
                        iv_modify_feature_spread2.setVisibility(View.GONE);
                        tv_modify_feature_text2.setText(getActivity().getString(R.string.packup));

                    }
                });



    }

    /****分享****/
    private void share() {
        // Without a network, shows an error toast and returns before any dialog is shown.
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.showNetworkErrToastWithImage(getActivity(), getString(R.string.network_err));
            return;
        }
        showProgressDialog(resources.getString(R.string.loading));

    }
    
     @Override
     public void onDestroy() {
         ActivityManager.INSTANCE.removeActivity(this);
         // Stops the banner's auto-play before the activity is destroyed; the null check covers a
         // view that was never bound.
         if (advImg != null) advImg.stopAutoPlay();
         super.onDestroy();
    }

    private void initAdv() {
    }



    /**
     * 悬浮窗权限请求码
     */
    private static final int CODE_DRAW_OVER_OTHER_APP = 10;
    //检查是否开启了允许这个上层浮窗  如果没有就申请
    public boolean isOverDraw() {
        // Returns false at once and shows the dialog. Confirming opens the system
        // overlay-permission screen for this app; cancelling starts the game without the
        // permission.
        if (!Settings.canDrawOverlays(this)) {
            showDialog(o -> {
                Intent intent1 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent1, CODE_DRAW_OVER_OTHER_APP);
            });
            return false;
        } else {
            return true;
        }
    }

    /**免权限 start**/
    //MI
    public void requestMIPermission(){
        // If the floating-window op is already allowed, the game starts directly. Otherwise the
        // dialog offers MIDevierUtil.openSetting.
        if (MIDevierUtil.isFloatWindowOpAllowed(this)){
            startSandboxGame();
        }else {
            showDialog(o -> MIDevierUtil.openSetting(this));
        }
    }

    /**
     * Same check as requestMIPermission. On confirm it tries the launch intent of a fixed
     * security-settings package. If that fails, the exception falls back to the generic
     * app-details screen.
     */
    private void toVivoPermission(){
        if (MIDevierUtil.isFloatWindowOpAllowed(this)){
            startSandboxGame();
        }else {
            showDialog(o -> {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    startActivity(intent);
                } catch (Exception e) {
                    toOtherRomPermission();
                }
            });
        }

    }
    /**
     * 进入其他厂商设置首页
     */
    private void toOtherRomPermission() {
        // On API 9 and above this opens the system app-details page for this package. The else
        // branch uses the legacy InstalledAppDetails component with the package extra. Any
        // exception is swallowed, so a missing settings screen fails silently.
        try {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                i.setAction(Intent.ACTION_VIEW);
                i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                i.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            startActivity(i);
        }catch (Exception e){}

    }

    //MeiZu
    public void requestMeizuPermission() {
        // Starts the game when MeiZuDevierUtil reports the floating-window permission. Otherwise
        // it shows the dialog with applyPermission as the confirm action.
        if (MeiZuDevierUtil.checkFloatWindowPermission(this)){
            startSandboxGame();
        }else {
            showDialog(o -> MeiZuDevierUtil.applyPermission(this));
        }
    }

    private void startSandboxGame() {
        // Without a package name there is nothing to launch, so this returns before logging the
        // start event.
        if (TextUtils.isEmpty(packagename)) return;
        launchAppNoAd(packagename);
        TDBuilder.onEvent(getContext(),getClassName()+" 启动",strAppName);
    }

    /**
     * Both buttons dismiss the dialog. Cancel starts the game anyway, confirm runs the caller's
     * permission action with an empty string.
     */
    private void showDialog(String msg,OnCallbackListener listener){
        PermissionDialog permissionDialog = new PermissionDialog(this,true,msg);
        permissionDialog.show();
        permissionDialog.getBtnCancel().setOnClickListener(v -> {
            startSandboxGame();
            permissionDialog.dismiss();
        });
        permissionDialog.getBtnConfirm().setOnClickListener(v -> {
            listener.onResult("");
            permissionDialog.dismiss();
        });
    }

    /**
     * Same as the two-argument overload but with a fixed message about the floating-ball
     * permission.
     */
    private void showDialog(OnCallbackListener listener){
        PermissionDialog permissionDialog = new PermissionDialog(this,true,"您还未开启八门神器悬浮球权限，为了更好的MOD管理器使用体验，请确认开启");
        permissionDialog.show();
        permissionDialog.getBtnCancel().setOnClickListener(v -> {
            startSandboxGame();
            permissionDialog.dismiss();
        });
        permissionDialog.getBtnConfirm().setOnClickListener(v -> {
            listener.onResult("");
            permissionDialog.dismiss();
        });
    }


    /**免权限end**/

    //MOD管理器-启动页-启动MOD
    private void launchAppNoAd(String packageName) {

        // Saved in a field so the package stays available after the screenshot-permission round
        // trip.
        currentPackageName = packageName;

        String fileContent3 = MyFileHoop.readFile(Ones.sdFilePath + "/工程文件/用户配置/双开免权限.pz");
        if (fileContent3.equals("开启")) {
            // With the config on and a screencap server check of 0, the screenshot service is
            // started with argument 5 and the launch stops here. A later tap of the start button
            // runs this check again.
            if (new guagua().checkScreencapServer() == 0){
                ScreenShotUtil.startService(Ones.activity, true, 5);
                return;
            }
        }

        TDBuilder.onEvent(this, "沙盒启动页面-点击沙盒启动", "点击沙盒启动");
        runShaheAndScript(currentPackageName);
    }


    private void runShaheAndScript(String packageName) {
        // Both floating windows are removed and FloatingShow's static window fields are nulled
        // before the script for the new game is loaded.
        FloatingShow.removeSmallWindow(this);
        FloatingShow.removeBigWindow(this);
        FloatingShow.bigWindow = null;
        FloatingShow.smallWindowParams = null;
        // When BmConstant.ROOT_AND_SHAHE is set, every app running in the VirtualCore sandbox is
        // killed before the launch.
        if (BmConstant.ROOT_AND_SHAHE) {
            VirtualCore.get().killAllApps();
        }

        ALog.i("脚本运行  runShaheAndScript() scriptGameName =" + scriptGameName);
        // Script info is loaded before the launch activity starts, using the app name and script
        // name from the Intent.
        loadingScript.gameLoading(false, strAppName, scriptGameName, packageName); /**加载脚本信息**/
        BaseAdvActivity.launch(this, packageName, 0, 0, ShaheDefaultOpenActivity.class, null, skip);
        ALog.i("TAGlaunchAppNoAd", "launchAppNoAd: packageName=" + packageName);
    }

    @Override
    //截屏权限申请回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the media-projection request is forwarded to ScreenShotUtil; other request codes
        // get only the default handling from super.
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            ALog.i("TAGlaunchAppNoAd", "截屏权限ok");
        }
    }
}
