/*
 * Level-1 combo controller that shows each gift hit with a scaling count animation. setHolder
 * fills the row from the first gift and hides the count. Each polled gift rewrites the texts and
 * plays a scale sequence whose end calls processQueue. That call polls again or, once the queue is
 * empty, schedules the end after the display time, or after the hold time when the parent list is
 * full. canShow requires a parent LiveComboView with combo enabled.
 */
package com.cylaria.abroad.live.combo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.model.GiftInfo;
import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GlideUtilsKt;
import com.cylaria.abroad.live.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @description 缩放类型的连送
 */

public class ComboScaleController extends ComboController {

	/**
	 * Wait, in ms, between the last hit and the finish when the list has room.
	 */
	private static long displayDuration = 3000;
	/**
	 * Hold time of 320 * 3 = 960 ms, also the span extendHold measures against.
	 */
	private static long holdDuration = 320 * 3;

	public ComboScaleController(Context context, LinkedList<GiftMessage> queue) {
		super(context, queue);
	}

	/**
	 * Every case falls through to the base class, so message handling is unchanged.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_POLL_ITEM:
			break;
		case MSG_FINISH_START:
			break;
		case MSG_FINISH_END:
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	protected long getHoldDuration() {
		return holdDuration;
	}

	@Override
	protected long getDisplayDuration() {
		return displayDuration;
	}

	@Override
	protected boolean canShow(LiveComboView comboView) {
		return comboView != null && comboView.isComboEnabled();
	}

	/**
	 * A null gift binds nothing and starts no animation.
	 */
	@Override
	protected void bindGift(GiftMessage gift) {
		if (gift != null) {
			// 用户名:Ta
			holder.whoText.setText(ComboHelper.buildNickname(gift));

			// 总数量 5
			holder.hitCountText.setText(ComboHelper.buildComboText(context, gift.getHits() + ""));

			// 勋章
			holder.gradeIcon.setImageResource(ComboHelper.gradeIconRes(gift));

			// 送仈什麼
			holder.sendWhatText.setText(ComboHelper.buildGiftText(gift));

			// The first step shrinks the count from 1.8 to 0.8 over 200 ms. With no more gifts
			// waiting, it then grows to 1.3 over 160 ms and settles at 0.9 over 240 ms, 600 ms in
			// all.
			AnimatorSet giftNumAnimatorSet = new AnimatorSet();
			List<Animator> giftNumAnimators = new ArrayList<>();
			ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountText,
					PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f),
					PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f));
			objectAnimator1.setDuration(200);
			objectAnimator1.setInterpolator(new DecelerateInterpolator(2));
			// The end handler is what advances the queue after each bind; the start handler shows
			// the count that setHolder hid.
			giftNumAnimatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// 动画播放完毕
					running = false;
					processQueue();
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					holder.hitCountText.setVisibility(View.VISIBLE);
				}
			});

			giftNumAnimators.add(objectAnimator1);

			// The current gift was already polled, so this counts only the gifts still waiting;
			// pending hits get the short 200 ms pulse.
			if (!hasQueued()) {
				// Single-value holders animate from the property's current value, here the 0.8
				// left by the first step.
				ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountText,
						PropertyValuesHolder.ofFloat("scaleX", 1.3f),
						PropertyValuesHolder.ofFloat("scaleY", 1.3f));		
				objectAnimator2.setDuration(160);
				objectAnimator2.setInterpolator(new DecelerateInterpolator(2));

				giftNumAnimators.add(objectAnimator2);

				ObjectAnimator objectAnimator3 = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountText,
						PropertyValuesHolder.ofFloat("scaleX", 0.9f),
						PropertyValuesHolder.ofFloat("scaleY", 0.9f));
				objectAnimator3.setDuration(240);
				objectAnimator3.setInterpolator(new DecelerateInterpolator(2));

				giftNumAnimators.add(objectAnimator3);	
			}
			giftNumAnimatorSet.playSequentially(giftNumAnimators);
			giftNumAnimatorSet.start();
		}
	}
	
	

	@Override
	public void setHolder(ComboViewHolder holder) {
		super.setHolder(holder);
		GiftMessage giftMessage = getGift();
		holder.whoText.setText(ComboHelper.buildNickname(giftMessage));
		holder.gradeIcon.setImageResource(ComboHelper.gradeIconRes(giftMessage));
		holder.sendWhatText.setText(ComboHelper.buildGiftText(giftMessage));
		// The count stays hidden until the first bind animation starts.
		holder.hitCountText.setVisibility(View.GONE);
		if (giftMessage != null) {
			GiftInfo giftInfo = GiftManager.findGiftById(giftMessage.getGiftId());
			if (giftInfo != null) {
				GlideUtils.load(holder.giftIcon, context.getApplicationContext(), giftInfo.getGiftImage()).placeholder(R.mipmap.ic_gift_default)
						.into2();
			}
			if (giftMessage.getSender() != null) {
				GlideUtilsKt.loadCircle(holder.avatarIcon, WelraroApplication.getApplicationInstance(), giftMessage.getSender().getAvatar());
			}
		}
	}

	@Override
	protected void finish() {
		super.finish();
	}

	@Override
	public boolean isSameGift(GiftMessage anotherGift) {
		return super.isSameGift(anotherGift);
	}

	@Override
	public void release(List<ComboController> pending) {
		super.release(pending);
	}
}
