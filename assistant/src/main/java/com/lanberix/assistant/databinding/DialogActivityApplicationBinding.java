/*
 * Declares the six views of a role application dialog and the gameInfo variable that seeds its
 * four edit fields, and leaves setGameInfo and the rebinding to a subclass. Instances come from
 * the inflate overloads, which build a new view tree, or from bind, which wraps a tree that is
 * already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.lanberix.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.GameCharacterInformationBean;

/**
 * Binding of dialog_activity_application, the role form of an activity application: the four
 * fields start from gameInfo, the role last given.
 */
public abstract class DialogActivityApplicationBinding extends ViewDataBinding {
    @NonNull
    public final Button btSubmit;
    @NonNull
    public final EditText etRoleContact;
    @NonNull
    public final EditText etRoleId;
    @NonNull
    public final EditText etRoleName;
    @NonNull
    public final EditText etRoleServiceName;
    @NonNull
    public final ImageView ivClose;

    /**
     * Holds the last value given to setGameInfo; it is null until the first call, and getGameInfo
     * returns it as stored.
     */
    @Bindable
    protected GameCharacterInformationBean mGameInfo;

    /**
     * The views arrive already resolved, so no lookup happens here; _localFieldCount is the number
     * of observable fields the subclass watches.
     */
    protected DialogActivityApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btSubmit, EditText etRoleContact, EditText etRoleId, EditText etRoleName, EditText etRoleServiceName, ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSubmit = btSubmit;
        this.etRoleContact = etRoleContact;
        this.etRoleId = etRoleId;
        this.etRoleName = etRoleName;
        this.etRoleServiceName = etRoleServiceName;
        this.ivClose = ivClose;
    }

    /**
     * An implementation must store the value in mGameInfo and schedule a rebind that rewrites the
     * four fields.
     */
    public abstract void setGameInfo(@Nullable GameCharacterInformationBean gameInfo);

    @Nullable
    public GameCharacterInformationBean getGameInfo() {
        return mGameInfo;
    }

    @NonNull
    public static DialogActivityApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogActivityApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root lends layout parameters to the inflated tree and receives the tree only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_activity_application, root, attachToRoot, component);
    }

    @NonNull
    public static DialogActivityApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogActivityApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the tree is neither attached nor given a container's layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_activity_application, null, false, component);
    }

    public static DialogActivityApplicationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogActivityApplicationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of dialog_activity_application.
        return (DialogActivityApplicationBinding)bind(component, view, R.layout.dialog_activity_application);
    }
}
