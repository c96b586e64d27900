/*
 * Warning dialog whose confirm runs the base handling and then sends "ExitLiveRoom"; setup fills
 * title and content, makes cancel visible and relabels both buttons.
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

public class ExitLiveRoomDialog extends WarningDialog {

    @Override
    public void setupViews() {
        // Base setup runs first so the views set below exist.
        super.setupViews();
        setTitle(ResUtils.getString(R.string.tuichuzhibojian));
        setContent(ResUtils.getString(R.string.ninzhendeyaolizhemeduofensierqulema));
        getCancelTextView().setVisibility(View.VISIBLE);
        getConfirmView().setText(R.string.tuichuzhibo);
        getCancelTextView().setText(R.string.jixuzhibo);
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        sendData("ExitLiveRoom");
    }
}
