/*
 * ARouter provider contract with one start call taking a context.
 */
package com.cylaria.abroad.component.share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StartupProvider extends IProvider {

    void start(Context context);
}
