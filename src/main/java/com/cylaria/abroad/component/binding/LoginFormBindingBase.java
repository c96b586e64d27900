/*
 * Holds the eleven views of a login form as public final fields and stores them once in the
 * constructor after ViewDataBinding is set up; it binds no variables itself.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Views of the phone login form, passed in by LoginFormBinding. Names follow the layout ids.
 */
public abstract class LoginFormBindingBase extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as setOnClickListener or setVisibility apply
     * here without a cast.
     */
    @NonNull
    public final View clearPhone;
    @NonNull
    public final View clearVerificationCode;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final TextView errorTips;
    @NonNull
    public final TextView getCodeBtn;
    /**
     * The three input fields are EditText, so their text is read with getText, which returns an
     * Editable rather than a String.
     */
    @NonNull
    public final EditText password;
    @NonNull
    public final EditText phone;
    @NonNull
    public final TextView tips;
    @NonNull
    public final EditText verificationCode;
    @NonNull
    public final View view;
    @NonNull
    public final View view1;

    /**
     * Parameters are positional and several share a type, so a subclass that swaps, say, phone and
     * password still compiles but stores each view in the other's field.
     */
    protected LoginFormBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View clearPhone
        , View clearVerificationCode
        , TextView confirm
        , TextView errorTips
        , TextView getCodeBtn
        , EditText password
        , EditText phone
        , TextView tips
        , EditText verificationCode
        , View view
        , View view1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clearPhone = clearPhone;
        this.clearVerificationCode = clearVerificationCode;
        this.confirm = confirm;
        this.errorTips = errorTips;
        this.getCodeBtn = getCodeBtn;
        this.password = password;
        this.phone = phone;
        this.tips = tips;
        this.verificationCode = verificationCode;
        this.view = view;
        this.view1 = view1;
    }
}
