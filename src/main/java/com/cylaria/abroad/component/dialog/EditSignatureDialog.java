/*
 * Signature editor with a countdown of remaining characters: setSignatureInfo stores the user info
 * and shows the dialog, setupViews fills the field, and confirm closes the dialog and dispatches
 * the text as a message with what 4.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.OfferBaseBinding;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

public class EditSignatureDialog extends BaseWheelDialog<OfferBaseBinding> implements TextWatcher {
    private UserInfo signatureInfo;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_signature;
    }

    @Override
    public void setupViews() {
        // The watcher is added before setText so the initial signature already triggers
        // afterTextChanged and the counter is right on opening.
        binding.editText.addTextChangedListener(this);
        // signatureInfo is read without a check, so setSignatureInfo must have stored it first.
        binding.editText.setText(signatureInfo.getSignature());
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Message message = Message.obtain();
                message.what = 4;
                message.obj = binding.editText.getText().toString();
                dispatchData(message);
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardUtils.showKeyboard(binding.editText);
    }

    public void setSignatureInfo(UserInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
        super.showInCurrentActivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Shows how many of the 30 characters are left
    @Override
    public void afterTextChanged(Editable s) {
        // Counts down from 30, e.g. a 12-character signature shows 18 left.
        int result = 30 - (s.length());
        binding.leftOffer.setText(ResUtils.getString(R.string.shengyu_zifuchuan_gezi, result));
    }
}
