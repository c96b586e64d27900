/*
 * Shows a bottom banner asking a logged-in user who has no bound phone to bind one, and keeps a
 * single inflated banner per instance. Each call to show first hides any existing banner, then
 * returns null when the banner was dismissed, nobody is logged in or the phone is already bound.
 * Otherwise it reuses the current banner if it is still attached to the same parent, or inflates a
 * new one there and sets up its slide-in animation and click handlers. Dismissing sets a flag that
 * makes every later show call return null for this instance.
 */
package com.cylaria.abroad.shareLogin.login;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.ShareIconsBinding;

public class BindPhoneBanner {
    /**
     * Holds the inflated banner; it is dropped and re-inflated when its root has been detached or
     * now sits under a different parent.
     */
    private ShareIconsBinding binding;
    private boolean dismissed = false;

    public View show(ViewGroup parentView) {
        // Hiding first means any early return below leaves a previously shown banner hidden rather
        // than visible.
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
        if (dismissed) {
            return null;
        }
        if (!UserManager.isLoggedIn()) {
            return null;
        }
        if(UserManager.getCurrentUser().isBoundPhone()) {
            return null;
        }
        // A root whose parent is null was removed, for example by the dismiss click, so it cannot
        // be reused and a fresh one is inflated.
        if (binding != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                if (!parent.equals(parentView)) {
                    binding = null;
                }
            }
            if (parent == null) {
                binding = null;
            }
        }
        if (binding == null) {
            // attachToParent is true, so the new root is added to parentView right away and
            // setupAnimation runs only once per inflation.
            binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.layout_bind_phone,
                    parentView, true);
            setupAnimation();
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    private void setupAnimation() {
        if (binding == null) {
            return;
        }

        binding.getRoot().setVisibility(View.VISIBLE);
        // Moves from one full parent height below its place (fromY 1 relative to parent) up to its
        // laid-out spot, bouncing for 1000 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0.0f);
        mShowAction.setInterpolator(new BounceInterpolator());
        mShowAction.setDuration(1000);
        binding.getRoot().startAnimation(mShowAction);
        binding.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the root is removed so that show keeps returning null from now on.
                dismissed = true;
                ((ViewGroup) (binding.getRoot().getParent())).removeView(binding.getRoot());
            }
        });
        binding.secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-binding screen; the banner stays in place until it is dismissed
                // or hidden by the next show call.
                RoomNavigator.buildRoute("/public/bind-phone")
                        .navigation(v.getContext());
            }
        });
    }
}
