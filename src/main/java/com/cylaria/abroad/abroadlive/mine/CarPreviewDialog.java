/*
 * Screen-high popup that plays a car entrance animation from a URL over a translucent background.
 * setPreviewUrl stores the URL and shows the popup, playback starts only in onPopupShown, and the
 * animator's callback dismisses the popup.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.CarAnimBinding;
import com.cylaria.abroad.component.dialog.BasePopupWindow;
import com.welraro.sdk.device.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CarPreviewDialog extends BasePopupWindow<CarAnimBinding> {

    private CarEntranceAnimator previewView;
    private String previewUrl;

    @Override
    public void setupView() {
        super.setupView();
        // The callback given to the animator dismisses the popup; returning null satisfies the
        // Kotlin Function0 signature.
        previewView = new CarEntranceAnimator(binding.svgaImageView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dismiss();
                return null;
            }
        });

        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
    }

    @Override
    public int getHeight() {
        return DisplayUtils.getScreenHeight();
    }

    @Override
    public void onPopupShown() {
        previewView.playCar(previewUrl);
    }

    public void setPreviewUrl(String url) {
        previewUrl = url;
        show();
    }

    @Override
    public void onPreDestroy() {
        // The animator exists only after setupView, so the null check covers teardown before
        // setup.
        if (previewView != null) {
            previewView.stopAnimation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_car_preview;
    }
}
