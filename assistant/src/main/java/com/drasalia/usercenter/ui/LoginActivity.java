/*
 * Runs the account login screen. On start it fills the username and password fields from the first
 * source that has both: the local account record, then SPUtils, then a config file on external
 * storage. When the login button is clicked, a positive cloud id stored in SPUtils selects device
 * login; otherwise doLogin validates the form and calls the presenter. The presenter answers
 * through loginResponse, setPassword, loginByDevice, userNameExpired or onError. The username and
 * password fields are shared state: doLogin or loginByDevice writes them, and the callbacks later
 * read them to store the account. A RegisterEvent from the registration screen fills the form and
 * logs in at once.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.SimpleUserLocalRecord;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.interfaces.EditTextChangeListenerImpl;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AESUtils;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BMToast;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.download.utils.CommonUtils;
import com.drasalia.basecommonlib.utils.FileUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.ObjectUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.TDBuilder;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.UserNameAdapter;
import com.drasalia.usercenter.event.RegisterEvent;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;
import com.drasalia.usercenter.mvp.presenter.LoginMainPresenter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆 view
 *
 */
public class LoginActivity extends BamenMvpActivity<LoginMainPresenter> implements LoginMainContract.View {

    //是否是注册页面注册过来，替换passWord，
    public boolean isRegister = false;
    /**
     * Set from the "jumpType" extra in initDatas, which replaces the empty default with null when
     * the extra is absent. It is only passed on to newLogin.
     */
    public String type = "";
    /**
     * Read from the "jumpPage" extra and compared in loginResponse to choose the screen after
     * success. The comparison calls equals on the literals, so a null value simply falls through
     * to the default branch.
     */
    public String jumpPage = "";
    //私密协议
    TextView tvPrivacyAgreement;
    //用户协议
    TextView tvUserAgreement;
    /**
     * Its checked state decides in onClick whether the password is shown in plain text or masked.
     */
    CheckBox passwordToggle;
    private TextView tvRegister;
    /**
     * The "remember" box. Every change is written to SPUtils.setSavePassword, and its state is
     * sent as the last argument of newLogin.
     */
    private CheckBox checkBox;

    /**
     * Must be checked before doLogin sends anything. The device-login path in onClick never looks
     * at it.
     */
    private CheckBox cbAgreement;
    /**
     * Written by doLogin from the trimmed input, or by loginByDevice from SPUtils. Read later by
     * the response callbacks when the account is stored.
     */
    private String username;
    /**
     * May be replaced in loginResponse by a generated password, which setPassword then saves.
     */
    private String password;
    /**
     * 自定义标题
     */
    BamenActionBar mActionBar;
    /**
     * 输入框用户名
     */
    TextInputEditText inputUsernameEt;
    /**
     * 输入框密码
     */
    TextInputEditText inputPasswordEt;
    /**
     * 用户名错误提示
     */
    TextView showUsernameErrTv;
    /**
     * 密码错误提示
     */
    TextView showPasswordErrTv;


    /**
     * 登录
     */
    Button btnLogin;
    /**
     * 找回密码
     */
    TextView tvLoginFindPassword;

    /**
     * Arrow that opens the list of stored accounts. It is visible only when
     * AppUtils.getLoginInfoStr() is non-empty at start, and it is hidden once the last entry is
     * deleted.
     */
    ImageView ivUserName;

    //历史登录用户
    private UserNameAdapter adapter;

    /**
     * Created on the first arrow click and reused afterwards. The adapter callbacks dismiss it,
     * which they can only do after it has been shown.
     */
    private PopupWindow popupWindow;


