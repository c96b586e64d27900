/*
 * Wires a one-to-one room's player layout to its large on-screen animations. The constructor
 * registers on the event bus and stores the binding, and setToken later creates the car, combo and
 * gift players against child views of that binding. roomId and the binding are the only state the
 * players share. IntValue events slide binding.d and binding.j between a raised and a resting
 * position, independent of the players.
 */
package com.cylaria.abroad.p2p.room;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cylaria.abroad.component.event.IntValue;
import com.cylaria.abroad.dongbysdk.core.framework.DataBindingHolder;
import com.cylaria.abroad.live.anim.AnimBuilder;
import com.cylaria.abroad.live.bigAnim.CarAnimPlayer;
import com.cylaria.abroad.live.bigAnim.GiftAnimPlayer;
import com.cylaria.abroad.live.combo.ComboAnimTask;
import com.cylaria.abroad.p2p.binding.PlayerP2pBaseBinding;
import com.welraro.sdk.device.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for IntValue events to move binding.d and binding.j, and registers the car, combo and
 * gift players once a token is set.
 */
public class P2pRoomBigAnimPresenter extends DataBindingHolder<PlayerP2pBaseBinding> {
    /**
     * Passed unchanged to each of the three players created in setToken.
     */
    private final String roomId;

    public P2pRoomBigAnimPresenter(String roomId,PlayerP2pBaseBinding playerP2PBaseBinding) {
        // Registration happens before setBinding, so an event delivered in between sees a null
        // binding and is dropped by the guard in receiverEvent.
        registerEventBus();
        this.roomId=roomId;
        setBinding(playerP2PBaseBinding);
    }

    @Override
    public void setToken(String token) {
        // The players are built here rather than in the constructor, and each call creates and
        // registers a new set of instances.
        super.setToken(token);
        registerPage(new CarAnimPlayer(binding.c,roomId));
        // The combo task shows and hides its view through the two ViewAction fields below. Those
        // fields are assigned by field initializers, which run before the constructor body, so
        // they are non-null by the time this runs.
        registerPage(new ComboAnimTask(roomId,binding.d).setOnHide(hideAnimator).setOnShow(showAnimator));
        registerPage(new GiftAnimPlayer(binding.i,roomId));
    }

    /**
     * Only toggles visibility, with no animation despite the name; a null view is ignored.
     */
    private AnimBuilder.ViewAction hideAnimator = new AnimBuilder.ViewAction() {
        @Override
        public void run(View view) {
            if(view!=null)view.setVisibility(View.GONE);
        }
    };

    private AnimBuilder.ViewAction showAnimator = new AnimBuilder.ViewAction() {
        @Override
        public void run(View view) {
            if(view!=null)view.setVisibility(View.VISIBLE);
        }
    };

    @Subscribe
    public void receiverEvent(IntValue intHolder) {
        if(binding==null)return;
        // A value of 0 raises both views by 63 dp; any other value returns them to a zero offset.
        // Both directions use the same 300 ms accelerate interpolation.
        if(intHolder.value==0){
            ViewCompat.animate(binding.d).translationY(DisplayUtils.dpToPx(-63.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
            ViewCompat.animate(binding.j).translationY(DisplayUtils.dpToPx(-63.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }else {
            ViewCompat.animate(binding.d).translationY(DisplayUtils.dpToPx(0.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
            ViewCompat.animate(binding.j).translationY(DisplayUtils.dpToPx(0.0F)).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }
    }
}
