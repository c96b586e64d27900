/*
 * Holds the views of a settings sheet, three Switch controls and two TextViews, as final public
 * fields for the code that shows and handles the sheet. A subclass resolves each view from the
 * inflated layout and passes it already cast. The constructor forwards its first three arguments
 * to ViewDataBinding, then assigns each field once.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Developer sheet: three switches, the diagnostic text and the X5 debug-page entry.
 */
public abstract class ServerSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView info;
    @NonNull
    public final Switch serverSwitch;
    @NonNull
    public final Switch showGameData;
    @NonNull
    public final Switch webVSwitch;
    @NonNull
    public final TextView x5;

    protected ServerSettingsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView info,
            Switch serverSwitch,
            Switch showGameData,
            Switch webVSwitch,
            TextView x5) {
        super(bindingComponent, root, localFieldCount);
        this.info = info;
        this.serverSwitch = serverSwitch;
        this.showGameData = showGameData;
        this.webVSwitch = webVSwitch;
        this.x5 = x5;
    }
}
