/*
 * Previews one image that GlideUtils loads in setupViews; call show so that imageUrl is set before
 * the dialog appears, otherwise that load gets null.
 */
package com.cylaria.abroad.component.dialog;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;

public class ShowImageDialog extends BaseWheelDialog<com.cylaria.abroad.component.binding.ImagePreviewBindingBase> {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_show_image;
    }

    private String imageUrl;
    @Override
    public void setupViews() {
        GlideUtils.load(binding.image,this,imageUrl).start();
    }

    public void show(String image){
        imageUrl = image;
        showInCurrentActivity();
    }

}
