/*
 * Shows the signed-in user's profile, taken from the values SPUtils keeps, and routes each row to
 * the screen that edits it. Avatar changes run as a chain: a picked image path goes to the
 * presenter for upload, uploadImg sends the returned URL back as the new avatar, and changeAvatar
 * stores it and posts a sticky UpdateInfo. The same UpdateInfo event, received in updateUserInfo,
 * re-reads every field through refreshWindow, which initDatas also runs on first display. Username
 * and nickname edits come back through onActivityResult and are written straight into their text
 * views.
 */
package com.drasalia.usercenter.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.arouter.log.ALog;
import com.jakewharton.rxbinding2.view.RxView;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.PermissionsUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.Matisse;
import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.engine.impl.GlideEngine;
import com.drasalia.usercenter.matisse.internal.entity.CaptureStrategy;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;
import com.drasalia.usercenter.mvp.presenter.PersonInfoPresenter;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen view for PersonInfoPresenter; it holds no profile state of its own beyond the
 * text views and headUrl.
 */
public class PersonInfoActivity extends BamenMvpActivity<PersonInfoPresenter> implements
        PersonInfoContract.View {

    BamenActionBar mActionBar;
    LinearLayout mLinearHelpCenter;
    ImageView mIvUserIcon;
    LinearLayout mLinearUserName;
    TextView mTvUserName;
    LinearLayout mLinearNikeName;
    TextView mTvNickName;
    LinearLayout mLinearPhone;
    ImageView mIvNoBindPhone;
    TextView mTvPhone;
    LinearLayout mLinearResetPassword;
    LinearLayout mLinearAuthenticate;
    LinearLayout mLinearStopRunScript;


    TextView mTvRealNameCheck;
    Button btnExit;

    /**
     * Request code that Matisse.forResult uses for the avatar picker, matched in onActivityResult.
     */
    protected static final int CHOOSE_PICTURE = 0;

    /**
     * 修改用户名请求码
     */
    public static final int UPDATE_USERNAME_CODE = 1002;
    /**
     * 修改昵称请求码
     */
    public static final int UPDATE_NICKNAME_CODE = 1003;

    @Override
    public void updateHeadSuccess() {

    }

    @Override
    public boolean initEventBus() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        mActionBar = findViewById(R.id.id_bab_activity_userInfo_actionBar);
        mLinearHelpCenter = findViewById(R.id.ll_help_center);
        mIvUserIcon = findViewById(R.id.iv_user_icon);
        mLinearUserName = findViewById(R.id.ll_user_name);
        mTvUserName = findViewById(R.id.tv_user_name);
        mLinearNikeName = findViewById(R.id.ll_nike_name);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mLinearPhone = findViewById(R.id.ll_phone);
        mIvNoBindPhone = findViewById(R.id.iv_no_bind_phone);
        mTvPhone = findViewById(R.id.tv_phone);
        mLinearResetPassword = findViewById(R.id.ll_reset_password);
        mLinearAuthenticate = findViewById(R.id.ll_authenticate);
        mLinearStopRunScript = findViewById(R.id.ll_stoprunscript);
        mTvRealNameCheck = findViewById(R.id.tv_real_name_check);
        btnExit = findViewById(R.id.btn_exit);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setMiddleTitle(R.string.user_info, "#000000");
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
    }

    @Override
    public PersonInfoPresenter initPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * A throwable whose message is null or empty produces no toast, so such failures pass silently
     * on screen.
     */
    @Override
    public void onError(Throwable e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
            toast(e.getMessage());
        }
    }

    @Override
    public void initDatas() {
        // Fills the views from SPUtils once the layout is bound; later refreshes come only through
        // updateUserInfo.
        refreshWindow();
    }

    @Override
    public void setEvents() {
        // throttleFirst(1, SECONDS) passes the first tap and drops any further taps in the next
        // second, so a double tap opens one screen, not two.
        RxView.clicks(mLinearHelpCenter).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

            // The picker opens only when both storage permissions are already held; otherwise they
            // are requested and this tap opens nothing.
            boolean isGranted = PermissionsUtils.getInstance(). hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE );
            if(isGranted) {
                // Single-image picker that also offers a camera shot; captured files go through
                // the FileProvider authority built as the package name plus ".MyFileProvider", so
                // that authority must match the manifest entry.
                Matisse.from(PersonInfoActivity.this)
                        .choose(MimeType.ofImage(), true)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, getPackageName() + ".MyFileProvider"))
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(CHOOSE_PICTURE);
            }else{
                // 112 is the permission request code; the prompt title is the app name followed by
                // a storage-permission text.
                PermissionsUtils.getInstance().requestPermissions(this, BmConstant.APP_NAME + "申请存储权限",
                        112, true, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
            }


        });

        RxView.clicks(mLinearUserName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // When the stored username status equals 2 the tap is ignored and the editor never
            // opens.
            if (SPUtils.getUsernameStatus() == 2) {
                return;
            }
            // ModifyUserInfoActivity is shared by both edits; the "type" extra (1 username, 2
            // nickname) picks the field, and the request code picks which text view
            // onActivityResult updates.
            Intent mIntent = new Intent(PersonInfoActivity.this, ModifyUserInfoActivity.class);
            mIntent.putExtra("title", "修改用户名");
            mIntent.putExtra("type", 1);
            startActivityForResult(mIntent, UPDATE_USERNAME_CODE);
        });
        RxView.clicks(mLinearNikeName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent mIntent = new Intent(this, ModifyUserInfoActivity.class);
            mIntent.putExtra("title", "修改昵称");
            mIntent.putExtra("type", 2);
            startActivityForResult(mIntent, UPDATE_NICKNAME_CODE);
        });
        RxView.clicks(mLinearPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // A stored phone number leads to the change-phone flow; an empty or missing one leads
            // to binding a new phone.
            if(!TextUtils.isEmpty(SPUtils.getPhone())) {
                startActivity(new Intent(PersonInfoActivity.this, ChangePhoneActivity.class));
            }else {
                startActivity(new Intent(PersonInfoActivity.this, BindTelActivity.class));
            }
        });
        RxView.clicks(mLinearResetPassword).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(PersonInfoActivity.this, ChangePasswordActivity.class));
        });
        RxView.clicks(mLinearAuthenticate).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Authentication value 1 opens the read-only details, and any other value opens the
            // verification form.
            if (SPUtils.getAuthentication() == 1) {
                startActivity(new Intent(PersonInfoActivity.this, AuthenticateInfoActivity.class));
            } else {
                startActivity(new Intent(PersonInfoActivity.this, AuthenticateActivity.class));
            }
        });

        RxView.clicks(mLinearStopRunScript).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Loads the script class by name at runtime, takes its instance from the static
            // getInstance (hence the null receiver in invoke), then calls stopRunInScript with the
            // user id as text and the token.
            Class<?> aClass = Class.forName("com.zaldetec.kaifaban.guagua.guagua");
            Method method = aClass.getMethod("getInstance");
            Method method2= aClass.getMethod("stopRunInScript",String.class,String.class);
            Object o1 = method.invoke(null);
            String result= (String)method2.invoke(o1, String.valueOf(SPUtils.getUserID()),SPUtils.getTokey());

            // The returned string is logged and shown as a long toast as it is; a null result
            // shows an empty toast.
            System.out.println("----stopRunScript_fh:"+result);
            Toast.makeText(PersonInfoActivity.this,result,Toast.LENGTH_LONG).show();

        });

        RxView.clicks(btnExit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Stored login data is cleared before ExitAppEvent is posted, so any subscriber that
            // reacts already sees the logged-out state.
            SPUtils.exitLogin();
            EventBus.getDefault().post(new ExitAppEvent());
            finish();
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Branches on requestCode only; each case checks the returned intent and its extra itself,
        // so a null intent leaves the screen unchanged.
        switch (requestCode) {
            case CHOOSE_PICTURE:
                if (data != null) {
                    // Only the first path is uploaded, which fits the picker's maxSelectable(1).
                    List<String> mSelectPath = Matisse.obtainPathResult(data);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        //上传选中的图片
                        mPresenter.uploadUserHead(mSelectPath.get(0));
                    }
                }
                break;
            case UPDATE_USERNAME_CODE:
                // An empty or missing "updateName" extra keeps the name already shown.
                if (data != null &&!TextUtils.isEmpty(data.getStringExtra("updateName"))){
                    String updateName = data.getStringExtra("updateName");
                    mTvUserName.setText(updateName);
                }
                break;
            case UPDATE_NICKNAME_CODE:
                if (data != null &&!TextUtils.isEmpty(data.getStringExtra("updateNick"))){
                    String updateNick = data.getStringExtra("updateNick");
                    mTvNickName.setText(updateNick);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传成功后的头像地址
     */
    private String headUrl;

    /**
     * 图像上传成功
     *
     * @param url 图像
     */
    @Override
    public void uploadImg(String url) {

        // Kept so the URL outlives this call; the avatar finally displayed comes from
        // changeAvatar.
        headUrl = url;
        ALog.i("Better.Tan", "userUrl = " + headUrl);
        // The modify request reuses the shared signed public parameters and adds the session token
        // and the uploaded URL as "avatar".
        Map<String, Object> mTokenMap = MD5Util.getPublicParams();
        mTokenMap.put("token", SPUtils.getTokey());
        mTokenMap.put("avatar", headUrl);
        mPresenter.modifyAvatar(mTokenMap);


    }

    @Override
    public void onUploadImgFailure() {
        // Posted to the UI thread so the toast works whichever thread the presenter reports the
        // failure from.
        runOnUiThread(() -> {
            toast("头像上传错误，请重新上传");

        });
    }

    @Override
    public void changeAvatar(LoginBean.UserDetailBean userDetailBean) {
        // Shows the server's avatar rather than headUrl, then persists it under LOGIN_Avatar so
        // refreshWindow and other screens read the same value.
        String avatar = userDetailBean.getAvatar();
        BmImageLoader.displayCircleImage(this, avatar, mIvUserIcon, R.drawable.weidenglu_touxiang);
        SPUtils.put(BmConstant.LOGIN_Avatar, avatar);
        // Sticky, so a subscriber registered later still receives it; this activity's own
        // updateUserInfo consumes it.
        EventBus.getDefault().postSticky(new UpdateInfo());
        toast("修改成功");

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo info) {
        refreshWindow();
        // Removing the sticky event after the refresh stops it from being replayed to the next
        // subscriber that registers.
        EventBus.getDefault().removeStickyEvent(info);
    }

    /**
     * Rebuilds every profile field from SPUtils; each empty value falls back to the default icon,
     * an empty string, or the no-phone marker.
     */
    private void refreshWindow() {

        if (!TextUtils.isEmpty(SPUtils.getUserAvatar()))
            BmImageLoader.displayCircleImage(PersonInfoActivity.this, SPUtils.getUserAvatar(), mIvUserIcon, R.drawable.weidenglu_touxiang);
        else {
            mIvUserIcon.setImageResource(R.drawable.weidenglu_touxiang);
        }

        // A null or empty username is shown as "" rather than passed to setText.
        mTvUserName.setText(TextUtils.isEmpty(SPUtils.getUserName()) ? "" : SPUtils.getUserName());

        mTvNickName.setText(!TextUtils.isEmpty(SPUtils.getNickname()) ? SPUtils.getNickname() : "");
        // A bound phone hides the not-bound icon and shows the number masked by
        // StringUtils.hideTel; with no phone, only the icon is made visible.
        if(!TextUtils.isEmpty(SPUtils.getPhone())){
            mIvNoBindPhone.setVisibility(View.GONE);
            mTvPhone.setText(StringUtils.hideTel(SPUtils.getPhone()));
        }else{
            mIvNoBindPhone.setVisibility(View.VISIBLE);
        }
        // Value 1 marks the account verified and makes the row non-clickable; any other value
        // shows the unverified label and makes the row clickable again.
        if(SPUtils.getAuthentication() == 1){
            mTvRealNameCheck.setText("已认证");
            mLinearAuthenticate.setClickable(false);
        }else{
            mTvRealNameCheck.setText("未认证");
            mLinearAuthenticate.setClickable(true);
        }
    }
}
