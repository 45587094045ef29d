/*
 * Background service that logs the user in when it is started and keeps retrying until it succeeds
 * or runs out of tries. onStartCommand attaches the service as the view of a
 * LoginServicePresenter. It then picks a cloud-device login when a positive cloud id is known, or
 * else an account login from stored credentials, and it also requests the cloud phone parameter
 * list. Every presenter reply comes back through the LoginServiceContract.View callbacks here; on
 * failure they schedule another attempt on the Handler and count it in mLoginFailureTimes. Success
 * stores the user info and token and posts a LoginCompleteEvent on EventBus.
 */
package com.drasalia.basecommonlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.arouter.log.ALog;
import com.uber.autodispose.AutoDisposeConverter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.SimpleUserLocalRecord;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.event.LoginFailureEvent;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.mvp.presenter.LoginServicePresenter;
import com.drasalia.basecommonlib.utils.AESUtils;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.FileUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginService extends Service implements LoginServiceContract.View {
    /**
     * Delay in milliseconds before an account login or token refresh is retried; device login
     * retries wait half of it, 1000 ms.
     */
    private static final int LOGIN_DELAY = 2000;
    /**
     * Once the failure counter reaches this value, reLogin gives up on the account path and
     * deviceLogin stops sending requests.
     */
    private static final int MAX_FAILURE_TIMES = 10;
    /**
     * Process-wide flag set to true by any successful login or refresh; this class only ever sets
     * it to true.
     */
    public static boolean isLogin = false;
    /**
     * Bound to the looper of the thread that constructs the service, so delayed retries run on
     * that thread; onDestroy removes any that are still pending.
     */
    private Handler handler = new Handler();
    /**
     * Incremented inside each delayed retry just before the next attempt, so requests go out at
     * counts 0 to 9 and the retry that finds 10 takes the give-up path.
     */
    private int mLoginFailureTimes = 0;
    private LoginServicePresenter presenter;
    /**
     * Credentials cached by reLogin; login() saves username and password again after a success.
     */
    private String phone;
    private String token;
    private String username;
    private String password;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Runs on every start command and replaces the presenter; the failure counter and the
        // cached credentials are not reset.
        presenter = new LoginServicePresenter();
        presenter.attachView(this);
        // A positive stored cloud id is copied into BmConstant.CLOUD_ID, so later retries through
        // reLogin also take the device path.
        Long isCloud = SPUtils.getDuoduoCloudPlatform();
        if (0 < isCloud) {
            BmConstant.CLOUD_ID = isCloud;
        }
        // CLOUD_ID may already be positive even when the stored value is 0; for example, stored 0
        // and CLOUD_ID 7 still log in by device.
        if (0 < BmConstant.CLOUD_ID || 0 < isCloud) {
            deviceLogin();
        } else {
            ALog.e("检测登录状态：" + SPUtils.getOutLogin());
            // Account login is skipped when the stored flag says the user is logged out, a flag
            // that reLogin itself sets after too many failures.
            if (!SPUtils.getOutLogin()) {
                reLogin();
                //进行登录
                ALog.e("进行登录======" + mLoginFailureTimes + "===" + MAX_FAILURE_TIMES);
            }
        }
        //清除掉之前保存的数据
        com.drasalia.basecommonlib.constant.BmConstant.sPhoneParamsList.clear();
        //获取多多云机的数据
        presenter.getCloudPhoneInfo();
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and starts a new login.
        return START_STICKY;
    }

    /**
     * 多多云机登录
     */
    private void deviceLogin() {
        if (mLoginFailureTimes < MAX_FAILURE_TIMES) {
            long timestamp = System.currentTimeMillis();
            // The plain text is "ddy_", the cloud id, "#" and the current millisecond time; for
            // example, id 7 at time 1000 gives ddy_7#1000, so each request's payload differs.
            String toBeEncryptedDataStr = "ddy_" + BmConstant.CLOUD_ID + "#" + timestamp;
            //使用密钥对data进行加密
            String encryptedData = AESUtils.encryptData(toBeEncryptedDataStr, "AES_KEY_PLACEHOLDER");
            ALog.i("data=" + toBeEncryptedDataStr);
            ALog.i("encryptedData=" + encryptedData);
            // Adds the encrypted payload and the autogenerationUsername flag to the common
            // parameters; no stored username or password is added on this path.
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("encryptedData", encryptedData);
            params.put("autogenerationUsername", true);
            presenter.loginByDevice(params);
        }
    }

    /**
     * 进行重新登录
     * 先获取内存中的账户信息
     * 如果本地没有则读取个人信息文件夹最新保存的数据
     * 如果没有，再去获取以前版本的存储在sd卡目录下文件夹里的数据
     * 登录成功后，将数据再次存储在内存中
     * 如果还是没找到存储的账户信息
     * 如果获取到之前对应的token
     * 根据token去刷新token
     */
    private void reLogin() {
        // Retries from onError and refreshToken come through here, so once CLOUD_ID is positive
        // they are redirected to deviceLogin.
        if (BmConstant.CLOUD_ID > 0) {
            //多多云机登录
            deviceLogin();
        } else {
            //账号登录
            if (mLoginFailureTimes < MAX_FAILURE_TIMES) {
                ALog.e("进行登录======1");
                // Phone is read from preferences only while the cached field is empty; after that,
                // the cached value is reused across retries.
                if (TextUtils.isEmpty(phone)) {
                    phone = SPUtils.getPhone();
                }
                // Credentials come first from the AccountUtils record and otherwise from
                // preferences; the token comes from the record and, if that is empty, from
                // preferences.
                SimpleUserLocalRecord simpleUserLocalRecord = AccountUtils.query();
                if (simpleUserLocalRecord != null) {
                    username = simpleUserLocalRecord.getUsername();
                    password = simpleUserLocalRecord.getPassword();
                    token = simpleUserLocalRecord.getToken();
                } else {
                    username = SPUtils.getUserName();
                    password = SPUtils.getPassword();
                }
                if (TextUtils.isEmpty(token)) {
                    token = SPUtils.getTokey();
                }
                ALog.e("SP中存储数据：" + username);
                //如果本地没保存，则从文件中读取
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    String pathFile = AppUtils.getLoginInfoStr();
                    String readFileStr = "";
                    if (!TextUtils.isEmpty(pathFile)) {
                        String[] split = pathFile.split("\n");
                        readFileStr = split[0];
                        ALog.e("读取最新文件夹数据");
                    } else {
                        pathFile = Environment.getExternalStorageDirectory().getPath() + "/ry_user.config";
                        File locateFile = new File(pathFile);
                        readFileStr = FileUtils.readFile(locateFile);
                        ALog.e("读取旧文件夹数据");
                    }
                    if (!TextUtils.isEmpty(readFileStr)) {
                        // The line is read as name:password: "abc:xyz" gives username abc and
                        // password xyz, "a:b:c" keeps only b as the password, and text without a
                        // colon leaves both values unchanged.
                        String[] split = readFileStr.split(":");
                        if (split.length >= 2) {
                            username = split[0];
                            password = split[1];
                        }
                    }
                }
                ALog.i("=========== " + username);
                // The order of preference is phone with password, then username with password,
                // then a token refresh; if none is available, no request is sent and no retry is
                // scheduled.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    autoLogin(phone, password);
                } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    autoLogin(username, password);
                } else if (!TextUtils.isEmpty(token)) {
                    presenter.refreshToken(getApplication(), token);
                }
            } else {
                //多次尝试登录不成功
                SPUtils.clearToken();
                // Give-up path: drops the token and the login state, marks the user as logged out
                // so the next onStartCommand skips account login, and posts exit and failure
                // events.
                SPUtils.setIsLogin(false);
                SPUtils.saveOutLogin(true);
                SPUtils.cleanSignInDate();
                EventBus.getDefault().post(new ExitAppEvent());
                EventBus.getDefault().post(new LoginFailureEvent());
            }
        }
    }

    /**
     * 自动进行登录
     */
    private void autoLogin(String username, String password) {
        // Sends the given identifier, phone or username, as accountNumber; the reply comes back
        // through login(), which saves the username and password fields rather than these
        // arguments.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("accountNumber", username);
        params.put("password", password);
        presenter.login(params);
        ALog.i("登陆中。。。。。。。。。。。。。");
    }

    @Override
    public void login(DataObject<LoginBean> mLoginBean) {
        if (mLoginBean != null && mLoginBean.getStatus() == 1) {
            ALog.i("登陆成功。。。。。。。。。。。。");
            // The failure counter is not reset on success, so any later failures keep counting
            // from the value it had reached.
            SPUtils.saveUserInfo(mLoginBean, password);
            isLogin = true;
            SPUtils.setUserLogin();
            LoginCompleteEvent event = new LoginCompleteEvent(mLoginBean.getContent().getUserDetail().getUserId());
            EventBus.getDefault().post(event);
            // Login time in whole seconds; for example, 1234567 ms becomes "1234". It is stored
            // with the new token and expiry as the current login record.
            String landingTime = String.valueOf(System.currentTimeMillis() / 1000);
            AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, this.username, this.password, getString(R.string.app_channel),
                    getString(R.string.app_statisticsNo), mLoginBean.getContent().getUserToken().getToken(), landingTime,
                    mLoginBean.getContent().getUserToken().getExpiredTime());
        } else {
            ALog.i("登陆失败。。。。。。。。。。。。");
            SPUtils.setIsLogin(false);
            // Retries after 2000 ms; the counter rises only when the runnable runs, so it stays
            // unchanged while the retry is pending.
            handler.postDelayed(() -> {
                mLoginFailureTimes++;
                reLogin();
            }, LOGIN_DELAY);
        }
    }

    /**
     * 多多云机登录回调
     */
    @Override
    public void loginByDevice(DataObject<LoginBean> mLoginBean) {
        if (mLoginBean != null && mLoginBean.getStatus() == 1) {
            ALog.i("云设备登陆成功。。。。。。。。。。。。");
            // Success mirrors login(), except that the saved password is a fixed value and the
            // account record stores whatever the username and password fields currently hold.
            SPUtils.saveUserInfo(mLoginBean, "123456789");
            isLogin = true;
            SPUtils.setUserLogin();
            LoginCompleteEvent event = new LoginCompleteEvent(mLoginBean.getContent().getUserDetail().getUserId());
            EventBus.getDefault().post(event);
            String landingTime = String.valueOf(System.currentTimeMillis() / 1000);
            AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, username, password, getString(R.string.app_channel),
                    getString(R.string.app_statisticsNo), mLoginBean.getContent().getUserToken().getToken(), landingTime,
                    mLoginBean.getContent().getUserToken().getExpiredTime());
        } else {
            ALog.i("云设备登陆失败。。。。。。。。。。。。");
            SPUtils.setIsLogin(false);
            // Retries deviceLogin after 1000 ms; once the counter reaches 10, deviceLogin sends
            // nothing and no further callback arrives.
            handler.postDelayed(() -> {
                mLoginFailureTimes++;
                deviceLogin();
            }, LOGIN_DELAY / 2);
        }
    }

    @Override
    public void refreshToken(DataObject<RefreshTokenInfo> object) {
        //刷新token
        if (object != null && object.getStatus() == 1) {
            RefreshTokenInfo tokenInfo = object.getContent();
            // The refreshed token, the login time in seconds and expiresIn are stored in
            // preferences, and the token also goes into SystemUserCache; the completion event here
            // carries no user id.
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = tokenInfo.getExpiresIn();
            SPUtils.put("token", tokenInfo.getToken());
            SystemUserCache.Companion.putToken(tokenInfo.getToken());
            SPUtils.put("landingTime", landingTime);
            SPUtils.put("expiresIn", expiresIn);
            SPUtils.setIsLogin(true);
            isLogin = true;
            LoginCompleteEvent event = new LoginCompleteEvent();
            EventBus.getDefault().post(event);
            SPUtils.setUserLogin();
        } else {
            // A failed refresh goes back through reLogin, which tries stored credentials again
            // before it falls back to another refresh.
            handler.postDelayed(() -> {
                mLoginFailureTimes++;
                reLogin();
            }, LOGIN_DELAY);
        }
    }

    /**
     * 获取电话的数据列表
     */
    @Override
    public void getCloudPhoneListInfo(CloudPhoneInfo object) {
        // Fills the shared list only when it is empty, which onStartCommand ensures by clearing it
        // before the request; a failed or empty reply leaves the list as it is.
        if (object != null && object.getStatus() == 1) {
            if (object.getContent() != null && object.getContent().size() > 0) {
                //如果不为空，并且没有数据
                if (com.drasalia.basecommonlib.constant.BmConstant.sPhoneParamsList.size() == 0) {
                    com.drasalia.basecommonlib.constant.BmConstant.sPhoneParamsList.addAll(object.getContent());
                }
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors from login and refresh count as failures and are retried after 2000 ms, the same
        // as a rejected login.
        handler.postDelayed(() -> {
            mLoginFailureTimes++;
            reLogin();
        }, LOGIN_DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending retry runnables so that no login request is sent after the service is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }
}
