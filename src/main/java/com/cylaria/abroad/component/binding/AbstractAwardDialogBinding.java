/*
 * Gives callers the award dialog's eight views as public final fields: two award pictures with
 * their descriptions, a title, the content text, a cancel image and a confirm text. A subclass
 * passes the views to the constructor. The constructor first lets ViewDataBinding record the
 * binding component, root and tracked-field count, then stores each view.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the migrate-tips award dialog (dialog_migrate_tips), passed in by AwardDialogBinding.
 */
public abstract class AbstractAwardDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView awardDesc1;
    @NonNull
    public final android.widget.TextView awardDesc2;
    @NonNull
    public final android.widget.ImageView awardPic1;
    @NonNull
    public final android.widget.ImageView awardPic2;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Parameters run in alphabetical order of the field names, awardDesc1 through title. Several
     * share the type TextView, so a swapped argument would still compile and must be matched by
     * name.
     */
    protected AbstractAwardDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView awardDesc1
        , android.widget.TextView awardDesc2
        , android.widget.ImageView awardPic1
        , android.widget.ImageView awardPic2
        , android.widget.ImageView cancel
        , android.widget.TextView confirm
        , android.widget.TextView content
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.awardDesc1 = awardDesc1;
        this.awardDesc2 = awardDesc2;
        this.awardPic1 = awardPic1;
        this.awardPic2 = awardPic2;
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.title = title;
    }
}
