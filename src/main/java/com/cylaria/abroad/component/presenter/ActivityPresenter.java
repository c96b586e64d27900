/*
 * Base for presenters that hold a view binding and are tied to one activity. When that activity is
 * a BaseActivity, the constructor registers the presenter as one of its callbacks, so subclasses
 * need no separate registration call.
 */
package com.cylaria.abroad.component.presenter;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity;
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder;

public abstract class ActivityPresenter extends DataBindingHolder<ViewDataBinding> {

    protected Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCallback(this);
        }
    }

}
