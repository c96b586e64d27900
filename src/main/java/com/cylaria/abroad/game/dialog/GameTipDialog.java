/*
 * Shows a message as the dialog title with a single confirm button; pressing it finishes the
 * hosting activity instead of only closing the dialog.
 */
package com.cylaria.abroad.game.dialog;

import android.view.View;

import com.cylaria.abroad.component.dialog.CommonDialog;

public class GameTipDialog extends CommonDialog implements View.OnClickListener {

    @Override
    public void setupViews() {
        super.setupViews();
        // A null message leaves whatever title the base setup put there.
        if (message != null) {
            titleView.setText(this.message);
        }
        cancelView.setVisibility(View.GONE);
        confirmView.setOnClickListener(this);
        // With cancel hidden, confirm is the only button left.
        confirmView.setText("知道啦");
    }

    private String message;

    public void setMessage(String msg) {
        this.message = msg;
        super.showInCurrentActivity();
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
