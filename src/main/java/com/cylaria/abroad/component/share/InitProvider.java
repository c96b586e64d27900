/*
 * ARouter provider contract with a single setup call taking a context and a RoomGameInfo.
 */
package com.cylaria.abroad.component.share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.event.RoomGameInfo;

public interface InitProvider extends IProvider {

    void setup(Context context, RoomGameInfo roomGameInfo);
}
