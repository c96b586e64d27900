/*
 * Holds the binding for the live-room animation layer and, once it gets a token, registers one
 * child presenter per effect: honoured-guest welcome, car, broadcast, combo, gift and lucky-money
 * animations. The welcome, broadcast and combo children share one pair of callbacks that hide or
 * show their views. An IntValue event from the event bus slides the combo and welcome views up or
 * back down.
 */
package com.cylaria.abroad.live.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cylaria.abroad.component.event.IntValue;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder;
import com.cylaria.abroad.live.binding.LiveAnimBinding;
import com.cylaria.abroad.live.bigAnim.CarAnimPlayer;
import com.cylaria.abroad.live.bigAnim.GiftAnimPlayer;
import com.cylaria.abroad.live.combo.ComboAnimTask;
import com.cylaria.abroad.live.effect.LuckyMoneySvgaPresenter;
import com.welraro.sdk.device.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间上面所有的图像动画全在这里
 * 如连击、欢迎、广播、车、礼物、红包
 */
public class LiveAnimPresenter extends DataBindingHolder<LiveAnimBinding> {

    private final String roomId;

    /**
     * Shared hide callback; it sets the view passed in by the child animation to GONE and ignores
     * null.
     */
    private AnimBuilder.ViewAction hideListener = new AnimBuilder.ViewAction() {
        @Override
        public void run(View btn) {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shared show callback; it makes the given view VISIBLE and ignores null.
     */
    private AnimBuilder.ViewAction showListener = new AnimBuilder.ViewAction() {
        @Override
        public void run(View btn) {
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The bus is registered before the binding is set, so receiverEvent checks for a null binding.
     */
    public LiveAnimPresenter(LiveRoomInfo liveRoomInfo, LiveAnimBinding binding) {
        registerEventBus();
        roomId = liveRoomInfo.getRoomId();
        setBinding(binding);
    }

    @Override
    public void setToken(String token) {
        // The children read views from binding, so setToken must run after the constructor has set
        // the binding.
        super.setToken(token);
        registerPage(new HonouredGuestWelcomeAnim(roomId, binding.honouredGuestWelcome,
                binding.bg, binding.event, binding.shine, binding.starView)
                .setOnHide(hideListener)
                .setOnShow(showListener));
        registerPage(new CarAnimPlayer(binding.carSvga, roomId));
        registerPage(new BroadcastPresenter(roomId, binding.broadcastLayout)
                .setOnHide(hideListener)
                .setOnShow(showListener));
        registerPage(new ComboAnimTask(roomId, binding.comboView)
                .setOnHide(hideListener)
                .setOnShow(showListener));
        registerPage(new GiftAnimPlayer(binding.svgaImageView, roomId));
        registerPage(new LuckyMoneySvgaPresenter(new LuckyMoneySvgaPresenter.LuckyMoneySvgaView(binding.luckyMoneyAnim)));
    }

    @Subscribe
    public void receiverEvent(IntValue event) {
        if (binding == null) {
            return;
        }
        // A value of 0 slides the combo and welcome views up by 63dp over 300ms. Any other value
        // slides them back to their own place.
        if (event.value == 0) {
            ViewCompat.animate(binding.comboView).translationY(DisplayUtils.dpToPx(-63.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
            ViewCompat.animate(binding.welcomeView).translationY(DisplayUtils.dpToPx(-63.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        } else {
            ViewCompat.animate(binding.comboView).translationY(DisplayUtils.dpToPx(0.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
            ViewCompat.animate(binding.welcomeView).translationY(DisplayUtils.dpToPx(0.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }
    }
}
