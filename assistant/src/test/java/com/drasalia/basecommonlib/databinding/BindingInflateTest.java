/*
 * Inflates the library's three data-binding layouts and checks each binding's fields against
 * findViewById on the root, so a field wired to the wrong id or left unset fails. It also checks
 * how DataBindingUtil maps a root back to its binding and how pending bindings clear. A further
 * check confirms that PackageNumberView puts the bound layout inside itself. It runs on
 * RobolectricTestRunner directly, without the AppTest set-up.
 */
package com.drasalia.basecommonlib.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.view.PackageNumberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three checked-in binding classes with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void itemPackageNumberBindingHoldsTheLayoutsViews() {
        Context context = RuntimeEnvironment.getApplication();
        ItemPackageNumberBinding binding = ItemPackageNumberBinding.inflate(LayoutInflater.from(context));

        View root = binding.getRoot();
        // The static inflate hands back the generated Impl subclass.
        assertTrue(binding instanceof ItemPackageNumberBindingImpl);
        assertTrue(root instanceof RelativeLayout);
        assertSame(root.findViewById(R.id.tv_app_gift_code_title), binding.tvAppGiftCodeTitle);
        assertSame(root.findViewById(R.id.tv_app_gift_code), binding.tvAppGiftCode);
        assertSame(root.findViewById(R.id.tv_app_gift_name), binding.tvAppGiftName);
        assertSame(root.findViewById(R.id.tv_app_gift_copy), binding.tvAppGiftCopy);
        // The plain tag is empty, yet getBinding and bind still find this binding, so the link
        // from root to binding is kept somewhere other than getTag(). bind on an already bound
        // root returns the existing binding rather than making a new one.
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.bind(root));
        // A new binding has work pending until executePendingBindings runs it.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        // PackageNumberView inflates the same layout into itself through DataBindingUtil.inflate
        PackageNumberView view = new PackageNumberView(context);
        ItemPackageNumberBinding attached = view.getBinding();
        // The custom view adds the bound layout as its first child.
        assertSame(view.getChildAt(0), attached.getRoot());
        assertSame(view.findViewById(R.id.tv_app_gift_copy), view.getAppGiftCopy());
        view.setAppGiftCode("GIFT-2024");
        assertEquals("GIFT-2024", attached.tvAppGiftCode.getText().toString());
        // Nothing is pending after the setter, so the text is already in the view without waiting
        // for a frame.
        assertFalse(attached.hasPendingBindings());
    }

    @Test
    public void theOtherTwoLayoutsGetTheirBindings() {
        // These two layouts are inflated under an AppCompat light theme wrapped around the
        // application.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        LayoutInflater inflater = LayoutInflater.from(context);

        ButtonAppDetailsProgressBinding button =
                DataBindingUtil.inflate(inflater, R.layout.button_app_details_progress, null, false);
        // In this layout the root itself is the flLayout field.
        assertSame(button.getRoot(), button.flLayout);
        assertSame(button.flLayout.findViewById(R.id.app_progressBar), button.appProgressBar);
        assertSame(button.flLayout.findViewById(R.id.tv_app_status), button.tvAppStatus);

        DialogDownloadPlugFragmentBinding dialog = DialogDownloadPlugFragmentBinding.inflate(inflater);
        View root = dialog.getRoot();
        assertSame(root.findViewById(R.id.tv_title), dialog.tvTitle);
        assertSame(root.findViewById(R.id.tv_brief_introduction), dialog.tvBriefIntroduction);
        assertSame(root.findViewById(R.id.ic_plug_type), dialog.icPlugType);
        assertSame(root.findViewById(R.id.tv_update_info), dialog.tvUpdateInfo);
        assertSame(root.findViewById(R.id.btn_progress), dialog.btnProgress);
        assertSame(root.findViewById(R.id.tv_cancel), dialog.tvCancel);
        assertSame(dialog, DataBindingUtil.getBinding(root));
    }
}
