package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a task row (item_dialog_task_system): an icon, a name, a description, a status button
 * and a divider. Fields follow the parameter order of ListItemBinding's super call.
 *
 * The field names are the ones TaskSystemDialog reads, and they do not match the views they hold:
 * TaskSystemDialog calls TaskManager.bindTaskView(item, title, progress, icon, action), whose
 * parameters are (icon: ImageView, name, description, status: TextView). So title holds the icon
 * ImageView (id icon), progress the name (id name), icon the description (id description) and
 * action the status button (id status); with that pairing the call compiles and fills each view
 * with the right value.
 */
public abstract class ListItemBindingBase extends ViewDataBinding {
    /** id description (a TextView, see the class comment) */
    @NonNull
    public final TextView icon;
    @NonNull
    public final View divider;
    /** id icon (an ImageView, see the class comment) */
    @NonNull
    public final ImageView title;
    /** id name */
    @NonNull
    public final TextView progress;
    /** id status */
    @NonNull
    public final TextView action;

    protected ListItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView icon
            , View divider
            , ImageView title
            , TextView progress
            , TextView action
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.title = title;
        this.progress = progress;
        this.action = action;
    }
}
