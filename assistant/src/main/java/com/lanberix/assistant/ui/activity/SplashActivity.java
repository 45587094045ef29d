/*
 * Runs app startup: it fetches a list of API hosts from a series of config sources, shows the
 * agreement and permission prompts on first launch, loads remote configuration from a chosen host
 * with failover, and then opens MainActivity, sometimes after a countdown splash ad. Control runs
 * initDatas → loadConfigIp → either showProtocolDialog → checkPermission → applicationPermission →
 * loadData, or loadData directly → loadConfig → presenter requests, whose results come back
 * through setConfigData, setQqData, getAddDeviceContent and requestConfigError. Failover state
 * lives in fields: ipRequestPosition walks the config sources, while initUrl, frequency and
 * traverseIpCount drive getNextUrl. The "isFirstStart" preference chooses the first-launch path,
 * and startTime, set in initViews, is the base for the waits in loadSo.
 */
package com.lanberix.assistant.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddy.yunserversdk.device.command.ToolHelper;
import com.ddy.yunserversdk.utils.Contract;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.SplashContract;
import com.lanberix.assistant.mvp.presenter.SplashPresenter;
import com.lanberix.assistant.vm.SplashVM;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.input.AnJianSocket;
import com.zaldetec.kaifaban.guagua.wza.input.WzaAnJianSocket;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.CommonConfigBean;
import com.drasalia.basecommonlib.bean.IpBean;
import com.drasalia.basecommonlib.bean.ReviewBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.dialog.BmCommonDialog;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.dialog.PermissionAlertDialog;
import com.drasalia.basecommonlib.dialog.ProtocolAlertDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.service.LoginService;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.tools.GsonUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.UrlUtils;
import com.drasalia.usercenter.utils.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BamenMvpActivity<SplashPresenter> implements SplashContract.View {
    /**
     * Failures on the current host since the last host switch; getNextUrl moves to another host
     * once it exceeds 1 and then resets it to 0.
     */
    private int frequency = 0;
    /**
     * Number of hosts tried in the current pass over the fetched list; getNextUrl resets it to 0
     * when it gives up on the list.
     */
    private int traverseIpCount = 0;
    private IpBean bean;
    private long startTime;
    private String[] ipConfig;
    /**
     * Index of the next entry of ipConfig that initDatas will load; once it reaches
     * ipConfig.length, initDatas shows the network error dialog instead.
     */
    private int ipRequestPosition = 0;
    private FrameLayout container;
    private RelativeLayout rlAd;
    private ImageView ivAd;
    private TextView tvJump, tvHint;
    private LinearLayout llHint;
    /**
     * Host in use; getNextUrl clears it when it is not in the fetched list.
     */
    private String initUrl;
    private CommonHintDialog hintDialog;
    private CountDownTimer timer;
    private BannerBean splashAd;
    private long mBackPressed;
    private RxPermissions permissions;
    /**
     * Set when initViews has already started the library extraction, so loadData does not start it
     * a second time.
     */
    private boolean updateLibsSo;
    private Disposable subscribe;
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sources of the host list, read in order by initDatas.
        ipConfig = BmConstant.IP_CONFIG;
        // Starts as the value SPUtils.getApiUrl returns; getNextUrl tries it first only if the
        // fetched list contains it.
        initUrl = SPUtils.getApiUrl();
        container = findViewById(R.id.splash_container);
        llHint = findViewById(R.id.ll_hint);
        tvHint = findViewById(R.id.tv_hint);
        rlAd = findViewById(R.id.rl_ad);
        ivAd = findViewById(R.id.iv_ad);
        tvJump = findViewById(R.id.tv_jump);
        ivAd.setOnClickListener(this);
        tvJump.setOnClickListener(this);


        // Kept in a static field for other code to read; a non-empty value only adds a log line
        // here.
        BmConstant.RY_BOX_PACKAGE = getIntent().getStringExtra("renyuBoxPackage");
        if (!TextUtils.isEmpty(BmConstant.RY_BOX_PACKAGE)) {
            ALog.i("盒子启动人与助手");
        }
        saveResolution();

        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.setLogging(true);
        // Extraction starts here only when storage access was granted earlier; otherwise loadData
        // starts it after the permission request.
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //释放so
            updateLibsSo = true;
            // Util.updateLibsSo runs on the IO scheduler; the emitter never emits, so the
            // subscription only serves to run the work and is kept in subscribe for onDestroy.
            subscribe = Observable.create(emitter -> Util.updateLibsSo(getApplicationContext())).subscribeOn(Schedulers.io()).subscribe();
        }
        // Called again from loadData, setConfigData and requestConfigError while CLOUD_ID is still
        // 0, so a lookup that fails here is retried later.
        checkDUOduoPlatform();
        new SplashVM().simpleSwitch();
    }

    private void saveResolution() {
        String saveResolution = Ones.sdFilePath + "/resolution.log";
        String sdRead = MyFileHoop.readFile(saveResolution);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Format is "WxH:density:densityDpi:scaledDensity", for example "1080x1920:3.0:480:3.0";
        // only the last three fields are read back.
        String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + ":" + displayMetrics.density + ":" + displayMetrics.densityDpi + ":" + displayMetrics.scaledDensity;
        // No saved file yet (or an empty one): the current metrics are stored and left as they
        // are.
        if (TextUtils.isEmpty(sdRead)) {
            MyFileHoop.writeFile(saveResolution, resolution, false);
        } else {
            // A differing saved value wins for the three density fields; width and height keep
            // their current values because field 0 is never applied.
            if (!resolution.equals(sdRead)) {
                ALog.i("分辨率异常进行修改" + sdRead);
                // Fields 1 and 3 are parsed as floats and field 2 as an int. If parsing throws,
                // fields assigned before the throw keep their new values.
                String[] split = sdRead.split(":");
                if (split.length == 4) {
                    try {
                        displayMetrics.density = Float.parseFloat(split[1]) ;
                        displayMetrics.densityDpi = Integer.parseInt(split[2]);
                        displayMetrics.scaledDensity = Float.parseFloat(split[3]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Copies the changed metrics back into the Resources object so later layout in
                // this process uses them.
                getResources().getDisplayMetrics().setTo(displayMetrics);
            }
        }
        // Sets startTime, the base of the elapsed-time checks in loadSo and the logs in jumpMain.
        loadUI();
    }

    @Override
    public boolean isCheckGroupPassword() {
        return false;
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int setTopStatusColor() {
        return R.color.transparent;
    }

    @Override
    public void initDatas() {
        // All config sources used up: the dialog cannot be cancelled and its only button finishes
        // the activity.
        if (ipRequestPosition >= ipConfig.length) {
            CommonHintDialog loadErrorDialog = CommonHintDialog.newInstant("网络异常，请重新打开APP", "提示", "关闭", view -> finish());
            loadErrorDialog.setCancelable(false);
            loadErrorDialog.show(getSupportFragmentManager(), "loadErrorDialog");
        } else {
            // The position is advanced after the call, so a failure inside loadConfigIp that calls
            // initDatas again goes to the next source.
            loadConfigIp(ipConfig[ipRequestPosition]);
            ipRequestPosition++;
        }
    }

    private void loadUI() {
        startTime = System.currentTimeMillis();
    }

    /**
     * ip库配置，可参看{@link BmConstant#IP_CONFIG}
     */
    private void loadConfigIp(String url) {
        OkHttpUtils.getInstance().loadConfig(url, new OkHttpUtils.DownloadStringCallback() {
            @Override
            public void onComplete(String json) {
                System.out.println("-----------SplashActivity:" + json);
                bean = GsonUtils.fromJson(json, IpBean.class);
                // An empty host list counts as a failure of this source and moves on to the next
                // one through initDatas.
                if (bean.getIp() == null || bean.getIp().size() <= 0) {
                    initDatas();
                } else {
                    Log.w("loadConfig开始请求", "json : " + json);
                    runOnUiThread(() -> {
                        // The dialog is shown on the UI thread because the callback may not run
                        // there; 0 means the agreement has never been accepted.
                        int isFirstPrivate = (int) SPUtils.get("isFirstStart", 0);
                        if (isFirstPrivate == 0) {
                            showProtocolDialog();
                        } else {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
                ALog.i(message);
                initDatas();
            }
        });
    }

    private void loadReview() {
        initUrl = getNextUrl();
        // An empty result means getNextUrl has run out of hosts, so the next config source is
        // fetched.
        if (TextUtils.isEmpty(initUrl)) {
            initDatas();
        } else {
            ALog.i("loadReview开始请求：" + initUrl + "请求次数:" + frequency);
            mPresenter.getReviewData(initUrl);
        }
    }

    private void loadConfig() {
        initUrl = getNextUrl();
        if (TextUtils.isEmpty(initUrl)) {
            initDatas();
        } else {
            // The hint stays hidden on the first host and is shown while failing over;
            // setConfigData hides it again.
            if (traverseIpCount > 0) {
                llHint.setVisibility(View.VISIBLE);
            }
            ALog.i("loadConfig开始请求：" + initUrl + "请求次数:" + frequency);
            // Three independent requests go to the same host; setConfigData continues startup,
            // while the other two only store values.
            mPresenter.getConfigData(initUrl);
            mPresenter.getAddDeviceContent(initUrl);
            mPresenter.getQqData(initUrl);
        }
    }

    /**
     * 获取下一个网络请求地址
     */
    private String getNextUrl() {
        String url = "";
        // A host no longer in the fetched list is dropped, so selection starts again from the
        // list's first entry.
        if (!bean.getIp().contains(initUrl)) {
            initUrl = "";
        }
        // First request of a pass: reuse the saved host if it survived the check above.
        if (traverseIpCount == 0 && !TextUtils.isEmpty(initUrl)) {
            url = initUrl;
            traverseIpCount++;
        } else {
            // No current host: start at index 0 and count it as one host tried.
            if (TextUtils.isEmpty(initUrl)) {
                url = bean.getIp().get(0);
                traverseIpCount++;
            } else {
                // Switch hosts only after two failures on the current one; with frequency 0 or 1
                // the same host is retried.
                if (frequency > 1) {
                    frequency = 0;
                    int currentIpIndex = bean.getIp().indexOf(initUrl);
                    // Keeps going while the current host is not the last entry, or fewer than
                    // list-size hosts have been counted; for a list [A, B] starting at A, hosts
                    // run A, B, A, B, and after B's second pair of failures the count is 4 > 2, so
                    // the pass ends.
                    if (bean.getIp().size() > currentIpIndex + 1 || traverseIpCount <= bean.getIp().size()) {
                        int currentUrlIndex = bean.getIp().indexOf(initUrl);
                        // Next index, wrapping to 0 after the last entry or when the host is not
                        // found.
                        url = bean.getIp().get(currentUrlIndex != -1 && currentUrlIndex + 1 < bean.getIp().size() ? currentUrlIndex + 1 : 0);
                        if (currentUrlIndex > -1) {
                            traverseIpCount++;
                        }
                    } else {
                        // Gives up on this list: the empty url returned makes the caller call
                        // initDatas.
                        traverseIpCount = 0;
                    }
                } else {
                    // Retry the same host until frequency passes 1.
                    url = initUrl;
                }
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad) {
            jumpMain(splashAd);
        } else if (v.getId() == R.id.tv_jump) {
            jumpMain();
        }
    }

    private void startTime() {
        int isFirstPrivate = (int) SPUtils.get("isFirstStart", 0);
        // The ad is only shown to users who accepted the agreement earlier and only when the
        // config supplied an image URL.
        if (isFirstPrivate > 0 && splashAd != null && !TextUtils.isEmpty(splashAd.getImageUrl())) {
            rlAd.setVisibility(View.VISIBLE);
            BmGlideUtils.displayImage(this, splashAd.getImageUrl(), ivAd);
            // Counts down adTime milliseconds in one-second ticks; onFinish opens MainActivity
            // unless jumpMain already cancelled the timer.
            timer = new CountDownTimer(adTime, 1000) {
                @Override
                public void onTick(long l) {
                    // l is the milliseconds left, so 3999 shows 3 seconds.
                    tvJump.setText("跳过" + l / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    jumpMain();
                }
            };
            timer.start();
        } else {
            // Allows 6 seconds while Util reports a library update in progress, otherwise 1
            // second.
            waitTime = Util.isUpdateSo ? 6000 : 1000;
            loadSo(isFirstPrivate);
        }
    }

    private void loadSo(int isFirstPrivate) {
        // Waits 0 ms when more than waitTime has already passed since startTime, otherwise 100 ms,
        // before checking once.
        Flowable.timer(System.currentTimeMillis() - startTime > waitTime ? 0 : 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(aLong ->
                        runOnUiThread(() -> {
                            // Keeps polling only while an update is in progress and waitTime has
                            // passed; with waitTime 6000 and 7000 ms elapsed it shows the hint and
                            // checks again with no delay, but with 2000 ms elapsed it goes on
                            // after one 100 ms wait.
                            if (Util.isUpdateSo && System.currentTimeMillis() - startTime > waitTime) {
                                llHint.setVisibility(View.VISIBLE);
                                tvHint.setText("正在更新部分插件，请稍等...");
                                loadSo(isFirstPrivate);
                            } else {
                                ALog.e("检查SO是否下载完成执行：" + (System.currentTimeMillis() - startTime));
                                // Returning users go to the main screen; a first-time user gets
                                // the agreement dialog again.
                                if (isFirstPrivate > 0) {
                                    jumpMain();
                                } else {
                                    showProtocolDialog();
                                }
                            }
                        }));
    }

    private ProtocolAlertDialog protocolAlertDialog;
    private boolean callbackAdvSuccess;
    private int adTime = 4000;
    private int waitTime = 1000;

    private void showProtocolDialog() {
        if (protocolAlertDialog == null) {
            protocolAlertDialog = new ProtocolAlertDialog(this);
            protocolAlertDialog.setOnClickListener((dialog, which) -> {
                // 1 declines and closes the app, 2 accepts, 3 and 4 open the user and privacy
                // agreement pages, falling back to built-in addresses when the config gave none.
                if (which == 1) {
                    protocolAlertDialog.dismiss();
                    finish();
                } else if (which == 2) {
                    // Saving acceptance first makes later launches skip the dialog and lets
                    // startTime show the ad.
                    SPUtils.put("isFirstStart", 1);
                    // 权限动态检查
                    checkPermission();
                } else if (which == 3) {
                    String myUrl = TextUtils.isEmpty(BmConstant.USER_PROTOCOL) ? "http://h5.assistant-docs.example/h5/help/yonghu.html" : BmConstant.USER_PROTOCOL;
                    CommonWebViewActivity.startWebView(context, myUrl, "用户协议");
                } else if (which == 4) {
                    String myUrl = TextUtils.isEmpty(BmConstant.PRIVACY_PROTOCOL) ? "http://h5.assistant-docs.example/h5/help/yinsi.html" : BmConstant.PRIVACY_PROTOCOL;
                    CommonWebViewActivity.startWebView(context, myUrl, "隐私协议");
                }
            });
        }
        protocolAlertDialog.show();
    }

    private void showHintDialog() {
        if (hintDialog == null) {
            String appName = BmConstant.APP_NAME;
            String privacyAgreement = TextUtils.isEmpty(BmConstant.PRIVACY_PROTOCOL) ? "http://h5.assistant-docs.example/h5/help/yinsi.html" : BmConstant.PRIVACY_PROTOCOL;
            SpannableString spannableString = new SpannableString("您需要同意《" + appName + "隐私政策》，才能继续使用我们的产品和服务。");
            // The clickable span runs from index 5, the opening bracket, to 11 + the name length,
            // the closing bracket; the color span covers a fixed ten characters from index 5
            // whatever the name length.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    CommonWebViewActivity.startWebView(context, privacyAgreement, "隐私协议");
                }
            }, 5, 11 + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //给指定区域内部的文字设置颜色
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_B37012)), 5, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Built once and reused; its button reopens the agreement dialog.
            hintDialog = CommonHintDialog.newInstant(spannableString, appName + "隐私政策提醒", "我知道了", view -> showProtocolDialog());
            hintDialog.setCancelable(false);
        }
        hintDialog.show(getSupportFragmentManager(), "hintDialog");
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // The explanation dialog is shown only on the first request; any button on it saves the
        // flag and continues.
        int isFirstPermission = (int) SPUtils.get("permission_state", 0);
        if (isFirstPermission > 0) {
            applicationPermission();
        } else {
            PermissionAlertDialog alertDialog = new PermissionAlertDialog(this);
            alertDialog.setOnClickListener((dialog, which) -> {
                SPUtils.put("permission_state", 1);
                applicationPermission();
            });
            alertDialog.show();
        }
    }

    private void applicationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.setLogging(true);
        // Both the success and the error callback go on to loadData, so a refused permission does
        // not stop startup.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> loadData(), p0 -> loadData());
    }

    private void loadData() {
        // Retries the platform lookup when no earlier attempt stored a nonzero id.
        if (BmConstant.CLOUD_ID == 0) {
            checkDUOduoPlatform();
        }
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.setLogging(true);
        // Starts extraction only if initViews did not and the permission is now granted.
        if (!updateLibsSo && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //释放so
            subscribe = Observable.create(emitter -> Util.updateLibsSo(getApplicationContext())).subscribeOn(Schedulers.io()).subscribe();
        }
        loadConfig();
    }

    private void jumpMain() {
        jumpMain(null);
    }

    private void jumpMain(BannerBean cell) {
        // Cancelling stops the countdown's onFinish from opening MainActivity a second time after
        // a skip or an ad click.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (cell != null) {
            // Only the ad click passes a banner; MainActivity receives it as JSON under
            // "openBanner".
            intent.putExtra("openBanner", GsonUtils.toJson(cell));
        }
        startActivity(intent);
        ALog.e("跳转首页" + (System.currentTimeMillis() - startTime));
        finish();
    }

    private void toMain(BannerBean cell) {
        // alreadyToHome makes repeated calls open MainActivity at most once.
        if (!alreadyToHome) {
            alreadyToHome = true;
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            if (cell != null) {
                intent.putExtra("openBanner", GsonUtils.toJson(cell));
            }
            startActivity(intent);
            ALog.e("跳转首页" + (System.currentTimeMillis() - startTime));
            finish();
        }
    }


    @Override
    public void getAddDeviceContent(SingleKeyBean addBean) {
        // The presenter passes null when the request fails or has no content.
        if (addBean == null) return;
        // Stored in the constant package's BmConstant, a different class from the BmConstant used
        // elsewhere in this activity.
        com.drasalia.basecommonlib.constant.BmConstant.addDeviceContent = UrlUtils.URLDecoderString(addBean.getValue());
    }

    @Override
    public void setConfigData(DataObject<SingleKeyBean> configBean) {
        llHint.setVisibility(View.GONE);
        // The config value arrives URL-encoded and holds JSON for CommonConfigBean.
        String value = UrlUtils.URLDecoderString(configBean.getContent().getValue());

        CommonConfigBean cell = GsonUtils.getGson().fromJson(value, CommonConfigBean.class);
        splashAd = cell.getSplashAd();
        BmConstant.init(cell);
        AccountUtils.init();
        // Writes the same fixed value to both user config files, then stops both key input sockets
        // so these settings start reset.
        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/用户配置/双开免权限.pz", "关闭", false);
        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/用户配置/无障碍权限.pz", "关闭", false);
        //重置无障碍和双开
        AnJianSocket.stopSocket();
        WzaAnJianSocket.stopSocket();

        if (BmConstant.CLOUD_ID == 0) {
            checkDUOduoPlatform();
        }
        //提交登录信息
        ALog.i("===普通登录");
        // Clears the logged-in flag before LoginService is started to submit the login.
        SPUtils.setIsLogin(false);
        startService(new Intent(this, LoginService.class));
        // Continues to the ad countdown or the library wait, both of which end in MainActivity or
        // the agreement dialog.
        startTime();
    }

    private void onWwwDialogChoice(CommonConfigBean cell, BmCommonDialog dialog, int position) {
        // Only position 3 opens the config's web address in a viewer; every position finishes the
        // activity.
        if (3 == position) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(cell.getWwwUrl());
            intent.setData(url);
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void setQqData(DataObject<SingleKeyBean> configBean) {
        String value = UrlUtils.URLDecoderString(configBean.getContent().getValue());
        BmConstant.initQq(value);
    }

    @Override
    public void requestConfigError(Throwable e) {
        e.printStackTrace();
        // Counts failures on the current host. getNextUrl uses this count to decide when to leave
        // the current host.
        frequency++;
        // Retries go back through loadConfig, which either repeats the host, switches host, or
        // moves to the next config source.
        if (BmConstant.CLOUD_ID == 0) {
            checkDUOduoPlatform();
        }
        loadConfig();
    }

    @Override
    public void setReviewData(DataObject<SingleKeyBean> reviewBean) {
        String value = UrlUtils.URLDecoderString(reviewBean.getContent().getValue());
        ReviewBean cell = GsonUtils.getGson().fromJson(value, ReviewBean.class);
        // Only status 1 together with a review flavor containing "hwrenyu2" takes the first
        // branch; any other result continues with the normal config load.
        if (reviewBean.getStatus() == 1 && cell.getReviewFlavor().contains("hwrenyu2")) {
            if (!TextUtils.isEmpty(cell.getReviewUrl())) {
                cell.getReviewUrl();
            }
        } else {
            loadConfig();
        }
    }

    @Override
    public void requestReviewError(Throwable e) {
        e.printStackTrace();
        // Same failure count as the config path, so getNextUrl switches hosts after two review
        // failures.
        frequency++;
        loadReview();
    }

    public boolean alreadyToHome = false;

    @Override
    protected void onDestroy() {
        // Clears the shared update flags that startTime and loadSo read.
        Util.isUpdateSo = false;
        Util.isUpdateDown = false;
        if (subscribe != null && subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    public void checkDUOduoPlatform() {
        // Registers the key, then asks for this device's order id asynchronously.
        ToolHelper.initKey(this, "YOUR_APP_KEY", "yunphone");
        ToolHelper.getThisDeviceOrder(new Contract.Callback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                ALog.e("ddy", "aLong=" + aLong);
                // A zero id is ignored, so CLOUD_ID stays 0 and the callers that check it keep
                // retrying; a nonzero id is kept in memory and saved through SPUtils.
                if (aLong != 0) {
                    BmConstant.CLOUD_ID = aLong;
                    SPUtils.addDuoduoCloudPlatform(aLong);
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("ddy", "fail=" + s);
            }
        });
    }

}
