/*
 * Abstract binding base that exposes the views of a password form: two EditTexts, a clear
 * ImageView for each, and a confirm TextView. Every field is final and assigned once in the
 * constructor. A subclass must therefore resolve all five views before calling it, and must pass
 * them in the declared parameter order.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class PasswordEditBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView confirmButton;

    @NonNull
    public final android.widget.EditText passwordEdit;

    @NonNull
    public final android.widget.EditText passwordConfirmEdit;

    @NonNull
    public final android.widget.ImageView clearPasswordButton;

    @NonNull
    public final android.widget.ImageView clearPasswordConfirmButton;

    /**
     * Initialises the data binding base first, then stores each view as given. Swapping two
     * arguments of the same type, such as the two EditTexts, would silently attach each field to
     * the other view.
     */
    protected PasswordEditBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.TextView confirmButton
        , android.widget.EditText passwordEdit
        , android.widget.EditText passwordConfirmEdit
        , android.widget.ImageView clearPasswordButton
        , android.widget.ImageView clearPasswordConfirmButton
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.confirmButton = confirmButton;
        this.passwordEdit = passwordEdit;
        this.passwordConfirmEdit = passwordConfirmEdit;
        this.clearPasswordButton = clearPasswordButton;
        this.clearPasswordConfirmButton = clearPasswordConfirmButton;
    }

}
