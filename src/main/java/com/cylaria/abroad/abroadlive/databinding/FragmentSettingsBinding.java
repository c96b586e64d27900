/*
 * Holds typed references to the settings screen's views: three text views (language, accountLabel
 * and version), two check boxes, a constraint layout named about, a pressed-state text control
 * named logout and a linear layout named parent. Each field is final and set once by the
 * constructor.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout about;
    @NonNull
    public final TextView language;
    @NonNull
    public final CheckBox languageSwitch;
    @NonNull
    public final PressedStateTextView logout;
    @NonNull
    public final CheckBox notificationSwitch;
    @NonNull
    public final LinearLayout parent;
    @NonNull
    public final TextView accountLabel;
    @NonNull
    public final TextView version;
    /**
     * The argument order here differs from the slot order in FragmentSettingsBindingImpl. That
     * class casts the bindings array entries and reorders them to match this parameter list.
     */
    protected FragmentSettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout about, TextView language, CheckBox languageSwitch
        , PressedStateTextView logout, CheckBox notificationSwitch, LinearLayout parent
        , TextView accountLabel, TextView version) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about = about;
        this.language = language;
        this.languageSwitch = languageSwitch;
        this.logout = logout;
        this.notificationSwitch = notificationSwitch;
        this.parent = parent;
        this.accountLabel = accountLabel;
        this.version = version;
    }

}
