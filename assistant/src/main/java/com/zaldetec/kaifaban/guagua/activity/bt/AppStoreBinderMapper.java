/*
 * Maps each app-store layout id to its generated binding class, so inflating one of these layouts
 * with data binding yields a binding of that class built on the root view. The single-view lookup
 * compares the id against each layout in turn and returns the first match; the multi-view lookup
 * and the tag lookup match nothing.
 */
package com.zaldetec.kaifaban.guagua.activity.bt;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.angel.nrzs.R;
import com.lanberix.assistant.databinding.ActivityBmMoreBinding;
import com.lanberix.assistant.databinding.ActivityCouponPackageBinding;
import com.lanberix.assistant.databinding.ActivityGameModBinding;
import com.lanberix.assistant.databinding.ActivityNewGameBinding;
import com.lanberix.assistant.databinding.FragmentNewGameAppointmentBinding;
import com.lanberix.assistant.databinding.FragmentNewGameStartBinding;
import com.lanberix.assistant.databinding.FragmentNewGameTopBinding;
import com.lanberix.assistant.databinding.ActivityOpenServiceBindingImpl;
import com.lanberix.assistant.databinding.ActivitySecurePaymentBinding;
import com.lanberix.assistant.databinding.DialogSelectTrumpetBinding;
import com.lanberix.assistant.databinding.FragmentOpenServiceListBinding;
import com.lanberix.assistant.databinding.FragmentZeroYuanListBinding;
import com.lanberix.assistant.databinding.FragmentAppCommonListBinding;

/** Data-binding mapper of the app-store pages' layouts: the binding class each layout gets. */
public class AppStoreBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Ids are compared one by one with if rather than a switch; a new layout needs its own
        // test and constructor here, or it falls through to null.
        if (layoutId == R.layout.activity_bm_more) {
            return new ActivityBmMoreBinding(component, view);
        }
        if (layoutId == R.layout.fragment_app_common_list) {
            return new FragmentAppCommonListBinding(component, view);
        }
        if (layoutId == R.layout.activity_coupon_package) {
            return new ActivityCouponPackageBinding(component, view);
        }
        if (layoutId == R.layout.activity_game_mod) {
            return new ActivityGameModBinding(component, view);
        }
        if (layoutId == R.layout.activity_open_service) {
            return new ActivityOpenServiceBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_open_service_list) {
            return new FragmentOpenServiceListBinding(component, view);
        }
        if (layoutId == R.layout.activity_new_game) {
            return new ActivityNewGameBinding(component, view);
        }
        if (layoutId == R.layout.fragment_new_game_start) {
            return new FragmentNewGameStartBinding(component, view);
        }
        if (layoutId == R.layout.fragment_new_game_top) {
            return new FragmentNewGameTopBinding(component, view);
        }
        if (layoutId == R.layout.fragment_new_game_appointment) {
            return new FragmentNewGameAppointmentBinding(component, view);
        }
        if (layoutId == R.layout.activity_secure_payment) {
            return new ActivitySecurePaymentBinding(component, view);
        }
        if (layoutId == R.layout.fragment_zero_yuan_list) {
            return new FragmentZeroYuanListBinding(component, view);
        }
        if (layoutId == R.layout.dialog_select_trumpet) {
            return new DialogSelectTrumpetBinding(component, view);
        }
        // An unknown layout returns null, which tells the data-binding lookup that this mapper has
        // no binding for it.
        return null;
    }

    /**
     * Always null, so a layout bound from several root views gets no binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Always 0, so no layout is found by its tag through this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
