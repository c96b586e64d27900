/*
 * Shows the signed-in user's profile and lets each row open its own editor dialog. Edited values
 * come back as Messages to onMessage, which stores them in pending fields and, for every case but
 * the nickname, calls submitProfile. A chosen avatar arrives through onImageReady and submits the
 * same way. submitProfile posts all pending fields in one request, then refreshes the user data
 * and rebinds the screen through loadProfile. The pending fields are never cleared, so each later
 * submission resends earlier edits too.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.UserInfoBindingBase;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.model.TaskDetail;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.dialog.EditMailDialog;
import com.cylaria.abroad.component.dialog.EditNameDialog;
import com.cylaria.abroad.component.dialog.EditSignatureDialog;
import com.cylaria.abroad.component.dialog.SelectImageDialog;
import com.cylaria.abroad.component.dialog.WheelDateDialog;
import com.cylaria.abroad.component.dialog.WheelSexDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.BitmapCompressor;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

@Route(path = "/mine/mine_edit_profile")
public class EditProfileActivity extends ToolbarFragment<UserInfoBindingBase> implements SelectImageDialog.ImageSelectCallback {
    private EditNameDialog nicknameEditor;
    private EditSignatureDialog signatureEditor;
    private EditMailDialog emailEditor;
    private WheelDateDialog birthdayEditor;
    private WheelSexDialog sexEditor;
    private SelectImageDialog avatarPicker;

    /**
     * Pending edits: null means unchanged, and a null field is left out of the request. Once set,
     * a field keeps its value for the life of the screen.
     */
    private String birthdayDate;
    private String sex, email, signature;
    /**
     * Set in onDestroy so that loadProfile, which request callbacks also call, does nothing once
     * the screen is gone.
     */
    private boolean destroyed = false;
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.bianjiziliao));
        loadProfile();

        updateAnchorButtons();
    }

    /**
     * The anchor row is hidden unless the app's package name equals the literal. With a match it
     * is shown only for a p2p or live anchor; for other users its visibility stays as the layout
     * sets it.
     */
    private void updateAnchorButtons() {
        if (!getPackageName().equals("com.newgate.china.staranchor")) {
            this.binding.anchorLayout.setVisibility(View.GONE);
            this.binding.anchorText.setVisibility(View.GONE);
        } else if (UserManager.getCurrentUser().isP2pAnchor() || UserManager.getCurrentUser().isLiveAnchor()) {
            this.binding.anchorLayout.setVisibility(View.VISIBLE);
            this.binding.anchorText.setText(ResUtils.getString(R.string.zhuboxukequanguanli));
        }
    }

    /**
     * Rebinds from UserManager's current user each time, so after a refresh the screen shows the
     * new data. It also builds fresh editor dialogs, replacing the previous instances.
     */
    private void loadProfile() {
        if (destroyed) return;
        binding.setUser(UserManager.getCurrentUser());
        GlideUtils.loadImage(binding.avatarImage, getSelf(), UserManager.getCurrentUser().getAvatar())
                .cornerRadius(DisplayUtils.dpToPx(5))
                .start();
        nicknameEditor = new EditNameDialog();
        signatureEditor = new EditSignatureDialog();
        emailEditor = new EditMailDialog();
        birthdayEditor = new WheelDateDialog();
        sexEditor = new WheelSexDialog();
        avatarPicker = new SelectImageDialog();

        setBirthdayText(UserManager.getCurrentUser().getBirthdayDate());
    }

    /**
     * Rows are matched by the parent of each text or image view, so the click handler must sit on
     * those parent views. Every branch logs an analytics event before opening its editor.
     */
    public void onClick(View v) {
        if (v.equals(binding.nicknameText.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_nickname");
            nicknameEditor.setUserInfo(UserManager.getCurrentUser());
        } else if (v.equals(binding.signatureText.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_signture");
            signatureEditor.setSignatureInfo(UserManager.getCurrentUser());
        } else if (v.equals(binding.emailText.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_email");
            emailEditor.setMailInfo(UserManager.getCurrentUser());
        } else if (v.equals(binding.birthdayText.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_age");
            // The stored birthday is in seconds and the dialog takes milliseconds, so 86400
            // becomes 86400000.
            birthdayEditor.setTime(UserManager.getCurrentUser().getBirthday() * 1000L);
        }
        else if (v.equals(binding.sexText.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_sex");
            sexEditor.setSex(UserManager.getCurrentUser().getSexConvert());
        } else if (v.equals(binding.avatarImage.getParent())) {
            AnalyticsEvents.recordEvent(getSelf(), "profile_avatar");
            avatarPicker.show(this);
        }
    }

    @Override
    public boolean onMessage(Object obj) {
        if(obj instanceof Message) {
            Message msg = (Message) obj;

            // what selects the field: 1 sex, 2 birthday, 3 nickname, 4 signature, 5 email. Each
            // case casts msg.obj to String.
            switch (msg.what) {
                case 1:
                    binding.sexText.setText(sex = (String) msg.obj);
                    break;
                case 2:
                    birthdayDate = (String) msg.obj;
                    setBirthdayText(birthdayDate);
                    break;
                case 3:
                    binding.nicknameText.setText((String) msg.obj);
                    break;
                case 4:
                    binding.signatureText.setText(signature = (String) msg.obj);
                    break;
                //邮箱
                case 5:
                    binding.emailText.setText(email = (String) msg.obj);
                    break;

            }

            // Every message except 3 submits, including a what outside 1 to 5, which then only
            // resends the pending edits.
            if (msg.what != 3) {
                submitProfile();
            }
        }


        return super.onMessage(obj);
    }

    /**
     * 设置生日
     */
    public void setBirthdayText(String string) {
        binding.birthdayText.setText(string);
    }


    private void submitProfile() {
        // With nothing pending it only shows a toast and sends no request.
        if (signature == null && sex == null && email == null && birthdayDate == null && avatarPath == null) {
            ToastUtils.showToast(ResUtils.getString(R.string.nimeiyouxiugaiziliao));
            return;
        }

        RequestParams params = RequestParams.create();

        if (signature != null) {
            params.addStringParam("signature", signature);
        }
        if (sex != null) {
            // sex holds the display form. A throwaway UserInfo converts it to the int that is
            // sent.
            UserInfo userInfo = new UserInfo();
            userInfo.setSexConvert(sex);
            params.addIntParam("sex", userInfo.getSex());
        }
        if (birthdayDate != null) {
            params.addStringParam("birthdayDate", birthdayDate);
        }
        if (email != null) {
            params.addStringParam("mail", email);
        }

        if (avatarPath != null) {
            ByteArrayOutputStream out = BitmapCompressor.compressFile(avatarPath);
            String path = avatarPath;
            // The name keeps the leading slash: "/dir/a.jpg" gives "/a.jpg".
            String fileName = path.substring(path.lastIndexOf("/"));
            // If compression returns null, the image part is dropped but the other pending fields
            // are still sent.
            if (out != null)
                params.addFilePart("image", new RequestParams.FilePart(out.toByteArray(), fileName, "images/*"));
        }

        // No context is passed for this request. On success the user data is refreshed and the
        // screen rebound, whatever the refresh result. On failure the exception message, if any,
        // is shown and the screen is rebound from UserManager's current user.
        HttpCallManager.request(null, "/myprofile/editinfo.php", params, new LoadCallback() {
            @Override
            public void onResult(boolean success, String text, IOException e) {
                if (success) {
                    BaseResponse response = GsonUtils.fromJson5(text, BaseResponse.class);
                    if (response.getResultState()) {
                        ToastUtils.showToast(ResUtils.getString(R.string.xiugaichenggong));

                        UserApi.refreshUserData(null, new UserApi.ResultCallback<TaskDetail>() {
                            @Override
                            public void onResult(boolean success, @Nullable TaskDetail detail, @Nullable IOException e) {
                                loadProfile();
                            }
                        });
                    } else {
                        ToastUtils.showMessageToast(response.getDescription());
                    }
                } else {
                    if (e != null) {
                        ToastUtils.showMessageToast(e.getMessage());
                    }
                    loadProfile();
                }
            }
        });
    }

    @Override
    public void onImageReady(File file) {
        avatarPath = file.getAbsolutePath();
        submitProfile();
    }

    @Override
    protected void onDestroy() {
        // Flagged before super so that callbacks arriving during teardown already see it.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler, and only navigates to its route.
     */
    public void wantToDoAnchor(View view) {
        RoomNavigator.buildRoute("/record/sign_up/create").navigation(getSelf());
    }

    /**
     * Takes a View so it can serve as a click handler, and only navigates to its route.
     */
    public void reviewProfile(View view) {
        RoomNavigator.buildRoute("/record/modify_show").navigation(getSelf());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }
}
