/*
 * Builds each app store widget in a bare Robolectric activity and taps it: the size filter popup,
 * the child account dialog, the top-three ranking item, the recharge card list, a gift record row
 * and the mini game entry. RecyclerViews go through Rows.layOut before their view holders are
 * looked up. The private helpers build the minimal beans each widget reads.
 */
package com.zaldetec.kaifaban.guagua.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.bean.AppEntity;
import com.drasalia.basecommonlib.bean.BmCardBean;
import com.drasalia.basecommonlib.bean.AppInfoEntity;
import com.drasalia.basecommonlib.bean.AppPackageEntity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.StandIn;
import com.torvenix.downframework.data.AppCache;
import com.zaldetec.kaifaban.guagua.view.BmRankingItem;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.BmBeanCardAdapter;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.GiftListAccountAdapter;
import com.zaldetec.kaifaban.guagua.activity.bt.bean.ChildUsersBean;
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity;
import com.zaldetec.kaifaban.guagua.activity.bt.dialog.SelectTrumpetDialog;
import com.zaldetec.kaifaban.guagua.widget.BmSearchMiniGameItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The pickers, rows and entries of the app store: package size, child account, podium, cards, gifts, mini games. */
public class AppStorePickersTest extends AppTest {

    @Test
    public void eachPickerReportsTheRowTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);

        List<String> picked = new ArrayList<>();
        // The listener gets the tapped row's index and label, recorded as "index:text".
        AppSizeScreenPop sizes = new AppSizeScreenPop(activity, Arrays.asList("全部", "100M以下", "100M以上"),
                (index, text) -> picked.add(index + ":" + text));
        sizes.showAsDropDown(anchor, 600);
        RecyclerView sizeRows = sizes.getContentView().findViewById(R.id.rv_item_select);
        // Without a layout pass, findViewHolderForAdapterPosition has no holder to return.
        Rows.layOut(sizeRows);
        sizeRows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("1:100M以下"), picked);
        // A pick also dismisses the popup.
        assertFalse(sizes.isShowing());

        ChildUsersBean first = child(11, "小号1");
        ChildUsersBean second = child(12, "小号2");
        List<ChildUsersBean> chosen = new ArrayList<>();
        // Built through the Kotlin companion. The lambda returns Unit.INSTANCE because the Kotlin
        // function type expects a Unit result.
        SelectTrumpetDialog accounts = SelectTrumpetDialog.Companion.createNewDialog(activity, true, List.of(first, second),
                bean -> { chosen.add(bean); return kotlin.Unit.INSTANCE; });
        accounts.show();
        RecyclerView accountRows = accounts.getBinding().recyclerView;
        Rows.layOut(accountRows);
        accountRows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the row tap and the tvSetUp tap, the callback has received only the second
        // account.
        accounts.getBinding().tvSetUp.performClick();
        assertEquals(List.of(second), chosen);
        // The untapped account keeps its flag false.
        assertFalse(first.getFlag());

        BmRankingItem podium = new BmRankingItem(activity);
        // Entries are given in place order, so the second slot shows the name built by ranked(2).
        podium.initData(List.of(ranked(1), ranked(2), ranked(3)));
        assertEquals("第2名", ((TextView) podium.findViewById(R.id.game_name_second)).getText().toString());
        // without the storage permission a tap asks for it in the app's settings
        podium.findViewById(R.id.btn_download_first).performClick();
        // With no storage permission granted, the first tap opens the permission settings holder
        // activity instead of downloading.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        podium.findViewById(R.id.btn_download_first).performClick();
        // Once the permission is granted, the same tap records app 1 in AppCache with the package
        // set by ranked(1).
        assertEquals("com.standin.rank1", AppCache.getAppInfoById(1).getApppackagename());

        RecyclerView cards = new RecyclerView(activity);
        cards.setLayoutManager(new LinearLayoutManager(activity));
        cards.setAdapter(new BmBeanCardAdapter(new ArrayList<>(List.of(card("50"), card("20"), card("10"))), 0, true));
        Rows.layOut(cards);
        // Three cards are given, but only two rows are laid out. The first row shows its face
        // value as "¥50".
        assertEquals(2, cards.getChildCount());
        assertEquals("¥50", ((TextView) cards.getChildAt(0).findViewById(R.id.bmcard_total)).getText().toString());

        RechargeGiftListEntity.ApplicationRecordListEntity record = new RechargeGiftListEntity.ApplicationRecordListEntity();
        // A record of type 4 binds its tv_re_edit text to the label asserted below.
        record.setType(4);
        GiftListAccountAdapter gifts = new GiftListAccountAdapter(new ArrayList<>(List.of(record)));
        // The holder is created and bound by hand, with the card list serving only as a parent for
        // inflation.
        BaseViewHolder row = gifts.createViewHolder(cards, 0);
        gifts.bindViewHolder(row, 0);
        assertEquals("重新编辑", ((TextView) row.itemView.findViewById(R.id.tv_re_edit)).getText().toString());

        new BmSearchMiniGameItem(activity).performClick();
        // The tap starts an activity whose userId_url extra is the mini game URL constant.
        assertEquals(BmConstants.PlayOfMiniGameURL, shadowOf(app).getNextStartedActivity().getStringExtra("userId_url"));
    }

    /**
     * Only the face value is set, and the card adapter renders it with a ¥ prefix.
     */
    private static BmCardBean card(String value) {
        BmCardBean card = new BmCardBean();
        card.setFaceValueStr(value);
        return card;
    }

    /**
     * Links game and package by the same id, which is also the AppCache key checked after the
     * download tap. The download URL points at the demo APK on the StandIn server.
     */
    private static AppInfoEntity ranked(int place) {
        AppEntity game = new AppEntity();
        game.setId(place);
        game.setName("第" + place + "名");
        AppPackageEntity pkg = new AppPackageEntity();
        pkg.setAppId(place);
        pkg.setPackageName("com.standin.rank" + place);
        pkg.setDownloadUrl(StandIn.url() + "download/game-demo.apk");
        AppInfoEntity entry = new AppInfoEntity();
        entry.setApp(game);
        entry.setAndroidPackage(pkg);
        return entry;
    }

    /**
     * A child account with only its id and name set; its flag is not touched here.
     */
    private static ChildUsersBean child(int id, String name) {
        ChildUsersBean bean = new ChildUsersBean();
        bean.setChildUserId(id);
        bean.setChildUserName(name);
        return bean;
    }
}
