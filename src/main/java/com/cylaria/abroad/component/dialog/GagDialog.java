/*
 * Warning dialog on its own dialog_gag layout, reusing WarningDialog's setup for title, content
 * and a visible cancel button, with the background dimmed to 0.35.
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

public class GagDialog extends WarningDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gag;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(ResUtils.getString(R.string.wenxintishi));
        setContent(ResUtils.getString(R.string.niquedingyaoquanchangjinyanma));
        getCancelTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public float getDimAmount() {
        return 0.35f;
    }
}
