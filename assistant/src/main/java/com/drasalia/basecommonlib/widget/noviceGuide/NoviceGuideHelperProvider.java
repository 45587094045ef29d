/*
 * Builds a NoviceGuideHelper that highlights one to three on-screen views and places an indicator
 * image for each. Each public entry point either works out indicator coordinates itself or hands
 * its arguments to a private layout method. Every builder reads the views' screen coordinates with
 * getLocationOnScreen, then chains NoviceGuideHelper.Builder, adding highlight areas before
 * indicators and ending with build. The layouts differ in where each indicator sits relative to
 * the view's edges and in which int reaches addHightArea. No state is kept between calls; the
 * class holds only the two direction constants.
 */
package com.drasalia.basecommonlib.widget.noviceGuide;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Factory methods that build a NoviceGuideHelper for one to three views. Every guide built here
 * keeps dismissAnyWhere false and performViewClick true. Screen positions are read once, when a
 * method runs, so the views must already be laid out; before layout their width and height are 0.
 */
public final class NoviceGuideHelperProvider {
    /**
     * Direction codes read only by the single-view provideNoviceGuideHelper switch; OFF_LEFT ends
     * up with the same layout as any unknown code.
     */
    public static final int OFF_LEFT = 1;
    public static final int OFF_RIGHT = 2;

