/*
 * Full-screen dialog fragment that lists local games from data set before showing and hands the
 * chosen AppInfo to a listener. onStart stretches the window to fill the screen, and onResume
 * clears its background to transparent, so only the layout's own drawing is visible. Confirm
 * checks the adapter's selection, reports it and closes the dialog, while cancel only closes it.
 * show adds the fragment through its own transaction, committed with state loss allowed.
 */
package com.lanberix.assistant.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.jakewharton.rxbinding2.view.RxView;
import com.drasalia.basecommonlib.utils.ToastTools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * @see 选择本地游戏
 */
public class SelectLocalGameDialog extends DialogFragment {

    private OnSelectGameListener onSelectGameListener;
    private ArrayList<AppInfo> data;

    public interface OnSelectGameListener {
        void onSelect(AppInfo appInfo);
    }

    public void setOnSelectGameListener(OnSelectGameListener onSelectGameListener) {
        this.onSelectGameListener = onSelectGameListener;
    }

    public void setData(ArrayList<AppInfo> data) {
        this.data = data;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the size comes from the window layout set in onStart.
        View view = inflater.inflate(R.layout.dialog_game_select, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rvGame = view.findViewById(R.id.rv_game);
        SelectGameDialogAdapter adapter = new SelectGameDialogAdapter(data);
        rvGame.setAdapter(adapter);
        ((SimpleItemAnimator) rvGame.getItemAnimator()).setSupportsChangeAnimations(false);
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot report the game twice or dismiss twice.
        RxView.clicks(view.findViewById(R.id.tv_determine)).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            AppInfo selectAppInfo = adapter.getSelectAppInfo();
            // With nothing selected, a toast asks the user to pick a game and the dialog stays
            // open.
            if (selectAppInfo == null) {
                ToastTools.showToast("请选择运行的游戏");
                return;
            }
            if (onSelectGameListener != null) {
                onSelectGameListener.onSelect(selectAppInfo);
            }
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from this reflective block is only printed, and showing continues.
        try {
            Class c = Class.forName("android.support.v4.app.DialogFragment");
            @SuppressLint("BanUncheckedReflection") Constructor con = c.getConstructor();
            Object obj = con.newInstance();
            @SuppressLint("BanUncheckedReflection") Field dismissed = c.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            @SuppressLint("BanUncheckedReflection") Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A normal commit throws once the host has saved its state. Committing with state loss
        // allowed avoids that.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // This runs on every resume, so the background is transparent again whenever the
            // fragment returns to the foreground.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }
}
