/*
 * Builds a script-defined screen from a window description file, places it inside an activity's
 * scroll area, attaches listeners to each control by its type code, and keeps a row of tab titles
 * in step with the scroll position. initLoad runs the sequence: it fixes the screen size to
 * portrait, builds the UI into a FrameLayout, binds events, attaches the frame, sizes the scroll
 * view and a side list, creates tab titles and finally runs the window load event. All state sits
 * in static fields shared by every method, so initLoad must run before tab clicks or scroll
 * callbacks read mView or tabTitleViews. Clicking a title recolours the titles and scrolls to that
 * page, scrolling recolours the titles to match the page, and msgHandler applies property messages
 * to the current UI.
 */
package com.zaldetec.kaifaban.guagua.init;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myButton;
import com.zaldetec.kaifaban.guagua.UI.myCheck;
import com.zaldetec.kaifaban.guagua.UI.myEdit;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.UI.myEventComboSelChange;
import com.zaldetec.kaifaban.guagua.UI.myEventListScroll;
import com.zaldetec.kaifaban.guagua.UI.myEventListSelChange;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myEventTextChange;
import com.zaldetec.kaifaban.guagua.UI.myEventTextFocusChange;
import com.zaldetec.kaifaban.guagua.UI.myEventTouch;
import com.zaldetec.kaifaban.guagua.UI.myGroup;
import com.zaldetec.kaifaban.guagua.UI.myImage;
import com.zaldetec.kaifaban.guagua.UI.myLabel;
import com.zaldetec.kaifaban.guagua.UI.myProperties;
import com.zaldetec.kaifaban.guagua.UI.myRadio;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.listview.myScrollView;

public class loadScript {

    /**
     * Replaced on each initLoad call; the handler, bindingEvent and all listeners created there
     * read this same instance.
     */
    public static myUI myui; //脚本界面设计-UI
    /**
     * Container the script UI is drawn into; initLoad adds it to list_frame_layout inside the
     * scroll view.
     */
    private static FrameLayout mDiyView = null;
    /**
     * Short side of the screen after initLoad swaps the reported sizes.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Parent of the scroll view; tab titles are added here, and the scroll view is looked up from
     * it again on each tab click and scroll.
     */
    private static RelativeLayout mView;
    /**
     * One title per page, where the array index equals the page index that tab clicks and scroll
     * callbacks pass to selTabGroup.
     */
    private static TextView[] tabTitleViews = null; //标签页标题
    /**
     * Set in bindingEvent from window-type entries; when it stays null, initLoad runs no load
     * event.
     */
    private static myWindow mWindow;

    // 接收回传事件
    public static final Handler msgHandler = new Handler() {
        // Because the Handler is built in a static initializer without a Looper argument, messages
        // are handled on the looper of the thread that first loads this class.
        public void handleMessage(Message msg) {
            // myui is read when each message is handled, so a message handled before initLoad
            // passes null.
            myProperties pro = new myProperties(msg, myui, Ones.context);
            pro.setPro();
        }
    };

    /**
     * The activity layout must contain R.id.list, a myScrollView whose parent is a RelativeLayout
     * and which holds list_frame_layout, and R.id.list1, a ListView; the cast of the parent and
     * the lookups depend on this structure.
     */
    public static void initLoad(Activity windows) {
        screenWidth = Ones.devWidth;
        screenHeight = Ones.devHeight;
        // Keep screenWidth as the shorter side so layout math is always portrait-based; e.g. a
        // 2400x1080 report becomes width 1080, height 2400.
        if (screenWidth > screenHeight) {
            screenWidth = Ones.devHeight;
            screenHeight = Ones.devWidth;
        }
        // The main window file sits at a fixed name under the project's interface folder, which is
        // built from the script root and the project name.
        String path = Ones.scriptRootPath + "/工程文件/" + Ones.gcName + "/界面/1.主窗口.pz";

        //初始化界面
        mDiyView = new FrameLayout(Ones.context);
        myui = new myUI(mDiyView, Ones.context);
        // Must come before bindingEvent, which walks myui's view arrays once the UI is built.
        myui.createUI(confingInterface2.getNewInterfaceFile(path), 10000, false, true);
        myui.tabShow();
        // Events are bound before the container lookup below, so they are bound even when the view
        // is never attached.
        bindingEvent(); //绑定事件

        //把生成的界面加入到自定义界面里
        int v3 = (int) ((confingInterface2.mWin.width + 2) * myUIParam.pcToPhoneZoom) + Util.dp2px(Ones.context, 10);
        myScrollView v1 = windows.findViewById(R.id.list);
        // The cast fails unless the scroll view's parent is a RelativeLayout, which is also where
        // tab titles are added later.
        mView = (RelativeLayout) v1.getParent();
        FrameLayout f = v1.findViewById(R.id.list_frame_layout);
        if (f == null) {
            Util.toastMsg("自定义窗体创建失败=null!");
            // Returning here skips the width changes, tab titles and the window load event.
            return;
        }
        f.addView(mDiyView);

        //重设自定义界面div(myScrollView)的宽度
        ViewGroup.LayoutParams flp = v1.getLayoutParams();
        flp.width = v3;
        v1.setLayoutParams(flp);
        // This listener drives tab highlighting as the user scrolls; it does nothing when no tab
        // settings exist.
        v1.setOnScrollListener(new myScrollChange());

        // 重设list1的宽度
        ListView l1 = windows.findViewById(R.id.list1);
        ViewGroup.LayoutParams p = l1.getLayoutParams();
        // list1 takes half of the space the scroll area leaves, plus 5dp; e.g. (1080 - 753) / 2 =
        // 163 px plus 5dp.
        p.width = (screenWidth - v3) / 2 + Util.dp2px(Ones.context, 5);
        l1.setLayoutParams(p);

        //创建标签页
        createTabTitleView(screenWidth);

        //执行窗口加载事件
        if (mWindow != null && mWindow.loadEvent.length() > 0)
            myEventRun.run(mWindow.loadEvent, mWindow.id);
    }

