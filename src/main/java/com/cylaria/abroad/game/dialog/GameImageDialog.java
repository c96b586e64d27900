/*
 * Shows a single image from a URL: setImageUrl stores the URL and shows the dialog, and setupViews
 * loads it into the content image through Glide.
 */
package com.cylaria.abroad.game.dialog;

import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.databinding.ImageViewPairBinding;

public class GameImageDialog extends BaseWheelDialog<ImageViewPairBinding> {
    public int getLayoutId() {
        return R.layout.dialog_helper;
    }

    private String imageUrl;

    public void setupViews() {
        // With no URL set, the image view keeps whatever its layout gives it.
        if(imageUrl != null){
            GlideUtils.load(binding.contentImage, WelraroApplication.getApplicationInstance(),imageUrl).start();
        }
    }

    public void setImageUrl(String image) {
        this.imageUrl = image;
        super.showInCurrentActivity();
    }
}
