/*
 * ARouter provider contract for a fragment-backed feature. enter or enterWith starts it from an
 * activity, with or without session info. createView builds a view inside a container from an
 * arbitrary object and refresh updates it. getPanel and getTabs expose a TypeToken2 and a list of
 * SharePlatform entries.
 */
package com.cylaria.abroad.component.share;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.model.SessionExtraInfo;
import com.cylaria.abroad.component.model.SharePlatform;
import com.cylaria.abroad.component.model.TypeToken2;

import java.util.List;

public interface FragmentProvider extends IProvider {

    void enter(FragmentActivity activity);

    void enterWith(FragmentActivity activity, SessionExtraInfo extraInfo);

    View createView(ViewGroup container, Object object);

    void refresh();

    TypeToken2 getPanel();

    List<SharePlatform<?>> getTabs();
}
