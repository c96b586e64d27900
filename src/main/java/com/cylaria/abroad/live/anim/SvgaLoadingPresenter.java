/*
 * Shows the live-room loading layer: a background image plus a looping loading.svga animation.
 * Depending on who the viewer is and whether the room has a show URL, it hides the layer, shows a
 * static cover, or keeps the animation and listens for bus events. detachFromParent removes the
 * layer and records where it was. A CallRoomMarker event can put it back. The detached flag stops
 * pending parse and start callbacks once the layer is gone.
 */
package com.cylaria.abroad.live.anim;

import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.cylaria.abroad.component.event.CallRoomMarker;
import com.cylaria.abroad.component.event.IntValue;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.binding.LiveBackgroundSvgaBaseBinding;
import com.welraro.sdk.device.DisplayUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter bound to the loading-background layout for one room.
 */
public class SvgaLoadingPresenter extends DataBindingHolder<LiveBackgroundSvgaBaseBinding> {

    private LiveRoomInfo room;
    private SVGAParser svgaParser;
    /**
     * True once the layer has been removed; async callbacks check it before touching the
     * animation.
     */
    private boolean detached;
    /**
     * Parent and index saved at detach so a reattach restores the layer at the same child
     * position.
     */
    private ViewGroup parentView;
    private int childIndex;

    public SvgaLoadingPresenter(LiveBackgroundSvgaBaseBinding binding, LiveRoomInfo liveRoomInfo) {
        setBinding(binding);
        room = liveRoomInfo;
        // When the current user's id equals the room's id, the loading layer is removed at once.
        if (UserManager.getCurrentUser().getId().equals(room.getId())) {
            detachFromParent();
        } else {
            if (liveRoomInfo.getRoomShowUrl() != null) {
                // With a show URL, the SVGA view is taken out and stopped, and the cover loads
                // with a 0.1 thumbnail and a placeholder.
                binding.frameLayout.removeView(binding.svgaImage);
                binding.svgaImage.stopAnimation();
                GlideUtils.load(binding.imageView, getContext2(), liveRoomInfo.getRoomShowUrl())
                        .thumbnail(.1f)
                        .placeholder(R.mipmap.ic_loading_bg)
                        .into2();
            } else {
                GlideUtils.load(binding.imageView, WelraroApplication.getInstance(), liveRoomInfo.getShowImageUrl()).into2();
                // Only this branch registers the event bus, so the two receiverEvent handlers run
                // only for this case.
                registerEventBus();
            }
        }
    }

    @Override
    public void setToken(String token) {
        super.setToken(token);

        // Parsing is posted as a task. The result is applied only if still attached, and playback
        // starts after 800ms, with the detached flag checked again because the layer may go in
        // between.
        svgaParser = new SVGAParser(getContext2());
        postTask(new Runnable() {
            @Override
            public void run() {
                svgaParser.parse("loading.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (detached) {
                            return;
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        binding.svgaImage.setImageDrawable(drawable);
                        getSession2().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!detached) {
                                    binding.svgaImage.startAnimation();
                                }
                            }
                        }, 800);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });

    }

    private void detachFromParent() {
        // detached is set before the early return, so callbacks stop even when the layer had no
        // parent to remove.
        detached = true;
        if (binding == null || binding.frameLayout.getParent() == null) {
            return;
        }
        parentView = (ViewGroup) binding.frameLayout.getParent();
        childIndex = parentView.indexOfChild(binding.frameLayout);
        parentView.removeView(binding.frameLayout);
        binding.svgaImage.stopAnimation();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(CallRoomMarker marker) {
        if (room == null) {
            return;
        }
        if (UserManager.getCurrentUser().getId().equals(room.getId())) {
            return;
        }
        // The layer is re-added only if it was actually removed and the parent is known; the
        // owner's room never re-adds it.
        if (detached && parentView != null && binding != null) {
            parentView.addView(binding.frameLayout, childIndex);
            binding.svgaImage.startAnimation();
            detached = false;
        }
    }


    @Override
    public void onDestroy2() {
        super.onDestroy2();
        binding.svgaImage.stopAnimation();
    }

    @Override
    public boolean onMessage(Object message) {
        if ("livePlaying" == message) {
            // The livePlaying message removes the loading layer before the message is passed on.
            detachFromParent();
        }
        return super.onMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(IntValue event) {
        // A value of 0 moves the animation up by 107dp over 300ms; any other value moves it back
        // to 0.
        if (event.value == 0) {
            ViewCompat.animate(binding.svgaImage).translationY(0 - DisplayUtils.dpToPx(107.0F)).setDuration(300).start();
        } else {
            ViewCompat.animate(binding.svgaImage).translationY(0).setDuration(300).start();
        }
    }
}
