/*
 * Covers group-buy VIP. It starts a group through the UI and pays, joins groups, checks what
 * counts once orders are paid, and opens a group from a copied password. UI steps go through the
 * activities, while setup and checks call JoinGroupModel and JoinGroupRecordModel directly and
 * block on their first result. StandIn.server().markPaid settles orders that are never paid
 * through the pay page. NewUser.login or an SPUtils token switches the current user, and the
 * helpers act as whoever is current.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.bean.JoinGroupRecordBean;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.ui.SafetyActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.model.JoinGroupModel;
import com.lanberix.assistant.mvp.model.JoinGroupRecordModel;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class JoinGroupActivityTest extends AppTest {

    @Test
    public void startsAGroupByAnOrderThatCountsOncePaidAndFindsItInTheRecords() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        // The screen is opened through its ARouter path and then built from the intent that
        // navigation recorded, so the route itself is exercised.
        ARouter.getInstance().build("/app/JoinGroupActivity").navigation(app);
        ActivityController<JoinGroupActivity> controller = Robolectric.buildActivity(JoinGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        JoinGroupActivity activity = controller.get();
        LinearLayout sizes = activity.findViewById(R.id.ll_config);
        // The config row holds three size options; the first is the two-person group that the
        // later title shows.
        Waits.until(() -> sizes.getChildCount() == 3);

        sizes.getChildAt(0).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("payChannel") != null);
        // This idle creates the dialog's view before its pay button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payChannel"))
                .requireView().findViewById(R.id.tv_pay).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), pay.getComponent().getClassName());
        // Resuming after the pay page makes the screen check the order, which is still unpaid at
        // this point.
        controller.pause().resume();
        Waits.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // The place is the user's once its order is paid.
        assertTrue(StandIn.server().markPaid(Uri.parse(pay.getStringExtra(CommonWebViewActivity.EXTRA_URL)).getQueryParameter("orderNo")));
        // A fresh screen reloads the user's group, now counting the captain's paid place as 1 of
        // 2.
        JoinGroupActivity again = Robolectric.buildActivity(JoinGroupActivity.class).setup().get();
        TextView mine = again.findViewById(R.id.tv_my_group);
        Waits.until(() -> mine.getText().toString().equals("我发起的2人团（1/2）拼团中"));

        // The records screen must list exactly the one group this user started.
        JoinGroupRecordActivity records = Robolectric.buildActivity(JoinGroupRecordActivity.class).setup().get();
        RecyclerView started = records.findViewById(R.id.rv_record);
        Waits.until(() -> started.getAdapter().getItemCount() == 1);
    }

    @Test
    public void onlyPaidPlacesCountAndASucceededGroupKeepsItsMembersWhoGetVip() throws InterruptedException {
        JoinGroupModel model = new JoinGroupModel();
        String joiner = NewUser.login("groupjoiner1").getUserToken().getToken();
        String third = NewUser.login("groupjoiner2").getUserToken().getToken();
        // The captain logs in last, so startGroup below runs as the captain.
        String captainToken = NewUser.login("groupcaptain").getUserToken().getToken();
        int groupId = startGroup(model);

        // A join by an unpaid order takes no place: not on the group's page, not in the joiner's records.
        SPUtils.put(SPUtils.KEY_TOKEN, joiner);
        // The joiner's order is left unpaid, so the group page still counts only the captain: 1 of
        // 3.
        String unpaid = buy(model, "groupId", groupId);
        JoinGroupOtherActivity page = Robolectric.buildActivity(JoinGroupOtherActivity.class,
                new Intent(app, JoinGroupOtherActivity.class).putExtra("groupId", groupId)).setup().get();
        TextView title = page.findViewById(R.id.tv_my_group);
        Waits.until(() -> title.length() > 0);
        assertEquals("3人团（1/3）拼团中", title.getText().toString());
        // joined() reads the records of the current token, the joiner's; zero before payment and
        // one after show that only a paid place counts.
        assertEquals(0, joined().size());
        StandIn.server().markPaid(unpaid);
        assertEquals(1, joined().size());

        // Filled by a third paid place, the group has succeeded: the captain can no longer refuse a member.
        SPUtils.put(SPUtils.KEY_TOKEN, third);
        // The third user's paid place fills the group to 3 of 3.
        StandIn.server().markPaid(buy(model, "groupId", groupId));
        SPUtils.put(SPUtils.KEY_TOKEN, captainToken);
        JoinGroupActivity captain = Robolectric.buildActivity(JoinGroupActivity.class).setup().get();
        TextView group = captain.findViewById(R.id.tv_my_group);
        Waits.until(() -> group.getText().toString().startsWith("我发起的"));
        assertEquals("我发起的3人团（3/3）拼团成功", group.getText().toString());
        RecyclerView members = captain.findViewById(R.id.rv_member);
        // Laying out the member list creates its rows so that row 1 can be clicked.
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        members.getChildAt(1).performClick();
        // Cancel in the dialog opened by the member click refuses that member; on a full,
        // succeeded group the server answers with the ended-group toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Waits.until(() -> "拼团已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The title is read again to show that the refusal left the group full and succeeded.
        Waits.until(() -> group.getText().toString().equals("我发起的3人团（3/3）拼团成功"));
        // Logging in as the third member reads their detail, where a VIP status of 1 follows from
        // the group's success.
        assertEquals(1, NewUser.login("groupjoiner2").getUserDetail().getVipStatus());
    }

    @Test
    public void aCopiedGroupPasswordOpensThatGroupsPageWhenAScreenResumes() throws InterruptedException {
        // The captain starts the group and then the friend logs in, so the invitation is seen by a
        // different user.
        NewUser.login("passwordcaptain");
        int groupId = startGroup(new JoinGroupModel());
        NewUser.login("passwordfriend");
        // As the splash sets it from the config's activityGroup.
        BmConstant.ACTIVITY_GROUP = true;
        // The server's password for this group goes onto the clipboard, as when a user copies it.
        AppUtils.copy(StandIn.server().groupPassword(groupId));

        // Resuming this screen is enough to read the clipboard and show the invitation dialog
        // tagged groupDialog.
        SafetyActivity screen = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment invitation = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("groupDialog");
        assertEquals("passwordcaptain邀请你参加3人VIP拼团",
                ((TextView) invitation.requireView().findViewById(R.id.tv_content)).getText().toString());
        // Reading the password also empties the clipboard.
        assertEquals("", AppUtils.getClipboardContent(app));
        // Confirming starts the group's page, which is built from the intent recorded on the
        // application.
        invitation.requireView().findViewById(R.id.tv_confirm).performClick();
        JoinGroupOtherActivity page = Robolectric.buildActivity(JoinGroupOtherActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.tv_my_group);
        Waits.until(() -> title.length() > 0);
        assertEquals("3人团（1/3）拼团中", title.getText().toString());
    }

    @Test
    public void theGroupPageAfterAnUnpaidJoinShowsOnlyItsOwnGroup() throws InterruptedException {
        JoinGroupModel model = new JoinGroupModel();
        NewUser.login("othercaptain");
        // groupId is the captain's group. The joiner then starts a group of their own, which the
        // visited page must not show in its place.
        int groupId = startGroup(model);
        // The joiner has a group of their own.
        NewUser.login("otherjoiner");
        startGroup(model);
        ActivityController<JoinGroupOtherActivity> controller = Robolectric.buildActivity(JoinGroupOtherActivity.class,
                new Intent(app, JoinGroupOtherActivity.class).putExtra("groupId", groupId)).setup();
        JoinGroupOtherActivity page = controller.get();
        // The member data stays null until the group loads; the list reference is kept so that the
        // reload after resume can be detected.
        Waits.until(() -> page.memberAdapter.getDatas() != null);
        List<?> shown = page.memberAdapter.getDatas();

        page.findViewById(R.id.tv_join).performClick();
        Waits.until(() -> page.getSupportFragmentManager().findFragmentByTag("payChannel") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("payChannel"))
                .requireView().findViewById(R.id.tv_pay).performClick();
        Waits.until(() -> shadowOf(page).getNextStartedActivity() != null);
        controller.pause().resume();
        // A reference comparison: the wait ends when the resume has replaced the member list with
        // a new one.
        Waits.until(() -> page.memberAdapter.getDatas() != shown);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // After the unpaid join, the title still shows the visited group's 1 of 3, not the
        // joiner's own group.
        assertEquals("3人团（1/3）拼团中", ((TextView) page.findViewById(R.id.tv_my_group)).getText().toString());
    }

    /** Starts a 3-person group as the user, by a paid order, and answers its id. */
    private static int startGroup(JoinGroupModel model) {
        // population 3 orders a new three-person group, and paying it makes the current user its
        // captain.
        StandIn.server().markPaid(buy(model, "population", 3));
        Map<String, Object> mine = MD5Util.getPublicParams();
        // captain 0 asks for the group the user started, as opposed to captain 1 in joined(); the
        // id is read from the first result.
        mine.put("captain", 0);
        return model.getMeGroupInfo(mine).blockingFirst().getContent().getGroupId();
    }

    /** Orders a place of a 3-person group (population to start one, groupId to join one) as the user. */
    private static String buy(JoinGroupModel model, String key, int value) {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put(key, value);
        // Every place is ordered at 2320, whether it starts a group or joins one.
        params.put("amount", 2320);
        return model.buyGroupVip(params).blockingFirst().getContent().orderNo;
    }

    /** The user's joined groups ("我参与的" records). */
    private static List<JoinGroupRecordBean> joined() {
        Map<String, Object> params = MD5Util.getPublicParams();
        // captain 1 selects joined groups; only the first page of ten is read.
        params.put("captain", 1);
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        return new JoinGroupRecordModel().getRecord(params).blockingFirst().getContent();
    }
}