    /**
     * 按指示器偏移方向提供单个高亮引导
     *
     * @param view1          第一个高亮的view
     * @param view1Indicator 第一个高亮的标识图
     * @param offset         指示器偏差
     */
    public static NoviceGuideHelper provideNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int offset, int shape) {
        NoviceGuideHelper noviceGuideHelper;
        // Any value other than OFF_RIGHT, OFF_LEFT included, gives the left-offset layout.
        switch (offset) {
            case OFF_LEFT:
                noviceGuideHelper = provideOffLeftNoviceGuideHelper(activity, view1, view1Indicator, shape);
                break;
            case OFF_RIGHT:
                noviceGuideHelper = provideOffRightNoviceGuideHelper(activity, view1, view1Indicator, shape);
                break;
            default:
                noviceGuideHelper = provideOffLeftNoviceGuideHelper(activity, view1, view1Indicator, shape);
                break;
        }
        return noviceGuideHelper;
    }

    /**
     * Passes shape on in the helper's status slot, so the three highlight areas receive shape; the
     * status argument here does not change the result.
     */
    public static NoviceGuideHelper provideNoviceManageGuideHelper(Activity activity, View view1, View view2, View view3, int view1Indicator, int view2Indicator, int view3Indicator, int shape, int status) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOffManageNoviceGuideHelper(activity, view1, view2, view3, view1Indicator, view2Indicator, view3Indicator, shape);
        return noviceGuideHelper;
    }

    /**
     * Only view1 and view1Indicator reach the layout; view2Indicator takes no part in the guide.
     */
    public static NoviceGuideHelper provideOneNoviceManageGuideHelper(Activity activity, View view1, int view1Indicator, int view2Indicator, int shape) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOneOffManageNoviceGuideHelper(activity, view1, view1Indicator, shape);
        return noviceGuideHelper;
    }

    /**
     * Uses the two-view sliding layout, which divides each view's bottom edge by 1.2 and 1.15.
     * Only status reaches the highlight areas; shape is not passed on.
     */
    public static NoviceGuideHelper provideNoviceSilidingGuideHelper(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int shape, int status) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOffSilidingNoviceGuideHelper(activity, view1, view2, view1Indicator, view2Indicator,status);
        return noviceGuideHelper;
    }

    /**
     * Two-view overload of the name above, using the default layout: indicators at each view's
     * right edge, with the bottom edge divided by 1.3 and 1.36. status reaches the highlight areas
     * and shape is not passed on.
     */
    public static NoviceGuideHelper provideNoviceGuideHelper(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int shape, int status) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOffDefaultNoviceGuideHelper(activity, view1, view2, view1Indicator, view2Indicator,status);
        return noviceGuideHelper;
    }
    /**
     * Three-view sliding layout; shape is not passed on, and status is given to all three
     * highlight areas.
     */
    public static NoviceGuideHelper provideSlidingGuideHelper_3(Activity activity, View view1, View view2, View view3, int view1Indicator, int view2Indicator, int view3Indicator, int shape, int status) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOffSlidingNoviceGuideHelper_3(activity, view1, view2, view3, view1Indicator, view2Indicator,view3Indicator, status);
        return noviceGuideHelper;
    }
    /**
     * Two-view sliding layout with the same placement as the first two views of the three-view
     * one; status goes to both highlight areas.
     */
    public static NoviceGuideHelper provideSlidingGuideHelper_2(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int shape, int status) {
        NoviceGuideHelper noviceGuideHelper;
        noviceGuideHelper = provideOffSlidingNoviceGuideHelper_2(activity, view1, view2, view1Indicator, view2Indicator,status);
        return noviceGuideHelper;
    }
    /**
     * 两个高亮区域：第一个指示器在view1上方，第二个指示器在view2下方
     */
    public static NoviceGuideHelper provideSlidingGuideRebate(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int shape) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];

        // Both positions are read before the builder chain, so the indicator coordinates reflect
        // the views' layout at this moment and do not follow later scrolling.
        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        // view1's indicator sits at its right edge, 40 dp above its top, and view2's sits 5 dp
        // below its bottom. These offsets go through AutoSizeUtils, so they scale with screen
        // density, unlike the raw pixel offsets elsewhere in this class.
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape, 7)//
                .addHightArea(view2, shape, 7)//
                .addIndicator(view1Indicator,
                        Math.round((listLocationI1[0] + view1.getWidth())),
                        Math.round((listLocationI1[1] - AutoSizeUtils.dp2px(activity, 40))))//
                .addIndicator(view2Indicator,
                        Integer.MAX_VALUE,
                        Math.round(listLocationI2[1] + view2.getHeight()+ AutoSizeUtils.dp2px(activity, 5)))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();

    }

    /**
     * 高亮区域右偏移
     *
     * @param view1          高亮区域1
     * @param view1Indicator 指示器1
     */
    private static NoviceGuideHelper provideOffRightNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape) {
        int[] listLocation = new int[2];
        view1.getLocationOnScreen(listLocation);
        int tviewX = listLocation[0];
        int tviewY = listLocation[1];

        DisplayMetrics outMetrics = new DisplayMetrics();
        // widthPixels from the default display's metrics is the screen width used as the right
        // reference edge.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Negated distance from the view's horizontal centre to the right screen edge. Example:
        // screen 1080, view left 800 and width 200 give centre 900 and offLeft -(1080 - 900) =
        // -180. The width is halved with integer division, so an odd width drops half a pixel.
        int offLeft = -(width - (tviewX + view1.getWidth() / 2));

        // The indicator top is the view's bottom edge on screen.
        int offTop = tviewY + view1.getHeight();

        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape)//
                .addIndicator(view1Indicator, offLeft, offTop)//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * The offsets are used as given; the view's position does not move the indicator.
     */
    public static NoviceGuideHelper provideOffNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape, int offLeft, int offTop) {
        int[] listLocation = new int[2];
        // The location read here does not feed the indicator; offLeft and offTop go to
        // addIndicator unchanged.
        view1.getLocationOnScreen(listLocation);
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape)//
                .addIndicator(view1Indicator, offLeft, offTop)//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    public static NoviceGuideHelper provideOffNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape, int offLeft, int offTop, boolean hasTViewOff) {
        int[] listLocation = new int[2];
        view1.getLocationOnScreen(listLocation);
        // When hasTViewOff is true, offTop counts from the view's top on screen, so offTop 20 with
        // the view at y 300 gives 320. Otherwise offTop is passed on unchanged.
        int tViewOffY = hasTViewOff ? listLocation[1] : 0;
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape)//
                .addIndicator(view1Indicator, offLeft, offTop + tViewOffY)//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * Same as the overload above, but status is also handed to the highlight area.
     */
    public static NoviceGuideHelper provideOffNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape, int offLeft, int offTop, boolean hasTViewOff, int status) {
        int[] listLocation = new int[2];
        view1.getLocationOnScreen(listLocation);
        // Same y rule as the overload above: with hasTViewOff true, offTop counts from the view's
        // top on screen.
        int tViewOffY = hasTViewOff ? listLocation[1] : 0;
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape, status)//
                .addIndicator(view1Indicator, offLeft, offTop + tViewOffY)//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * 高亮区域左偏移
     *
     * @param view1          高亮区域1
     * @param view1Indicator 指示器1
     */
    private static NoviceGuideHelper provideOffLeftNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape) {
        int[] listLocationI1 = new int[2];
        view1.getLocationOnScreen(listLocationI1);
        // Indicator at the view's horizontal centre and bottom edge. Example: left 100 and width
        // 300 give x 250; top 400 and height 80 give y 480. Math.round receives an int here, picks
        // the float overload and returns the same value for screen-sized coordinates.
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape)//
                .addIndicator(view1Indicator,
                        Math.round((listLocationI1[0] + view1.getWidth() / 2)),
                        Math.round(listLocationI1[1] + view1.getHeight()))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();

    }

    /**
     * The y divisors scale the bottom edge instead of adding a fixed offset. The division runs
     * after rounding, in double, and is then truncated. Example: top 500 and height 400 give 900 /
     * 1.8 = 500, so a view lower on screen pushes its indicator further down.
     */
    private static NoviceGuideHelper provideOffSlidingNoviceGuideHelper_3(Activity activity, View view1, View view2, View view3, int view1Indicator, int view2Indicator,int view3Indicator, int status) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];
        int[] listLocationI3 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        view3.getLocationOnScreen(listLocationI3);
        // Each highlight area gets status as its second argument, in the slot the single-view
        // builders fill with shape.
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, status)//
                .addHightArea(view2, status)//
                .addHightArea(view3, status)//
                .addIndicator(view1Indicator,
                        Math.round((listLocationI1[0] + view1.getWidth () / 2 )),
                        (int) (Math.round(listLocationI1[1] + view1.getHeight()) / 1.8))//
                .addIndicator(view2Indicator,
                        Math.round((listLocationI2[0] + view2.getWidth () / 6 )),
                        Math.round(listLocationI2[1] + view2.getHeight()))//
                .addIndicator(view3Indicator,
                        Math.round((listLocationI3[0] + view3.getWidth () / 20 )-100),
                        (int) (Math.round(listLocationI3[1] + view3.getHeight()) / 1.2))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * Uses the same placement as the first two indicators of the three-view variant.
     */
    private static NoviceGuideHelper provideOffSlidingNoviceGuideHelper_2(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int status) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, status)//
                .addHightArea(view2, status)//
                .addIndicator(view1Indicator,
                        Math.round((listLocationI1[0] + view1.getWidth () / 2 )),
                        (int) (Math.round(listLocationI1[1] + view1.getHeight()) / 1.8))//
                .addIndicator(view2Indicator,
                        Math.round((listLocationI2[0] + view2.getWidth () / 6 )),
                        Math.round(listLocationI2[1] + view2.getHeight()))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * @param view1          高亮区域1
     * @param view1Indicator 指示器1
     */
    private static NoviceGuideHelper provideOffManageNoviceGuideHelper(Activity activity, View view1, View view2, View view3, int view1Indicator, int view2Indicator, int view3Indicator, int status) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];
        int[] listLocationI3 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        view3.getLocationOnScreen(listLocationI3);
        // status here is the shape value supplied by provideNoviceManageGuideHelper.
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, status)//
                .addHightArea(view2, status)//
                .addHightArea(view3, status)//
                .addIndicator(view1Indicator, Math.round((listLocationI1[0] + view1.getWidth())), (int) (Math.round(listLocationI1[1] + view1.getHeight()) / 1.3))//
                .addIndicator(view2Indicator, Math.round(listLocationI2[0] + view2.getWidth()), (int) (Math.round(listLocationI2[1] + view2.getHeight()) / 1.3))//
                .addIndicator(view3Indicator, (int) Math.round((listLocationI3[0] + view3.getWidth())), (int) (Math.round(listLocationI3[1] + view3.getHeight()) / 1.2))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();

    }

    /**
     * @param view1          高亮区域1
     * @param view1Indicator 指示器1
     */
    private static NoviceGuideHelper provideOneOffManageNoviceGuideHelper(Activity activity, View view1, int view1Indicator, int shape) {
        int[] listLocationI1 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, shape)//
                .addIndicator(view1Indicator, (int) (Math.round(listLocationI1[0] + view1.getWidth() / 1.2)), Math.round(listLocationI1[1] + view1.getHeight()))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();

    }

    /**
     * @param view1          高亮区域1
     * @param view2          高亮区域2
     * @param view1Indicator 指示器1
     * @param view2Indicator 指示器2
     */
    private static NoviceGuideHelper provideOffDefaultNoviceGuideHelper(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int status) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        // status fills the highlight areas' second argument, as passed from the public two-view
        // provideNoviceGuideHelper.
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, status)//
                .addHightArea(view2, status)//
                .addIndicator(view1Indicator, Math.round((listLocationI1[0] + view1.getWidth())), (int) (Math.round(listLocationI1[1] + view1.getHeight()) / 1.3))//
                .addIndicator(view2Indicator, Math.round(listLocationI2[0] + view2.getWidth()), (int) (Math.round(listLocationI2[1] + view2.getHeight()) / 1.36))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }

    /**
     * 左右滑 引导指示管理
     *
     * @param view1          第一个高亮的view
     * @param view2          第二个高亮view
     * @param view1Indicator 第一个高亮的标识图
     * @param view2Indicator 第二个高亮的标识图
     */
    private static NoviceGuideHelper provideOffSilidingNoviceGuideHelper(Activity activity, View view1, View view2, int view1Indicator, int view2Indicator, int status) {
        int[] listLocationI1 = new int[2];
        int[] listLocationI2 = new int[2];

        view1.getLocationOnScreen(listLocationI1);
        view2.getLocationOnScreen(listLocationI2);
        return new NoviceGuideHelper.Builder(activity)//
                .addHightArea(view1, status)//
                .addHightArea(view2, status)//
                .addIndicator(view1Indicator, Math.round((listLocationI1[0] + view1.getWidth())), (int) (Math.round(listLocationI1[1] + view1.getHeight()) / 1.2))//
                .addIndicator(view2Indicator, Math.round(listLocationI2[0] + view2.getWidth()), (int) (Math.round(listLocationI2[1] + view2.getHeight()) / 1.15))//
                .dismissAnyWhere(false)//
                .performViewClick(true)//
                .build();
    }
}
