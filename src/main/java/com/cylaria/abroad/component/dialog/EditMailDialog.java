/*
 * Dialog for editing the mail address: setMailInfo stores the user info and shows the dialog,
 * setupViews fills the field and raises the keyboard, and confirm hands the text out through
 * dispatchData as a message with what 5.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.EditNameBaseBinding;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.utils.KeyboardUtils;

public class EditMailDialog extends BaseWheelDialog<EditNameBaseBinding> {
    private UserInfo mailInfo;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_mail;
    }


    @Override
    public void setupViews() {
        // mailInfo is read without a check, so setMailInfo must run first; it stores the info
        // before it shows the dialog.
        binding.editText.setText(mailInfo.getMail());
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = binding.editText.getText().toString();
                dispatchData(message);
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        KeyboardUtils.showKeyboard(binding.editText);
    }


    public void setMailInfo(UserInfo mailInfo) {
        this.mailInfo = mailInfo;
        super.showInCurrentActivity();
    }

}
