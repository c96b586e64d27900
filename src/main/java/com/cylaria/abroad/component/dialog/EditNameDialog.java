/*
 * Nickname editor: setUserInfo stores the user and shows the dialog, then asks the server whether
 * a free change is left and writes the answer into the hint. Confirm masks blocked words in the
 * typed name and sends it to the edit endpoint; on success it updates the current user, reports
 * the name as a message with what 3 and closes.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.RenameBaseBinding;
import com.cylaria.abroad.component.manager.ChatFilter;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

public class EditNameDialog extends BaseWheelDialog<RenameBaseBinding> {
    private UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_name;
    }

    @Override
    public void setupViews() {
        // With no user set there is no original name to show, so the dialog closes.
        if (userInfo == null) {
            dismiss();
            return;
        }
        SpanUtils builder = new SpanUtils().append(ResUtils.getString(R.string.yuannicheng_)).append(userInfo.getNickName()).setForegroundColor(ResUtils.getColor2(R.color.color_333333));
        binding.originalName.setText(builder.create());
        // Left empty until the check_nickname answer arrives.
        binding.hint.setText("");
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNickname(binding.editText.getText().toString());
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard is raised for the whole activity rather than for the field.
        KeyboardUtils.showKeyboardForActivity(getActivity());
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null user is ignored: no dialog is shown and no request is made.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        super.showInCurrentActivity();
        checkNickname();
    }

    private void checkNickname() {
        HttpCallManager.request(getContext(), "/myprofile/check_nickname.php", RequestParams.createGetSync(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String value, IOException error) {
                if (success) {
                    BaseResponse response = GsonUtils.fromJson5(value, BaseResponse.class);
                    // Result code 1 shows the free-change text, 0 shows the server description,
                    // and any other code or a failed request leaves the hint empty.
                    if (response.getResultCode() == 1) {
                        binding.hint.setText(R.string._kemianfeixiugaiyicinichen_);
                    } else if (response.getResultCode() == 0) {
                        binding.hint.setText(response.getDescription());
                    }
                }
            }
        });
    }

    private void editNickname(String nickname) {
        // An empty name only shows a prompt; no request is sent.
        if (nickname.isEmpty()) {
            ToastUtils.showMessageToast(ResUtils.getString(R.string.qingshurunicheng));
            return;
        }
        // Blocked words are masked before sending, so the name sent, stored on the current user
        // and dispatched is the masked form.
        String sentName = ChatFilter.maskBlockedWords(nickname);
        HttpCallManager.request(getContext(), "/myprofile/edit_nickname.php", RequestParams.createGetSync().addStringParam("nickname", sentName), new LoadCallback() {
            @Override
            public void onResult(boolean success, String value, IOException error) {
                if (success) {
                    BaseResponse response = GsonUtils.fromJson5(value, BaseResponse.class);
                    // On success any server text is toasted; on failure the description is toasted
                    // as a message; a failed request shows nothing.
                    if (response.getResultState()) {
                        if (response.getDescription() != null) {
                            ToastUtils.showToast(response.getDescription());
                        }
                        UserManager.getCurrentUser().setNickName(sentName);
                        Message message = Message.obtain();
                        message.what = 3;
                        // Reports the nickname exactly as it was sent to the server.
                        message.obj = sentName;
                        dispatchData(message);
                        dismiss();
                    } else {
                        ToastUtils.showMessageToast(response.getDescription());
                    }
                }
            }
        });
    }
}
