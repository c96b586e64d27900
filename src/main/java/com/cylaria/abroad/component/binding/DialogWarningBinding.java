package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a WarningDialog layout: title, content, confirm, the cancel icon and the cancel text.
 * WarningDialog itself finds them by id; MessageDialogBinding (dialog_warning) and
 * WarningContainerBinding (dialog_gag) build it.
 */
public abstract class DialogWarningBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final TextView cancel1;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView title;

    protected DialogWarningBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView cancel,
            TextView cancel1,
            TextView confirm,
            TextView content,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.cancel1 = cancel1;
        this.confirm = confirm;
        this.content = content;
        this.title = title;
    }
}
