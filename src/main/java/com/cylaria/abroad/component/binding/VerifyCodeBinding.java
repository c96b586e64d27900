/*
 * Holds typed references to a verify-code layout: a cancel image, a confirm text, a tips text, an
 * input field and an image for the code. A subclass locates the views and passes them to the
 * constructor. The constructor sets up ViewDataBinding with the given component, root and local
 * field count, then stores each view in a public final field.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class VerifyCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final EditText verifyCodeInput;

    @NonNull
    public final ImageView verifyCodeImage;


    protected VerifyCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                ImageView cancelButton,
                                TextView confirmButton,
                                TextView tipsText,
                                EditText verifyCodeInput,
                                ImageView verifyCodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.tipsText = tipsText;
        this.verifyCodeInput = verifyCodeInput;
        this.verifyCodeImage = verifyCodeImage;
    }
}
