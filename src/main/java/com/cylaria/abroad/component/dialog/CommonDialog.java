/*
 * Base dialog on the dialog_common layout: setupViews looks up the title, cancel and confirm text
 * views for subclasses and hides cancel when hasCancelButton returns false.
 */
package com.cylaria.abroad.component.dialog;

import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class CommonDialog extends BaseWheelDialog<ViewDataBinding> {

    protected TextView titleView;
    protected TextView cancelView;
    protected TextView confirmView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * Subclasses must call this, as it assigns the three view fields they read; views are found by
     * id because the binding is the untyped ViewDataBinding.
     */
    @Override
    @CallSuper
    public void setupViews() {
        titleView = (TextView) binding.getRoot().findViewById(R.id.textview);
        cancelView = (TextView) binding.getRoot().findViewById(R.id.cancel);
        confirmView = (TextView) binding.getRoot().findViewById(R.id.confirm);
        if (!hasCancelButton()) {
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses return false to hide the cancel button.
     */
    public boolean hasCancelButton() {
        return true;
    }

}
