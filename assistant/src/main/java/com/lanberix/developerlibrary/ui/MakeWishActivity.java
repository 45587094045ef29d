/*
 * Collects a wish request (game name, description and contact number), checks it on submit and
 * passes it to the presenter, which answers through submitMakeWithRequest or onError. The game can
 * come from the launching intent's "gameName" extra or from SelectGameActivity through
 * onActivityResult. Both paths go through setGameName, which hides the name field for a listed
 * game and shows it empty for "其他游戏". The action bar's right title opens MakeWishListActivity and
 * is hidden when the "listShow" extra is false.
 */
package com.lanberix.developerlibrary.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract;
import com.lanberix.developerlibrary.mvp.presenter.MakeWishPresenter;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MakeWishActivity extends BamenMvpActivity<MakeWishPresenter> implements MakeWishContract.View {

    /**
     * etName is always the source of the submitted title; when a listed game is picked it is
     * filled with that name and hidden, so submit still reads a value from it.
     */
    private EditText etName, etContent, etPhone;
    private TextView tvGame;
    /**
     * Holds only the name passed in the launch intent; a game picked later through
     * onActivityResult does not update it.
     */
    public String gameName;
    public boolean isListShow;

    /**
     * Called by the presenter with the server reply, where status 1 means success. On failure the
     * toast shows the reply's msg, or network_err when the reply is null or its msg is empty.
     * Success closes the screen.
     */
    @Override
    public void submitMakeWithRequest(DataObject resultDataObject) {
        hideLoading();
        if (null == resultDataObject || 1 != resultDataObject.getStatus()) {
            toast(null == resultDataObject || TextUtils.isEmpty(resultDataObject.getMsg()) ? getString(R.string.network_err) : resultDataObject.getMsg());
            return;
        }
        hideLoading();
        toast("提交成功");
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        etName = findViewById(R.id.et_name);
        etContent = findViewById(R.id.et_content);
        etPhone = findViewById(R.id.et_phone);
        tvGame = findViewById(R.id.tv_game);
        tvGame.setOnClickListener(this);
        // Lets a caller preselect a game; a missing or empty extra leaves the name field visible
        // for free typing.
        gameName = getIntent().getStringExtra("gameName");
        if(!TextUtils.isEmpty(gameName)){
            setGameName(gameName);
        }
        BamenActionBar baActionBar = findViewById(R.id.action_bar);
        // Defaults to true, so the list entry is shown unless the caller passes false.
        isListShow = getIntent().getBooleanExtra("listShow", true);
        TextView tvRight = baActionBar.getRightTitle();
        tvRight.setVisibility(isListShow ? View.VISIBLE : View.GONE);
        tvRight.setText(R.string.make_with_list);
        // registerOnClick routes these views to this activity's onClick, which matches the right
        // title and back button by their action bar ids.
        registerOnClick(new View[]{tvRight});
        baActionBar.setActionBarBackgroundColor("#ffffff");
        baActionBar.setBackBtnResource(R.drawable.back_black);
        baActionBar.setMiddleTitle(R.string.make_with, "#000000");
        registerOnClick(new View[]{baActionBar.getBackBtn()});
        registerOnClick(new int[]{R.id.tv_submit});


        // 拒绝输入表情符号
        InputFilter emojiFilter = new InputFilter() {
            // Matches surrogate pairs whose high surrogate is U+D83C or U+D83D, plus any single
            // character in U+2600–U+27FF.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the whole inserted source, so returning "" drops the entire insertion
                // even if only one character matches; for example, pasting "ab" followed by one
                // matching symbol inserts nothing. Returning null keeps the input as typed.
                Matcher emojiMatcher = pattern.matcher(source);
                if (emojiMatcher.find()) {
                    toast("只能输入汉字,英文，数字");
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the view's filter array, so a length limit set on this field in the
        // layout would no longer apply.
        etName.setFilters(new InputFilter[]{emojiFilter});
    }

    @Override
    public MakeWishPresenter initPresenter() {
        return new MakeWishPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        hideLoading();
        if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
            ALog.e(throwable.getMessage());
        }
        toast(getString(R.string.network_err));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_make_wish;
    }

    @Override
    public void onClick(View v) {
        // Dispatch for all registered views: back, submit, game picker and the list entry in the
        // right title.
        int id = v.getId();
        if (id == R.id.id_ib_view_actionBar_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Fields are checked in order (name, content, phone); the first empty one shows a
            // toast and stops the submit before any request is built.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("请输入游戏名称");
                return;
            }
            // For the "其他游戏" choice the typed name is prefixed; typing "Abc" submits the title
            // "其他游戏-Abc".
            if(tvGame.getText().equals("其他游戏")){
                name = "其他游戏-"+name;
            }
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast("请详细描述辅助功能，多多益善");
                return;
            }
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toast("请填写QQ号，以便通知辅助上架");
                return;
            }
            // Starts from the shared public parameters from MD5Util and adds the three form fields
            // under the keys the presenter sends.
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("title", name);
            params.put("content", content);
            params.put("contact", phone);
            mPresenter.submitMakeWith(params);
            // The dialog is shown after the request is handed off; hideLoading in
            // submitMakeWithRequest or onError dismisses it.
            showLoadingDialog("提交中");
        } else if (id == R.id.tv_game) {
            SelectGameActivity.Companion.start(this);
        } else if (id == R.id.id_tv_view_actionBar_rightTitle) {
            MakeWishListActivity.Companion.start(this);
        }
    }

    /**
     * 用来接收下级Activity返回的数据的.<br>
     * requestCode 请求码 , resultCode 结果码 , data 数据.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 100 under request code 100 is handled; any other result leaves the form
        // unchanged.
        if (resultCode == 100 && requestCode == 100) {
            String name = data.getStringExtra("gameName");
            if(!TextUtils.isEmpty(name)){
                setGameName(name);
            }
        }
    }

   /**
    * Keeps the picker label and the name field in step: a listed game fills etName and hides it,
    * while "其他游戏" clears it and shows it for typing.
    */
   private void setGameName(String name) {
        tvGame.setText(name);
       if(name.equals("其他游戏")){
           etName.setText("");
           etName.setVisibility(View.VISIBLE);
       }else{
           etName.setText(name);
           etName.setVisibility(View.GONE);
       }

    }
}
