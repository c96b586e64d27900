/*
 * Dialog showing a tip text as its title and a nickname line; setInfo stores both values and then
 * shows the dialog in the current activity.
 */
package com.cylaria.abroad.shareLogin.login;

import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.NameConfirmBinding;

public class WechatBondTipsDialog extends BaseWheelDialog<NameConfirmBinding> {

    private String nickname;
    private String tipText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wechat_bond_tips;
    }

    @Override
    public void setupViews() {
        binding.title.setText(tipText);
        // The nickname is prefixed with a fixed label string.
        binding.name.setText("昵称：" + nickname);
    }

    public void setInfo(String nickname,String tipText) {
        this.nickname = nickname;
        this.tipText = tipText;
        // Fields are set before the dialog is shown so that setupViews, which reads them, finds
        // them filled.
        showInCurrentActivity();
    }
}
