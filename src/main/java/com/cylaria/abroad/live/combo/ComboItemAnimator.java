/*
 * Animates items of the combo list. On add, view types 1 and 2 slide back to translationX 0 with
 * deceleration, while type 3 appears at once by firing its listener's start and end directly.
 * Every removal fades alpha to 0 with acceleration, after prepareRemove has moved types 1 and 2
 * off to the left. The listeners forward start, cancel and end to optional callbacks set through
 * setAddCallback and setRemoveCallback.
 */
package com.cylaria.abroad.live.combo;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 连送item动画类
 */

public class ComboItemAnimator extends BaseComboItemAnimator {

	private ItemAnimatorCallback removeCallback;
	private ItemAnimatorCallback addCallback;

	@Override
	protected void animateAdd(final RecyclerView.ViewHolder holder) {
		Log.i("dddd","animateAddImpl execute");
		switch (holder.getItemViewType()) {
		case 1:
		case 2:
			ViewCompat.animate(holder.itemView)
					.translationX(0)
					.setDuration(getAddDuration())
					.setStartDelay(getAddDelay(holder))
					.setInterpolator(new DecelerateInterpolator())
					.setListener(new AddListener(holder,addCallback))
					.start();
			break;
		case 3:
			// Calling start and then end synchronously keeps the callback order the same as for an
			// animated add.
			AddListener listener = new AddListener(holder,addCallback);
			listener.onAnimationStart(holder.itemView);
			listener.onAnimationEnd(holder.itemView);
			break;
		}
	}

	@Override
	protected void prepareAdd(RecyclerView.ViewHolder holder) {
		super.prepareAdd(holder);
	}

	/**
	 * 执行删除动画
	 */
	@Override
	protected void animateRemove(final RecyclerView.ViewHolder holder) {
		View view = holder.itemView;
		ViewCompat.animate(view)
				.alpha(0)
				.setDuration(getRemoveDuration())
				.setStartDelay(getRemoveDelay(holder))
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new RemoveListener(holder,removeCallback))
				.start();
	}


	/**
	 * 删除item的动画初始化参数，设置初始状态,之后执行动画
	 */
	@Override
	protected void prepareRemove(RecyclerView.ViewHolder holder) {
		super.prepareRemove(holder);
		switch (holder.getItemViewType()) {
		case 1:
		case 2:
			View rootView = holder.itemView.getRootView();
			ViewCompat.setTranslationX(holder.itemView, -rootView.getWidth());
			break;
		}
	}

	/**
	 * Each listener captures the callback when it is created, so a new callback affects only
	 * animations started later.
	 */
	public void setRemoveCallback(ItemAnimatorCallback removeCallback) {
		this.removeCallback = removeCallback;
	}

	public void setAddCallback(ItemAnimatorCallback addCallback) {
		this.addCallback = addCallback;
	}

	/**
	 * Runs the base adapter's handling first, then passes its viewHolder to the callback if one is
	 * set.
	 */
	protected  class RemoveListener extends RemoveAnimatorAdapter {

		ItemAnimatorCallback callback;
		public RemoveListener(RecyclerView.ViewHolder holder,ItemAnimatorCallback callback) {
			super(holder);
			this.callback = callback;
		}

		@Override
		public void onAnimationStart(View view) {
			super.onAnimationStart(view);
			if(callback != null){
				callback.onStart(viewHolder);
			}
		}

		@Override
		public void onAnimationCancel(View view) {
			super.onAnimationCancel(view);
			if(callback != null){
				callback.onCancel(viewHolder);
			}
		}

		@Override
		public void onAnimationEnd(View view) {
			super.onAnimationEnd(view);
			if(callback != null){
				callback.onEnd(viewHolder);
			}
		}
	}

	/**
	 * Same forwarding as RemoveListener, for add animations.
	 */
	protected class AddListener extends AddAnimatorAdapter {
		ItemAnimatorCallback callback;
		public AddListener(RecyclerView.ViewHolder holder,ItemAnimatorCallback callback) {
			super(holder);
			this.callback = callback;
		}
		@Override
		public void onAnimationStart(View view) {
			super.onAnimationStart(view);
			if(callback != null){
				callback.onStart(viewHolder);
			}
		}

		@Override
		public void onAnimationCancel(View view) {
			super.onAnimationCancel(view);
			if(callback != null){
				callback.onCancel(viewHolder);
			}
		}

		@Override
		public void onAnimationEnd(View view) {
			super.onAnimationEnd(view);
			if(callback != null){
				callback.onEnd(viewHolder);
			}
		}
	}


	public interface ItemAnimatorCallback {

		void onStart(RecyclerView.ViewHolder holder);

		void onCancel(RecyclerView.ViewHolder holder);

		void onEnd(RecyclerView.ViewHolder holder);
	}
}