    //绑定事件
    private static void bindingEvent() {
        // viewType, viewPro and views are parallel arrays with the same index; each viewPro entry
        // must be the class matching its type code, or the cast throws. Type codes outside 1 to 11
        // get no listeners.
        int num = myui.viewType.length;
        for (int i = 0; i < num; i++) {
            //判断界面类型
            if (myui.viewType[i] == 1) { //为窗口类型
                // If several entries are windows, the last one wins.
                mWindow = (myWindow) myui.viewPro[i];

                //判断事件是否存在，不存在则不绑定
                if (mWindow.downEvent.length() > 0 || mWindow.upEvent.length() > 0 || mWindow.moveEvent.length() > 0) {
                    // A touch listener is added only when at least one of the down, up and move
                    // event texts is non-empty.
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }
            } else if (myui.viewType[i] == 2) { //按钮
                myButton b = (myButton) myui.viewPro[i];
                //判断事件是否存在，不存在则不绑定
                if (b.clickEvent.length() > 0) {
                    myui.views[i].setOnClickListener(new myEventClick(myui));
                }

                if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }

            } else if (myui.viewType[i] == 3) { //单选框
                myRadio b = (myRadio) myui.viewPro[i];
                // Radio buttons always get a click listener, whatever their click event text.
                myui.views[i].setOnClickListener(new myEventClick(myui));

                if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }
            } else if (myui.viewType[i] == 4) { //输入框
                // Here the view itself is cast to EditText, so a type 4 entry must be backed by an
                // EditText.
                EditText b = (EditText) myui.views[i];
                myEdit db = (myEdit) myui.viewPro[i];
                if (db.getFocus.length() > 0 || db.loseFocus.length() > 0) {
                    b.setOnFocusChangeListener(new myEventTextFocusChange(myui));
                }
                if (db.textChangeEvent.length() > 0) {
                    // Unlike the other listeners, this one also receives the control's id.
                    b.addTextChangedListener(new myEventTextChange(myui, db.id));
                }
            } else if (myui.viewType[i] == 5) { //列表
                ListView m = (ListView) myui.views[i];
                // Lists always get item-click and scroll listeners, with no check on event text.
                m.setOnItemClickListener(new myEventListSelChange(myui));
                m.setOnScrollListener(new myEventListScroll(myui));
            } else if (myui.viewType[i] == 6) { //分组
                myGroup b = (myGroup) myui.viewPro[i];
                // Group and tab events go on the extra views whose parent id equals this entry's
                // id, not on the entry's own view.
                for (int k = 0; k < myui.mViewExNum; k++) {
                    // viewExPIDs and viewExs are parallel arrays; only the first mViewExNum
                    // entries are read.
                    if (myui.viewExPIDs[k] == b.id) {
                        if (b.clickEvent.length() > 0) {
                            myui.viewExs[k].setOnClickListener(new myEventClick(myui));
                        }

                        if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                            myui.viewExs[k].setOnTouchListener(new myEventTouch(myui));
                        }
                    }
                }
            } else if (myui.viewType[i] == 7) { //标签
                myLabel b = (myLabel) myui.viewPro[i];
                //判断事件是否存在，不存在则不绑定
                if (b.clickEvent.length() > 0) {
                    myui.views[i].setOnClickListener(new myEventClick(myui));
                }

                if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }

            } else if (myui.viewType[i] == 8) { //复选框
                myCheck b = (myCheck) myui.viewPro[i];
                //判断事件是否存在，不存在则不绑定
                if (b.clickEvent.length() > 0) {
                    myui.views[i].setOnClickListener(new myEventClick(myui));
                }

                if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }

            } else if (myui.viewType[i] == 9) { //图片
                //判断事件是否存在，不存在则不绑定
                myImage b = (myImage) myui.viewPro[i];
                if (b.downEvent.length() > 0 || b.upEvent.length() > 0 || b.moveEvent.length() > 0) {
                    myui.views[i].setOnTouchListener(new myEventTouch(myui));
                }

                // Images with id below 3005 get a click listener even with no click event text.
                if (b.clickEvent.length() > 0 || b.id < 3005) { //ID<3005的图片始终绑定点击事件
                    myui.views[i].setOnClickListener(new myEventClick(myui));
                }
            } else if (myui.viewType[i] == 10) { //下拉框
                Spinner s = (Spinner) myui.views[i];
                // Drop-downs always get a selection listener.
                s.setOnItemSelectedListener(new myEventComboSelChange(myui));
            } else if (myui.viewType[i] == 11) { //标签页
                myTab t = (myTab) myui.viewPro[i];
                for (int k = 0; k < myui.mViewExNum; k++) {
                    if (myui.viewExPIDs[k] == t.id) {
                        // Each tab's extra views always get a click listener, with no check on
                        // event text.
                        myui.viewExs[k].setOnClickListener(new myEventClick(myui));
                    }
                }
            }
        }
    }

    //创建标签页组件
    private static void createTabTitleView(int screenW) {
        String color1, color2, color3, color4; //color1为标签页背景色，color2为标签页选中项颜色，color3为标签页字体颜色,color4为选中字体颜色
        int font, sel;
        // Page count; it sets both the number of titles and the width of each title slot.
        int lj = confingInterface2.mPageList.size();
        // With no pages tabTitleViews is not rebuilt, and selTabGroup checks it for null.
        if (lj == 0) {
            return;
        }
        // The array is sized to the page count, so selTabGroup's loop and the page indices line
        // up.
        tabTitleViews = new TextView[lj];

        color1 = "RGB(0,162,232)";
        color2 = "RGB(255,127,39)";
        color3 = "RGB(0,0,0)";
        font = 12;
        // By default the first title starts highlighted.
        sel = 0;
        color4 = "RGB(0,0,0)";
        // An empty colour string or a font size of 0 means "use the default". These defaults must
        // match those in selTabGroup, or a click recolours tabs differently from the first draw.
        if (confingInterface2.mTab != null) {
            if (!confingInterface2.mTab.backColor.equals(""))
                color1 = confingInterface2.mTab.backColor;
            if (!confingInterface2.mTab.selItemColor.equals(""))
                color2 = confingInterface2.mTab.selItemColor;
            if (!confingInterface2.mTab.textColor.equals(""))
                color3 = confingInterface2.mTab.textColor;
            if (confingInterface2.mTab.fontSize != 0)
                font = confingInterface2.mTab.fontSize;
            if (!confingInterface2.mTab.selFontColor.equals(""))
                color4 = confingInterface2.mTab.selFontColor;
            // sel is used as is; a value outside 0 to lj-1 leaves every title unhighlighted at
            // first.
            sel = confingInterface2.mTab.sel;
        }
        //计算每个标签页标题的宽度
        int wx = screenW / lj;
        //创建标题标签
        for (int i = 0; i < lj; i++) {
            // Titles are added to mView below, so the parent must already have been found in
            // initLoad.
            tabTitleViews[i] = new TextView(Ones.context);
            tabTitleViews[i].setText(confingInterface2.mPageList.get(i));
            tabTitleViews[i].setTextColor(Util.getColor(color3));
            tabTitleViews[i].setTextSize(font);
            // The text size is set in the unit that TextView.setTextSize uses by default, scaled
            // pixels.
            tabTitleViews[i].setGravity(Gravity.CENTER); //字体居中
            // The tag is the page index that tabSelEvent1 reads back; it must stay an Integer for
            // the cast there.
            tabTitleViews[i].setTag(i); //与页面对应
            //如果是当前默认选中页面,设置颜色
            if (i == sel) {
                tabTitleViews[i].setBackgroundColor(Util.getColor(color2));
                tabTitleViews[i].setTextColor(Util.getColor(color4));
            } else {
                tabTitleViews[i].setBackgroundColor(Util.getColor(color1));
                tabTitleViews[i].setTextColor(Util.getColor(color3));
            }
            // Each title gets its own listener instance; the page is read from the tag, not from a
            // captured index.
            tabTitleViews[i].setOnClickListener(new tabSelEvent1());
            // The view must be added before setWindowRect, which needs the layout params its
            // parent assigns.
            mView.addView(tabTitleViews[i]);

            //设置标题标签的宽度和位置，顶部边距为53dp
            int top = Util.dp2px(Ones.context, 53);
            // Width wx - 1 leaves a 1px gap between titles; e.g. 269 px in a 270 px slot.
            setWindowRect(tabTitleViews[i], wx * i, top, wx - 1, Util.dp2px(Ones.context, 35));
        }
    }

    //标签页点击事件类
    private static class tabSelEvent1 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in createTabTitleView.
            int iSel = (int) v.getTag();
            //选中标签页标题
            selTabGroup(iSel);
            //改变滚动条位置
            changeTabSel(confingInterface2.mPageList.size(), iSel);
        }
    }

    //颜色变化部分
    private static void selTabGroup(int iSel) {
        // Recolours only; the font size stays as createTabTitleView set it, so fontSize has no
        // default here.
        String color1, color2, color3, color4; //color1为标签页背景色，color2为标签页选中项颜色，color3为标签页字体颜色,color4为选中字体颜色
        color1 = "RGB(0,162,232)";
        color2 = "RGB(255,127,39)";
        color3 = "RGB(0,0,0)";
        color4 = "RGB(0,0,0)";
        if (confingInterface2.mTab != null) {
            if (!confingInterface2.mTab.backColor.equals(""))
                color1 = confingInterface2.mTab.backColor;
            if (!confingInterface2.mTab.selItemColor.equals(""))
                color2 = confingInterface2.mTab.selItemColor;
            if (!confingInterface2.mTab.textColor.equals(""))
                color3 = confingInterface2.mTab.textColor;
            if (!confingInterface2.mTab.selFontColor.equals(""))
                color4 = confingInterface2.mTab.selFontColor;
        }

        // Stays null until createTabTitleView has built titles for at least one page.
        if (tabTitleViews != null) {
            for (int i = 0; i < tabTitleViews.length; i++) {
                // Exactly one title gets the selected colours when iSel is a valid index; any
                // other value leaves all titles in normal colours.
                if (i == iSel) {
                    tabTitleViews[i].setBackgroundColor(Util.getColor(color2));
                    tabTitleViews[i].setTextColor(Util.getColor(color4));
                } else {
                    tabTitleViews[i].setBackgroundColor(Util.getColor(color1));
                    tabTitleViews[i].setTextColor(Util.getColor(color3));
                }
            }
        }
    }

    //改变滚动条位置
    private static void changeTabSel(int lj, int iSel) {
        // Without tab settings a click only recolours the titles and never scrolls.
        if (confingInterface2.mTab != null) {
            // Looked up through mView each time, so mView must have been set by initLoad.
            myScrollView s1 = mView.findViewById(R.id.list);
            // Target Y is the page top plus one group spacing per preceding page, scaled; e.g.
            // (400 + 10 * 2) * 1.5 = 630 for page 2.
            s1.scrollTo(0, (int) ((confingInterface2.mTab.getPagingTop(iSel) + confingInterface2.mGroupSpacing * iSel)
                    * myUIParam.pcToPhoneZoom));
        }
    }

    //设置组件的宽度和高度和位置,组件必须存在父布局之中
    public static void setWindowRect(View v1, int left, int top, int wx, int wy) {
        // getLayoutParams returns the params the parent assigned when the view was added; a
        // RelativeLayout supplies margin params, which the cast below needs.
        ViewGroup.LayoutParams vl1 = v1.getLayoutParams();
        vl1.height = wy;
        vl1.width = wx;
        ((ViewGroup.MarginLayoutParams) vl1).setMargins(left, top, 0, 0);
        // Setting the params again makes the new size and margins take effect in the next layout
        // pass.
        v1.setLayoutParams(vl1);
    }


    //滑动监听
    private static class myScrollChange implements myScrollView.OnScrollChangedListener {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) { //l左,t上
            // t is the new vertical scroll offset, which getPagingIndex maps to a page index.
            int pageNum;

            //存在标签页时才处理
            if (confingInterface2.mTab != null) {
                // Without tab settings scrolling never changes the highlighted title.
                pageNum = confingInterface2.mTab.getPagingIndex(t);
            } else {
                return;
            }

            //判断是否到顶部或底部，如是那么强制改变pageNum的值
            myScrollView v1 = mView.findViewById(R.id.list);
            // The top and bottom edges override getPagingIndex so the first and last titles can
            // always be reached.
            if (v1.getScrollY() == 0) {
                ALog.i("-------------滑动到顶部!");
                pageNum = 0;
            } else if ((v1.getScrollY() + v1.getHeight() - v1.getPaddingTop() - v1.getPaddingBottom()) == v1.getChildAt(0).getHeight()) {
                ALog.i("-------------滑动到底部!");
                pageNum = confingInterface2.mPageList.size() - 1;
            }

            //标签页标题"染色"
            selTabGroup(pageNum);
        }
    }
}
