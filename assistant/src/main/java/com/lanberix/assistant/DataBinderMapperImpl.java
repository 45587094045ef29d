/*
 * Lets the data-binding runtime turn a layout id and its inflated root into one of this module's
 * generated binding classes, and turn a root's tag back into a layout id. LAYOUT_BY_TAG serves
 * both directions: getDataBinder checks its values to decide whether a layout is handled here, and
 * getLayoutId reads it by key. A null binding or a 0 id lets the runtime ask the other mappers,
 * including the one collectDependencies returns. Adding a layout takes both a map entry and a
 * matching branch in getDataBinder. Without the entry the layout is skipped at once; without the
 * branch getDataBinder falls through to null.
 */
package com.lanberix.assistant;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.databinding.ActivityRebateApplySubmitBindingImpl;
import com.lanberix.assistant.databinding.DialogActivityApplicationBindingImpl;
import com.lanberix.assistant.databinding.ItemRewardDetailsContentBindingImpl;
import com.lanberix.assistant.databinding.ItemVipIntroductionBindingImpl;
import com.lanberix.assistant.databinding.ItemVoucherAcquisitionBindingImpl;
import com.lanberix.assistant.databinding.ItemActivityRebateBindingImpl;
import com.lanberix.assistant.databinding.ItemGameSearchBindingImpl;
import com.lanberix.assistant.databinding.ItemGiftCdkContentBindingImpl;
import com.lanberix.assistant.databinding.ItemGiftCdkHeadBindingImpl;
import com.lanberix.assistant.databinding.ItemHistoryVersionBindingImpl;
import com.lanberix.assistant.databinding.ItemOneYuanVipGiftBindingImpl;
import com.lanberix.assistant.databinding.ItemRechargeRebateBindingImpl;
import com.lanberix.assistant.databinding.RecycleItemRebateApplyBindingImpl;
import com.lanberix.assistant.databinding.SingleGameApplicationBindingImpl;
import com.lanberix.assistant.databinding.ViewAppDetailsHeaderBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data-binding mapper of the app module: which binding class each of its data-binding layouts
 * gets. A layout's root carries the tag "layout/&lt;name&gt;_0"; getLayoutId turns that tag back
 * into the layout id for DataBindingUtil.bind(View). The base library's layouts are in its own
 * mapper, named by collectDependencies; activity_open_service is in the app-store pages' mapper
 * (AppStoreBinderMapper).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once by the static block when the class loads and only read afterwards. The root tags
     * are its keys and the fifteen layout ids its values.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();

    static {
        // Each key must be the exact string compared in the matching getDataBinder branch; if the
        // two differ, getLayoutId and getDataBinder disagree about that layout.
        LAYOUT_BY_TAG.put("layout/item_activity_rebate_0", R.layout.item_activity_rebate);
        LAYOUT_BY_TAG.put("layout/item_game_search_0", R.layout.item_game_search);
        LAYOUT_BY_TAG.put("layout/item_gift_cdk_content_0", R.layout.item_gift_cdk_content);
        LAYOUT_BY_TAG.put("layout/item_gift_cdk_head_0", R.layout.item_gift_cdk_head);
        LAYOUT_BY_TAG.put("layout/item_history_version_0", R.layout.item_history_version);
        LAYOUT_BY_TAG.put("layout/item_one_yuan_vip_gift_0", R.layout.item_one_yuan_vip_gift);
        LAYOUT_BY_TAG.put("layout/item_recharge_rebate_0", R.layout.item_recharge_rebate);
        LAYOUT_BY_TAG.put("layout/recycle_item_rebate_apply_0", R.layout.recycle_item_rebate_apply);
        LAYOUT_BY_TAG.put("layout/single_game_application_0", R.layout.single_game_application);
        LAYOUT_BY_TAG.put("layout/view_app_details_header_0", R.layout.view_app_details_header);
        LAYOUT_BY_TAG.put("layout/activity_rebate_apply_submit_0", R.layout.activity_rebate_apply_submit);
        LAYOUT_BY_TAG.put("layout/dialog_activity_application_0", R.layout.dialog_activity_application);
        LAYOUT_BY_TAG.put("layout/item_reward_details_content_0", R.layout.item_reward_details_content);
        LAYOUT_BY_TAG.put("layout/item_vip_introduction_0", R.layout.item_vip_introduction);
        LAYOUT_BY_TAG.put("layout/item_voucher_acquisition_0", R.layout.item_voucher_acquisition);
    }

    /**
     * Builds the binding for one inflated root. It returns null for a layout this mapper does not
     * handle, the binding when the root's tag matches, and an exception when it does not.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // This check runs before the tag is read, so views from other modules' layouts return null
        // here instead of reaching the exceptions below. containsValue scans all fifteen values on
        // every call.
        if (!LAYOUT_BY_TAG.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        // A root of one of these layouts with no tag at all cannot be matched, so it fails loudly
        // rather than returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each branch pairs one layout id with its expected tag and binding class. Example:
        // R.layout.item_activity_rebate with tag "layout/item_activity_rebate_0" builds
        // ItemActivityRebateBindingImpl; the same id with another layout's tag throws.
        if (layoutId == R.layout.item_activity_rebate) {
            if ("layout/item_activity_rebate_0".equals(tag)) {
                return new ItemActivityRebateBindingImpl(component, view);
            }
            // Reached when the id is right but the tag belongs to something else, such as a root
            // inflated from another layout. The message names the expected layout and the tag
            // received.
            throw invalidTag("item_activity_rebate", tag);
        }
        if (layoutId == R.layout.item_game_search) {
            if ("layout/item_game_search_0".equals(tag)) {
                return new ItemGameSearchBindingImpl(component, view);
            }
            throw invalidTag("item_game_search", tag);
        }
        if (layoutId == R.layout.item_gift_cdk_content) {
            if ("layout/item_gift_cdk_content_0".equals(tag)) {
                return new ItemGiftCdkContentBindingImpl(component, view);
            }
            throw invalidTag("item_gift_cdk_content", tag);
        }
        if (layoutId == R.layout.item_gift_cdk_head) {
            if ("layout/item_gift_cdk_head_0".equals(tag)) {
                return new ItemGiftCdkHeadBindingImpl(component, view);
            }
            throw invalidTag("item_gift_cdk_head", tag);
        }
        if (layoutId == R.layout.item_history_version) {
            if ("layout/item_history_version_0".equals(tag)) {
                return new ItemHistoryVersionBindingImpl(component, view);
            }
            throw invalidTag("item_history_version", tag);
        }
        if (layoutId == R.layout.item_one_yuan_vip_gift) {
            if ("layout/item_one_yuan_vip_gift_0".equals(tag)) {
                return new ItemOneYuanVipGiftBindingImpl(component, view);
            }
            throw invalidTag("item_one_yuan_vip_gift", tag);
        }
        if (layoutId == R.layout.item_recharge_rebate) {
            if ("layout/item_recharge_rebate_0".equals(tag)) {
                return new ItemRechargeRebateBindingImpl(component, view);
            }
            throw invalidTag("item_recharge_rebate", tag);
        }
        if (layoutId == R.layout.recycle_item_rebate_apply) {
            if ("layout/recycle_item_rebate_apply_0".equals(tag)) {
                return new RecycleItemRebateApplyBindingImpl(component, view);
            }
            throw invalidTag("recycle_item_rebate_apply", tag);
        }
        if (layoutId == R.layout.single_game_application) {
            if ("layout/single_game_application_0".equals(tag)) {
                return new SingleGameApplicationBindingImpl(component, view);
            }
            throw invalidTag("single_game_application", tag);
        }
        if (layoutId == R.layout.view_app_details_header) {
            if ("layout/view_app_details_header_0".equals(tag)) {
                return new ViewAppDetailsHeaderBindingImpl(component, view);
            }
            throw invalidTag("view_app_details_header", tag);
        }
        if (layoutId == R.layout.activity_rebate_apply_submit) {
            if ("layout/activity_rebate_apply_submit_0".equals(tag)) {
                return new ActivityRebateApplySubmitBindingImpl(component, view);
            }
            throw invalidTag("activity_rebate_apply_submit", tag);
        }
        if (layoutId == R.layout.dialog_activity_application) {
            if ("layout/dialog_activity_application_0".equals(tag)) {
                return new DialogActivityApplicationBindingImpl(component, view);
            }
            throw invalidTag("dialog_activity_application", tag);
        }
        if (layoutId == R.layout.item_reward_details_content) {
            if ("layout/item_reward_details_content_0".equals(tag)) {
                return new ItemRewardDetailsContentBindingImpl(component, view);
            }
            throw invalidTag("item_reward_details_content", tag);
        }
        if (layoutId == R.layout.item_vip_introduction) {
            if ("layout/item_vip_introduction_0".equals(tag)) {
                return new ItemVipIntroductionBindingImpl(component, view);
            }
            throw invalidTag("item_vip_introduction", tag);
        }
        if (layoutId == R.layout.item_voucher_acquisition) {
            if ("layout/item_voucher_acquisition_0".equals(tag)) {
                return new ItemVoucherAcquisitionBindingImpl(component, view);
            }
            throw invalidTag("item_voucher_acquisition", tag);
        }
        // Only reachable for a layout that is in LAYOUT_BY_TAG but has no branch above.
        return null;
    }

    /**
     * Returned, not thrown, so each branch reads as throw invalidTag(...). Example message: "The
     * tag for item_game_search is invalid. Received: layout/item_gift_cdk_head_0".
     */
    private static IllegalArgumentException invalidTag(String layout, Object tag) {
        return new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }

    /**
     * Used by the runtime for roots made of several views; null passes every such request to the
     * other mappers.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // none of these layouts has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag cannot name one of these layouts, so 0 is returned without a lookup.
        if (tag == null) {
            return 0;
        }
        // Tags of layouts from other modules miss here and give 0, leaving the answer to the other
        // mappers.
        Integer layoutId = LAYOUT_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * A new base-library mapper is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(
                new com.drasalia.basecommonlib.DataBinderMapperImpl());
    }
}
