/*
 * Binds app-store rows to bare RecyclerViews in an empty activity and checks what they show and
 * do. It covers gift rows with per-account codes and copying, nested daily and per-account code
 * lists, past versions that either download a package or open a play page, and a tag name. Every
 * row goes through bind, which sets the adapter only once, lays the list out and drains the main
 * looper before returning the view at a position. listIn gives each test a fresh list, and
 * version, childCode and prompting build entities with just the fields the adapters read.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasalia.basecommonlib.bean.AppEntity;
import com.drasalia.basecommonlib.bean.AppInfoEntity;
import com.drasalia.basecommonlib.bean.AppPackageEntity;
import com.drasalia.basecommonlib.bean.AppPackageHEntity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.downframework.data.AppCache;
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity;
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity;
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.NewOfficialStandAloneItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Rows no screen of the tree builds yet, bound to lists: gifts and their codes, past versions, stand-alone tags. */
public class AppStoreRowsTest extends AppTest {

    @Test
    public void giftRowsListTheAccountsCodesAndCopyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = listIn(activity);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);

        RechargeGiftListEntity gift = new RechargeGiftListEntity();
        gift.setGiftBag(new RechargeGiftListEntity.GiftBagEntity());
        gift.getGiftBag().setRemark("30天内有效");
        // Of the two accounts, only the one with a code gets a line; the one with a null cdk is
        // left out, hence one child below.
        gift.setChildUserCdkList(List.of(childCode("小号1", "CDK-1"), childCode("小号2", null)));
        View row = bind(new AppRechargeGiftAdapter(new ArrayList<>(List.of(gift))), parent, 0);
        LinearLayout codes = row.findViewById(R.id.ll_package_number);
        assertEquals(1, codes.getChildCount());
        // Copying puts the code on the system clipboard and shows a dialog, and both are checked
        // next.
        codes.getChildAt(0).findViewById(R.id.tv_copy).performClick();
        assertEquals("CDK-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        GiftDetailsEntity.ApplicationRecordListEntity record = new GiftDetailsEntity.ApplicationRecordListEntity();
        // Three records of types 4, 2 and 1: the second, with a code, offers to view it, while the
        // third, without one, hides the button.
        record.setPromptingList(List.of(prompting(4, null), prompting(2, "CDK-2"), prompting(1, null)));
        // The adapter nests its own list, so the daily rows are read from the inner RecyclerView
        // that the same bind pass laid out.
        RecyclerView daily = bind(new GiftDetailsAccountAdapter(new ArrayList<>(List.of(record)), 1, 7), parent, 0)
                .findViewById(R.id.rv_gift_daily_list);
        assertEquals("查看礼包码", ((TextView) daily.getChildAt(1).findViewById(R.id.tv_re_edit)).getText().toString());
        assertEquals(View.GONE, daily.getChildAt(2).findViewById(R.id.tv_re_edit).getVisibility());

        GiftDetailsEntity.ChildUserCdkListEntity account = new GiftDetailsEntity.ChildUserCdkListEntity();
        GiftDetailsEntity.ChildUserCdkListEntity.CdkListEntity code = new GiftDetailsEntity.ChildUserCdkListEntity.CdkListEntity();
        code.setCdk("CDK-3");
        account.setCdkList(List.of(code));
        // The account's codes sit in an inner list, and copying one replaces the CDK-1 left on the
        // clipboard earlier.
        RecyclerView accountCodes = bind(new GiftDetailsTrumpetAdapter(new ArrayList<>(List.of(account)), "限本账号"), parent, 0)
                .findViewById(R.id.rv_gift_list);
        accountCodes.getChildAt(0).findViewById(R.id.tv_copy).performClick();
        assertEquals("CDK-3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPastVersionDownloadsItsPackageOrOpensItsPlayPage() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = listIn(activity);
        AppInfoEntity packaged = version(9101);
        packaged.setAndroidPackage(new AppPackageEntity());
        packaged.getAndroidPackage().setAppId(9101);
        packaged.getAndroidPackage().setPackageName("com.standin.old9101");
        packaged.getAndroidPackage().setDownloadUrl(StandIn.url() + "download/game-demo.apk");
        AppInfoEntity playable = version(9102);
        playable.setAppPackageH5(new AppPackageHEntity());
        playable.getAppPackageH5().setPlaySwitchDownloadUrl(StandIn.url() + "h5/9102");
        AppHistoryVersionAdapter versions = new AppHistoryVersionAdapter(new ArrayList<>(List.of(packaged, playable)));

        // Storage permission is granted before the tap so the download path can run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bind(versions, parent, 0).findViewById(R.id.btn_history_down).performClick();
        // The download registers the app in AppCache asynchronously under app id 9101, hence the
        // wait before reading its package name.
        Waits.until(() -> AppCache.isContainId(9101));
        assertEquals("com.standin.old9101", AppCache.getAppInfoById(9101).getApppackagename());

        // The same adapter is passed, so bind skips setAdapter and only lays out again; position 1
        // is the row that has an H5 play link and no package.
        bind(versions, parent, 1).findViewById(R.id.btn_history_down).performClick();
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // The started intent carries the play link in its url extra, possibly with more appended,
        // so only the prefix is checked.
        assertTrue(url, url.startsWith(StandIn.url() + "h5/9102"));
    }

    @Test
    public void aStandAloneTagShowsItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewOfficialStandAloneItemBean tag = new NewOfficialStandAloneItemBean();
        tag.setName("单机");
        NewOfficialStandAloneAdapter<NewOfficialStandAloneItemBean> tags = new NewOfficialStandAloneAdapter<>();
        tags.setList(List.of(tag));
        View row = bind(tags, listIn(activity), 0);
        assertEquals("单机", ((TextView) row.findViewById(R.id.tv_official_item)).getText().toString());
    }

    /**
     * setAdapter runs only when the adapter changes, so a second position of the same list keeps
     * its holders. Rows.layOut then lays the list out, and idling the main looper runs posted work
     * before the holder is fetched. findViewHolderForAdapterPosition gives null for a position
     * that was not laid out, and itemView would then throw.
     */
    private static View bind(BaseQuickAdapter<?, ?> adapter, RecyclerView list, int position) {
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        Rows.layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView listIn(Activity activity) {
        // Each list gets a vertical LinearLayoutManager and is never added to the activity's
        // window.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    private static AppInfoEntity version(int id) {
        // Only id and name are set; callers add the package or H5 data a row needs.
        AppEntity game = new AppEntity();
        game.setId(id);
        game.setName("旧版" + id);
        AppInfoEntity entry = new AppInfoEntity();
        entry.setApp(game);
        return entry;
    }

    /**
     * A null cdk makes an account that the gift row leaves out.
     */
    private static RechargeGiftListEntity.ChildUserCdkListEntity childCode(String name, String cdk) {
        RechargeGiftListEntity.ChildUserCdkListEntity child = new RechargeGiftListEntity.ChildUserCdkListEntity();
        child.setNickname(name);
        child.setCdk(cdk);
        return child;
    }

    /**
     * type picks how the daily row shows the entry, and cdk is the code it can show.
     */
    private static GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity prompting(int type, String cdk) {
        GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity entry = new GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity();
        entry.setType(type);
        entry.setCdk(cdk);
        return entry;
    }
}