    @Override
    public LoginMainPresenter initPresenter() {
        return new LoginMainPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.login_ing));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        // Fallback text used when the throwable is null or has an empty message.
        String errorMsg = getString(R.string.network_err);
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            errorMsg = throwable.getMessage();
        }
        toast(errorMsg);
    }


    @Override
    public void initDatas() {
        // When the extra is true, the registration screen opens on top at once. This screen stays
        // underneath so it can receive the RegisterEvent and log in.
        isRegister = getIntent().getBooleanExtra("isRegister", false);

        if (isRegister) {
            startActivity(new Intent(this, RegisterNameActivity.class));
        }
        // Either extra may come back null when the caller did not set it.
        jumpPage = getIntent().getStringExtra("jumpPage");
        type = getIntent().getStringExtra("jumpType");

        // beforeTextChanged fires before every edit, so an error label left from the last failed
        // check disappears on the first keystroke.
        inputUsernameEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showUsernameErrTv.setVisibility(View.INVISIBLE);
            }
        });

        // Same handling for the password error label.
        inputPasswordEt.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                showPasswordErrTv.setVisibility(View.INVISIBLE);

            }
        });

    }

    @Override
    public void setEvents() {
        // The stored record wins. SPUtils is used only when no record exists, and the files are
        // tried only when a value is still missing.
        String username = "", password = "";
        SimpleUserLocalRecord userRecord = AccountUtils.query();
        if (userRecord != null) {
            username = userRecord.getUsername();
            password = userRecord.getPassword();
        } else {
            username = SPUtils.getUserName();
            password = SPUtils.getPassword();
        }
        // One empty value is enough to go to the files. A valid pair found there replaces both
        // values.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            String loginInfo = "";
            // This file holds encrypted text. After AppUtils.decrypt, only the part before the
            // first "#renyu#" separator is kept, so only the first stored entry is used.
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/ryUserInfo.config";
            File myFile = new File(filePath);
            if (myFile.exists()) {
                loginInfo = FileUtils.readFile(myFile);
                ALog.e("获取数据数据");
                if (!TextUtils.isEmpty(loginInfo)) {
                    try {
                        loginInfo = AppUtils.decrypt(loginInfo).split("#renyu#")[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginInfo = "";
                    }
                }
            } else {
                // The second file is read as it is, with no decryption step.
                filePath = Environment.getExternalStorageDirectory().getPath() + "/ry_user.config";
                myFile = new File(filePath);
                loginInfo = FileUtils.readFile(myFile);
            }
            if (!TextUtils.isEmpty(loginInfo)) {
                // Each entry is "name:password". For example, "abc:xyz" gives username abc and
                // password xyz. A string with no colon changes nothing, and any text after a
                // second colon is dropped.
                String[] user = loginInfo.split(":");
                if (user.length >= 2) {
                    username = user[0];
                    password = user[1];
                }
            }
        }

        inputUsernameEt.setText(username);
        inputPasswordEt.setText(password);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_activity_login_login) {
            // Checked first, so neither login path runs without a network.
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                BMToast.show(LoginActivity.this, resources.getString(R.string.network_err));
                return;
            }
            // A positive id selects device login and is also copied into BmConstant.CLOUD_ID for
            // other code to read.
            Long cloudId = SPUtils.getDuoduoCloudPlatform();
            if (0 < cloudId) {
                BmConstant.CLOUD_ID = cloudId;
                // The payload is "ddy_" + id + "#" + millis, so id 42 at time 1000 gives
                // "ddy_42#1000". It is encrypted with AESUtils.encryptData and sent as
                // encryptedData.
                long currentTimeMillis = System.currentTimeMillis();
                //设备当前时间 currentTimeMillis
                String data = "ddy_" + BmConstant.CLOUD_ID + "#" + currentTimeMillis;
                String encryptedData = AESUtils.encryptData(data, "YOUR_AES_KEY");
                ALog.i("data=" + data);

                Map<String, Object> param = MD5Util.getPublicParams();
                param.put("encryptedData", encryptedData);
                param.put("autogenerationUsername", true);
                // The result comes back in loginByDevice.
                mPresenter.loginByDevice(param);
            } else {
                //账号密码登录
                doLogin();
            }

        } else if (v.getId() == R.id.id_tv_activity_login_findPassword) {
            //忘记密码
            CommonWebViewActivity.startWebView(context, BmConstant.HELP, "客服中心");


        } else if (v.getId() == R.id.iv_activity_login_password_toggle) {
            //显示隐藏密码
            if (passwordToggle.isChecked()) {
                // HideReturnsTransformationMethod shows the characters;
                // PasswordTransformationMethod masks them again.
                inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v.getId() == R.id.tv_user_agreement) {
            //用户协议
            CommonWebViewActivity.startWebView(context, BmConstant.USER_PROTOCOL, "用户协议");
        } else if (v.getId() == R.id.tv_privacy_agreement) {
            //隐私协议
            CommonWebViewActivity.startWebView(context, BmConstant.PRIVACY_PROTOCOL, "隐私协议");
        } else if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterNameActivity.class));
        } else if (v.getId() == R.id.iv_user_name) {
            // The arrow points up while the popup is open. The dismiss listener set below turns it
            // back.
            ivUserName.setImageResource(R.drawable.ic_arrow_top);
            // The adapter is built once. Its list is getLoginInfoStr() split on "#renyu#", and
            // each item is a "name:password" entry.
            if (adapter == null) {
                List<String> users = Arrays.asList(AppUtils.getLoginInfoStr().split("#renyu#"));
                adapter = new UserNameAdapter(this, users);
                adapter.setOnUserNameItemClick(new UserNameAdapter.OnUserNameItemClick() {
                    @Override
                    public void onItemClick(String item) {
                        // Picking an entry fills both fields. An entry without a colon only closes
                        // the popup.
                        String[] split = item.split(":");
                        if (split.length >= 2) {
                            inputUsernameEt.setText(split[0]);
                            inputPasswordEt.setText(split[1]);
                        }
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onDeleteClick(String item) {
                        // removeLoginInfo returns the stored string that is left. A non-empty
                        // result rebuilds the list. An empty one hides the arrow and closes the
                        // popup, because nothing is left to show.
                        if (adapter.getDatas().indexOf(item) >= 0) {
                            String loginInfo = AppUtils.removeLoginInfo(item);
                            if (!TextUtils.isEmpty(loginInfo)) {

                                List<String> users = Arrays.asList(loginInfo.split("#renyu#"));
                                adapter.setDatasAndNotify(users);
                            } else {
                                ivUserName.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            }
                        }
                    }
                });
            }

            if (popupWindow == null) {
                // Width is the display width minus 32dp. Being focusable and outside-touchable,
                // with a background set, lets a tap outside close the popup.
                RecyclerView listView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.pop_user_name, null);
                listView.setAdapter(adapter);
                popupWindow = new PopupWindow(listView, getWindowManager().getDefaultDisplay().getWidth() - AppUtils.dp2px(32), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            } else {
                // Later clicks reload the list, so entries added or deleted since the last open
                // are shown.
                List<String> users = Arrays.asList(AppUtils.getLoginInfoStr().split("#renyu#"));
                adapter.setDatasAndNotify(users);
            }
            // Set again on every open. It restores the down arrow however the popup closes.
            popupWindow.setOnDismissListener(() -> {
                ivUserName.setImageResource(R.drawable.ic_arrow_button);
            });
            // Anchored just below the username field.
            popupWindow.showAsDropDown(inputUsernameEt);

        }
    }


    @Override
    public void initViews() {
        super.initViews();
        mActionBar = findViewById(R.id.id_login_actionBar);
        inputUsernameEt = findViewById(R.id.id_et_activity_login_inputUsername);
        inputPasswordEt = findViewById(R.id.id_et_activity_login_inputPassword);
        showUsernameErrTv = findViewById(R.id.id_tv_activity_login_showUsernameErr);
        showPasswordErrTv = findViewById(R.id.id_tv_activity_login_showPasswordErr);
        passwordToggle = findViewById(R.id.iv_activity_login_password_toggle);
        ivUserName = findViewById(R.id.iv_user_name);
        btnLogin = findViewById(R.id.id_btn_activity_login_login);
        tvLoginFindPassword = findViewById(R.id.id_tv_activity_login_findPassword);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        // The user-agreement label starts with the app name.
        tvUserAgreement.setText(String.format("%s用户协议", BmConstant.APP_NAME));
        // setFlags replaces every paint flag with underline alone, which is why antialiasing is
        // turned on again on the next line.
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAgreement.getPaint().setAntiAlias(true);
        tvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
        tvPrivacyAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyAgreement.getPaint().setAntiAlias(true);

        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.getBackBtn().setOnClickListener(v -> finish());

        tvRegister = findViewById(R.id.tv_register);
        // Only the "去注册" part is drawn underlined and in the darker color.
        tvRegister.setText(Html.fromHtml("还没有账号？<font color='#323232'><u>去注册</u></font>"));
        tvRegister.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyAgreement.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        tvLoginFindPassword.setOnClickListener(this);
        ivUserName.setOnClickListener(this);
        // Shown only when stored account entries exist.
        ivUserName.setVisibility(!TextUtils.isEmpty(AppUtils.getLoginInfoStr()) ? View.VISIBLE : View.GONE);
        checkBox = findViewById(R.id.cb_remember);
        cbAgreement = findViewById(R.id.cb_agreement);
        Drawable dr = ContextCompat.getDrawable(this, R.drawable.selector_common_checkbox);
        // The remember box is restored and listened to only when the drawable resolves. If it is
        // null, neither happens.
        if (dr != null) {
            dr.setBounds(0, 0, AppUtils.dp2px(14), AppUtils.dp2px(14));
            checkBox.setCompoundDrawables(dr, null, null, null);
            // Restores the saved choice before the listener is attached, so restoring it does not
            // write it back.
            checkBox.setChecked(SPUtils.isSavePassword());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> SPUtils.setSavePassword(isChecked));

            // mutate gives the agreement box its own drawable state, separate from the remember
            // box, which uses the same selector.
            Drawable drAgreement = Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.selector_common_checkbox)).mutate();
            drAgreement.setBounds(0, 0, AppUtils.dp2px(14), AppUtils.dp2px(14));
            cbAgreement.setCompoundDrawables(drAgreement, null, null, null);

        }
    }


    /**
     * Checks run in order: username, then password, then agreement. The first failure shows its
     * message and returns before any request is sent.
     */
    private void doLogin() {
        // Trimmed, so "  a " is sent as "a" and input of only spaces counts as empty.
        username = inputUsernameEt.getText().toString().trim();
        password = inputPasswordEt.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            showUsernameErrTv.setText(resources.getString(R.string.empty_username_or_tel));
            showUsernameErrTv.setVisibility(View.VISIBLE);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showPasswordErrTv.setVisibility(View.VISIBLE);
            showPasswordErrTv.setText(resources.getString(R.string.empty_password));
            return;
        }
        if (!cbAgreement.isChecked()) {
            BMToast.show(ArouterApplcation.getInstance(), "请勾选并同意用户使用协议");
            return;
        }

        // The analytics event is recorded only after all checks pass.
        TDBuilder.onEvent(this, "登录页", "登录");

        Map<String, Object> mParam = MD5Util.getPublicParams();
        mParam.put("accountNumber", username);
        mParam.put("password", password);

        // virtual is 1 when BmConstant.isEmulator is set or the current flavor appears in
        // NO_GIFT_INTEGRAL_FLAVOR, and 0 otherwise.
        boolean isVirtual;
        if (BmConstant.isEmulator) {
            isVirtual = true;
        } else {
            isVirtual = false;
            for (String channel : BmConstant.NO_GIFT_INTEGRAL_FLAVOR) {
                if (channel.equals(BmConstant.CURRENT_FLAVOR)) {
                    isVirtual = true;
                    break;
                }
            }
        }

        mParam.put("virtual", isVirtual ? 1 : 0);

        // The outcome arrives in loginResponse, userNameExpired or onError.
        mPresenter.newLogin(mParam, isRegister, type, checkBox.isChecked());
    }


    @Override
    public void loginResponse(LoginBean data, boolean isReBatchGifts) {
        //返回登陆的数据
        if (!ObjectUtils.isEmpty(data.getUserDetail())) {
            // A status of 0 makes the code generate a random password and send it with the token
            // through setPassword. It is kept in this.password so setPassword can store it. The
            // navigation and saving steps are skipped on this path.
            if (data.getUserDetail().getPasswordStatus() == 0) {
                String password = CommonUtils.getRandomPassword();
                Map<String, Object> param = MD5Util.getPublicParams();
                param.put("token", data.getUserToken().getToken());
                param.put("password", password);
                this.password = password;
                this.mPresenter.setPassword(param);
            } else {
                // Posts the register flag and user id first, then picks the next screen from
                // jumpPage.
                EventBus.getDefault().post(new LoginCompleteEvent(this.isRegister, data.getUserDetail().getUserId()));
                MobclickAgent.onEvent(context, "101");
                //登陆成功后
                if ("/user/SignInActivity".equals(jumpPage)) {
                    //从签到页面进去的，直接登陆成功返回包签到界面
                    ARouter.getInstance()
                            .build("/user/IntegralMallActivity")
                            .withBoolean("autoSing", true)
                            .navigation();
                } else if ("vip.details".equals(jumpPage)) {
                    //VIP中心
                    VipCenterActivity.startVipCenter(this, 0);
                } else {
                    // MainActivity opens only for a registration where isExistenceRecord() is
                    // false, the device is not an emulator and isReBatchGifts is true. The check
                    // runs before saveExistenceRecord below.
                    if (isRegister && !AppUtils.isExistenceRecord() && !BmConstant.isEmulator && isReBatchGifts) {
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }
                }
                Log.w("SharedPreferencesUtil", "登录成功");
                // Seconds since the epoch, as text. For example, 12345678 ms gives "12345".
                String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
                // Stores the current account with the username and password kept from doLogin.
                AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, username, password, getString(R.string.app_channel), getString(R.string.app_statisticsNo), data.getUserToken().getToken(), loginTime, data.getUserToken().getExpiredTime());
                AppUtils.saveExistenceRecord();
                // The returned record is not used here.
                AccountUtils.query();
                toast("登录成功");
                finish();
            }
        }
    }

    @Override
    public void setPassword(DataObject data) {
        // Saves the generated password under the "password" key. The event is posted with no user
        // details.
        SPUtils.put("password", password);
        EventBus.getDefault().post(new LoginCompleteEvent());
        finish();

    }

    @Override
    public void loginByDevice(DataObject<LoginBean> data) {
        // Status 1 means success. Any other result is only logged: the screen stays open and the
        // user sees no message.
        if (data != null && data.getStatus() == 1) {
            ALog.i("云设备登陆成功。。。。。。。。。。。。");
            // After saving the response, username and password are read back from SPUtils so the
            // account record can be stored.
            SPUtils.saveUserInfo(data, "123456789");
            SPUtils.setUserLogin();
            username = SPUtils.getUserName();
            password = SPUtils.getPassword();
            // The user id is sent with the event only when user details are present.
            if (data.getContent().getUserDetail() != null) {
                EventBus.getDefault().post(new LoginCompleteEvent(data.getContent().getUserDetail().getUserId()));
            } else {
                EventBus.getDefault().post(new LoginCompleteEvent());
            }
            String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
            AccountUtils.insertOrUpdate(BmConstants.TYPE_CURRENT_LOGIN, username, password, getString(R.string.app_channel), getString(R.string.app_statisticsNo), data.getContent().getUserToken().getToken(), loginTime, data.getContent().getUserToken().getExpiredTime());
            AccountUtils.query();
            finish();
        } else {
            ALog.i("云设备登陆失败。。。。。。。。。。。。");
        }
    }

    /**
     * 用户名过期，去修改用户名
     */
    @Override
    public void userNameExpired() {
        // Only a callback value of 3 opens ModifyUserNameActivity. It passes the current field
        // text under the "userName" and "passWord" extras.
        BMDialogUtils.getDialogTwoBtn(this, getString(R.string.user_name_expired_login), getString(R.string.no), getString(R.string.modify_user_name), (dialog, which) -> {
            if (which == 3) {
                startActivity(new Intent(this, ModifyUserNameActivity.class).putExtra("userName", Objects.requireNonNull(inputUsernameEt.getText()).toString()).putExtra("passWord", Objects.requireNonNull(inputPasswordEt.getText()).toString()));
            }
        }).show();
    }


    //注册成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent event) {
        ALog.i("登录");
        // Fills the form from the event and sets isRegister, so newLogin and loginResponse treat
        // this as a registration. doLogin's checks still apply, so the agreement box must already
        // be checked.
        inputUsernameEt.setText(event.account);
        inputPasswordEt.setText(event.password);
        //注册进去的，自动登陆
        isRegister = true;
        doLogin();
    }

    @Override
    public boolean initEventBus() {
        // onRegisterComplete depends on this screen being subscribed to EventBus, which this true
        // value requests.
        return true;
    }


}
