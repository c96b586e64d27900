/*
 * Holds typed references to the search screen's views: a text field, a clear icon, a cancel text
 * control, a frame that hosts a child fragment, an icon and the enclosing constraint layout. Each
 * field is final and set once by the constructor, which subclasses call after they have found
 * every view.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final PressedStateTextView cancel;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout search;
    /**
     * Subclasses pass views that are already cast to these types. The first three arguments go
     * unchanged to ViewDataBinding, and FragmentSearchBindingImpl passes a local field count of 0.
     */
    protected FragmentSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PressedStateTextView cancel, ImageView clear, EditText editText, FrameLayout fragmentContainer
        , ImageView iconView, ConstraintLayout search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.clear = clear;
        this.editText = editText;
        this.fragmentContainer = fragmentContainer;
        this.iconView = iconView;
        this.search = search;
    }

}
