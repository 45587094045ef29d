/*
 * Base fragment that inflates layoutId once into rootView and, on every onCreateView, refreshes
 * context and me from the host activity and runs initViews, initDatas and setEvents in that order.
 */
package com.drasalia.basecommonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {
    public Context context;
    public FragmentActivity me;
    public int layoutResId;
    public View rootView;

    public abstract int layoutId();

    public void initDatas() {

    }

    public void initViews() {

    }

    public void toast(String txt) {
        Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        layoutResId = layoutId();
        me = getActivity();
        // A cached rootView is returned again when the view is recreated, yet the three setup
        // hooks still run each time; attachToRoot is false because the fragment adds the returned
        // view itself.
        if (rootView == null) {
            //使用View成员变量rootView保存填充的布局
            rootView = LayoutInflater.from(getActivity())
                    .inflate(layoutResId, container, false);
        }
        initViews();
        initDatas();
        setEvents();
        return rootView;
    }

    public void setEvents() {

    }
}
