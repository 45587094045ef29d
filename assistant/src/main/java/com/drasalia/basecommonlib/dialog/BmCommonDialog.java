/*
 * Builds a title-less dialog from one shared template layout, keeping buttons, the input box and
 * the checkbox visible according to an integer type passed to the static factories. The
 * constructor inflates the layout, finds the views and wires the clicks, so the chained setters
 * can be called right after creation and before show(). Each setter writes one view and returns
 * the dialog. Clicks report a view code to a single OnDialogClickListener. The back key does
 * nothing, so the buttons and, when enabled, a touch outside are what close it.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.ConvertUtils;

public class BmCommonDialog extends Dialog {
    /**
     * The constructor overwrites this with the factory's type. initView reads it to choose the
     * layout variant, and getType exposes it.
     */
    private int type = LEFT_VIEW;
    private boolean canceledOnTouchOutside;
    private TextView tv_title;
    private TextView tv_content;
    private EditText et_input;//输入框
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_left;

    private CheckBox cb_nomore;
    private RelativeLayout rl_click;
    private TextView tv_title_hint;

    /**
     * These constants are both the dialog types read by initView and the view codes passed to
     * OnViewClick. initView also accepts the bare values 6 and 7 as types, which have no named
     * constant.
     */
    public static final int LEFT_VIEW = 1;
    public static final int MIDDLE_VIEW = 2;//取消
    public static final int RIGHT_VIEW = 3;//确定
    public static final int TITLE_HINT_VIEW = 4;//标题提示
    public static final int CONTENT_VIEW = 5;

    private View contentView;

    /**
     * Order matters here. requestWindowFeature must run before setContentView, or Android throws.
     * initView needs the content set before findViewById can find anything. setListener comes last
     * because its lambdas use the view fields that initView fills.
     */
    private BmCommonDialog(Context context, int dialogType, boolean canCancel) {
        super(context);
        this.type = dialogType;
        this.canceledOnTouchOutside = canCancel;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.dialog_common_template, null, false);
        setContentView(contentView);
        initView();
        setListener();
    }

    public int getType() {
        return type;
    }

    public static BmCommonDialog createNewDialog(Context context,
                                                 int dialogType,
                                                 boolean canCancel) {
        return new BmCommonDialog(context, dialogType, canCancel);
    }

    /**
     * Defaults canCancel to true, so a touch outside the dialog dismisses it.
     */
    public static BmCommonDialog createNewDialog(Context context,
                                                 int dialogType) {
        return new BmCommonDialog(context, dialogType, true);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_left = (TextView) findViewById(R.id.tv_left);
        cb_nomore = (CheckBox) findViewById(R.id.cb_nomore);
        rl_click = (RelativeLayout) findViewById(R.id.rl_click);
        tv_title_hint = (TextView) findViewById(R.id.tv_title_hint);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Each type hides a different set of views. RIGHT_VIEW leaves only title, content, title
        // hint and confirm. Type 6 keeps the input box. Type 7 shows the checkbox and drops
        // cancel. Types 1, 2 and 3 and any unknown value also get a 14 dp top margin on the button
        // row; types 4 to 7 keep the layout's own margin.
        switch (type) {
            case LEFT_VIEW:
                et_input.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                setRLMarginTop(14);
                break;
            case MIDDLE_VIEW:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                setRLMarginTop(14);
                break;
            case RIGHT_VIEW:
                et_input.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                setRLMarginTop(14);
                break;
            case TITLE_HINT_VIEW:
                et_input.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;
            case CONTENT_VIEW:
                et_input.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
            case 6:
                tv_left.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                break;
            case 7:
                et_input.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                break;
            default:
                et_input.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                cb_nomore.setVisibility(View.GONE);
                setRLMarginTop(14);
                break;
        }
    }

    /**
     * The cast requires rl_click to sit in a LinearLayout. setMargins replaces all four margins,
     * so left, right and bottom are reset to 0, not kept from XML. setLayoutParams is called again
     * so the change is applied.
     */
    private void setRLMarginTop(int marginTopDp) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_click.getLayoutParams();
        layoutParams.setMargins(0, ConvertUtils.dip2px(marginTopDp), 0, 0);
        rl_click.setLayoutParams(layoutParams);
    }

    /**
     * A null title is ignored and keeps the layout's text. The int overload below has no such
     * guard.
     */
    public BmCommonDialog setTitleText(String title) {
        if (title == null) {
            return this;
        }
        tv_title.setText(title);
        return this;
    }

    public BmCommonDialog setTitleText(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public BmCommonDialog setCancel(String title) {
        if (title == null) {
            return this;
        }
        tv_cancel.setText(title);
        return this;
    }

    public BmCommonDialog setCancel(SpannableStringBuilder title) {
        if (title == null) {
            return this;
        }
        tv_cancel.setText(title);
        return this;
    }

    public BmCommonDialog setCancel(int resId) {
        tv_cancel.setText(resId);
        return this;
    }

    public BmCommonDialog setConfirm(String title) {
        if (title == null) {
            return this;
        }
        tv_confirm.setText(title);
        return this;
    }

    public BmCommonDialog setConfirm(SpannableStringBuilder title) {
        if (title == null) {
            return this;
        }
        tv_confirm.setText(title);
        return this;
    }

    public BmCommonDialog setConfirm(int resId) {
        tv_confirm.setText(resId);
        return this;
    }

    /**
     * Unlike the other text setters, this one has no null check and passes the value straight
     * through.
     */
    public BmCommonDialog setTitleHint(String string) {
        tv_title_hint.setText(string);
        return this;
    }

    public BmCommonDialog setContent(CharSequence title) {
        if (title == null) {
            return this;
        }
        tv_content.setText(title);
        return this;
    }

    /**
     * String.valueOf flattens the argument, so any spans on a Spanned input are dropped and only
     * HTML markup in its text is rendered.
     */
    public BmCommonDialog setContentHtml(CharSequence title) {
        if (title == null) {
            return this;
        }
        tv_content.setText(Html.fromHtml(String.valueOf(title)));
        return this;
    }

    /**
     * A SpannableStringBuilder argument picks this overload over the CharSequence one. The link
     * movement method lets clickable spans respond to taps. The transparent highlight hides the
     * colour shown while a span is pressed.
     */
    public BmCommonDialog setContent(SpannableStringBuilder title) {
        if (title == null) {
            return this;
        }
        tv_content.setText(title);
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public BmCommonDialog setContent(int resId) {
        tv_content.setText(resId);
        return this;
    }

    /**
     * Moves the cursor to the end of the new text, for example to position 5 for "hello".
     */
    public BmCommonDialog setInputText(String text) {
        if (text == null) {
            return this;
        }
        et_input.setText(text);
        et_input.setSelection(text.length());
        return this;
    }

    /**
     * Trims surrounding whitespace, so input of only spaces comes back as an empty string.
     */
    public String getTextInput() {
        return et_input.getText().toString().trim();
    }

    /**
     * The checkbox is visible only for type 4 and type 7. Every other type hides it, and the value
     * is whatever its unseen state holds.
     */
    public boolean isChecked() {
        return cb_nomore.isChecked();
    }

    private void setListener() {
        // Unlike the buttons, the content text dismisses only when a listener is set. Without one,
        // a tap on it does nothing.
        tv_content.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(this, CONTENT_VIEW);
                dismiss();
            }
        });

        // The listener runs before dismiss(), so it can still read getTextInput() and isChecked()
        // while the dialog is showing. dismiss() runs even with no listener.
        tv_left.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(this, LEFT_VIEW);
            }
            dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnViewClick(this, MIDDLE_VIEW);
            }
            dismiss();
        });
        tv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.OnViewClick(this, RIGHT_VIEW);
            }
            dismiss();
        });
        tv_title_hint.setOnClickListener(view -> {
            if (listener != null) {
                listener.OnViewClick(this, TITLE_HINT_VIEW);
            }
            dismiss();
        });
    }

    /**
     * Package-private and null until setOnClickListener is called, which is why every click
     * handler checks it.
     */
    OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void OnViewClick(BmCommonDialog dialog, int viewCode);
    }

    public BmCommonDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Swallows the back key even when canCancel is true. canCancel only affects touches outside
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        //不让点击返回事件
    }

    @Override
    public void show() {
        // Requests a new layout pass of the template before showing, so the visibility, margin and
        // text changes made by the setters are measured together.
        this.contentView.requestLayout();
        super.show();
    }
}
