package com.cylaria.abroad.live.combo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the combo row animator. Removals and additions are queued while RecyclerView lays out
 * and started together in runPendingAnimations; a subclass supplies the add and remove animations
 * and reports their phases through AddAnimatorAdapter and RemoveAnimatorAdapter. Rows that change
 * position slide from their old place.
 */
public abstract class BaseComboItemAnimator extends RecyclerView.ItemAnimator {

	private List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
	private List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
	private List<MoveInfo> pendingMoves = new ArrayList<>();

	protected List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
	protected List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
	protected List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

	private static class MoveInfo {
		RecyclerView.ViewHolder holder;
		int fromX, fromY, toX, toY;

		MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
			this.holder = holder;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}
	}

	/**
	 * Starts the add animation of a prepared row; its listener must end with onAnimationEnd.
	 */
	protected abstract void animateAdd(RecyclerView.ViewHolder holder);

	/**
	 * Starts the remove animation of a prepared row; its listener must end with onAnimationEnd.
	 */
	protected abstract void animateRemove(RecyclerView.ViewHolder holder);

	/**
	 * Puts a row about to be added back to its plain state.
	 */
	protected void prepareAdd(RecyclerView.ViewHolder holder) {
		ComboViewUtils.clear(holder.itemView);
	}

	/**
	 * Puts a row about to be removed back to its plain state.
	 */
	protected void prepareRemove(RecyclerView.ViewHolder holder) {
		ComboViewUtils.clear(holder.itemView);
	}

	protected long getAddDelay(RecyclerView.ViewHolder holder) {
		return 0;
	}

	protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
		return 0;
	}

	@Override
	public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
			@Nullable ItemHolderInfo postLayoutInfo) {
		boolean removed = (preLayoutInfo.changeFlags & FLAG_REMOVED) != 0;
		if (!removed && postLayoutInfo != null
				&& (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
			View view = holder.itemView;
			view.layout(postLayoutInfo.left, postLayoutInfo.top, postLayoutInfo.left + view.getWidth(),
					postLayoutInfo.top + view.getHeight());
			return queueMove(holder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
		}
		endAnimation(holder);
		prepareRemove(holder);
		pendingRemovals.add(holder);
		return true;
	}

	@Override
	public boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable ItemHolderInfo preLayoutInfo,
			@NonNull ItemHolderInfo postLayoutInfo) {
		if (preLayoutInfo != null
				&& (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
			return queueMove(holder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
		}
		endAnimation(holder);
		prepareAdd(holder);
		pendingAdditions.add(holder);
		return true;
	}

	@Override
	public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
			@NonNull ItemHolderInfo postLayoutInfo) {
		if (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top) {
			return queueMove(holder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
		}
		dispatchAnimationFinished(holder);
		return false;
	}

	/**
	 * Content changes are not animated: a reused row may still move, a replaced one is swapped at
	 * once.
	 */
	@Override
	public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
			@NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
		if (oldHolder == newHolder) {
			return animatePersistence(newHolder, preLayoutInfo, postLayoutInfo);
		}
		dispatchAnimationFinished(oldHolder);
		dispatchAnimationFinished(newHolder);
		return false;
	}

	/**
	 * The row is laid out at its new place and shifted back to the old one, from where it slides.
	 */
	private boolean queueMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		View view = holder.itemView;
		endAnimation(holder);
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		if (deltaX == 0 && deltaY == 0) {
			dispatchAnimationFinished(holder);
			return false;
		}
		view.setTranslationX(-deltaX);
		view.setTranslationY(-deltaY);
		pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
		return true;
	}

	@Override
	public void runPendingAnimations() {
		List<RecyclerView.ViewHolder> removals = new ArrayList<>(pendingRemovals);
		List<MoveInfo> moves = new ArrayList<>(pendingMoves);
		List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
		pendingRemovals.clear();
		pendingMoves.clear();
		pendingAdditions.clear();
		for (RecyclerView.ViewHolder holder : removals) {
			removeAnimations.add(holder);
			animateRemove(holder);
		}
		for (MoveInfo move : moves) {
			animateMove(move.holder);
		}
		for (RecyclerView.ViewHolder holder : additions) {
			addAnimations.add(holder);
			animateAdd(holder);
		}
	}

	private void animateMove(final RecyclerView.ViewHolder holder) {
		moveAnimations.add(holder);
		ViewCompat.animate(holder.itemView)
				.translationX(0)
				.translationY(0)
				.setDuration(getMoveDuration())
				.setListener(new ViewPropertyAnimatorListener() {
					@Override
					public void onAnimationStart(View view) {
						dispatchAnimationStarted(holder);
					}

					@Override
					public void onAnimationCancel(View view) {
						view.setTranslationX(0);
						view.setTranslationY(0);
					}

					@Override
					public void onAnimationEnd(View view) {
						ViewCompat.animate(view).setListener(null);
						if (moveAnimations.remove(holder)) {
							dispatchAnimationFinished(holder);
							dispatchFinishedWhenDone();
						}
					}
				})
				.start();
	}

	@Override
	public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
		View view = holder.itemView;
		// Cancelling a running animation ends it through its listener.
		ViewCompat.animate(view).cancel();
		for (int i = pendingMoves.size() - 1; i >= 0; i--) {
			if (pendingMoves.get(i).holder == holder) {
				pendingMoves.remove(i);
				view.setTranslationX(0);
				view.setTranslationY(0);
				dispatchAnimationFinished(holder);
			}
		}
		if (pendingRemovals.remove(holder)) {
			ComboViewUtils.clear(view);
			dispatchAnimationFinished(holder);
		}
		if (pendingAdditions.remove(holder)) {
			ComboViewUtils.clear(view);
			dispatchAnimationFinished(holder);
		}
		dispatchFinishedWhenDone();
	}

	@Override
	public void endAnimations() {
		for (MoveInfo move : new ArrayList<>(pendingMoves)) {
			endAnimation(move.holder);
		}
		for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
			endAnimation(holder);
		}
		for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
			endAnimation(holder);
		}
		for (RecyclerView.ViewHolder holder : new ArrayList<>(removeAnimations)) {
			ViewCompat.animate(holder.itemView).cancel();
		}
		for (RecyclerView.ViewHolder holder : new ArrayList<>(moveAnimations)) {
			ViewCompat.animate(holder.itemView).cancel();
		}
		for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
			ViewCompat.animate(holder.itemView).cancel();
		}
		dispatchAnimationsFinished();
	}

	@Override
	public boolean isRunning() {
		return !pendingRemovals.isEmpty() || !pendingMoves.isEmpty() || !pendingAdditions.isEmpty()
				|| !removeAnimations.isEmpty() || !moveAnimations.isEmpty() || !addAnimations.isEmpty();
	}

	protected void dispatchFinishedWhenDone() {
		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}

	/**
	 * Listener of an add animation: resets the row when it ends or is cancelled and reports the end
	 * to RecyclerView.
	 */
	protected class AddAnimatorAdapter implements ViewPropertyAnimatorListener {

		protected RecyclerView.ViewHolder viewHolder;

		public AddAnimatorAdapter(RecyclerView.ViewHolder holder) {
			this.viewHolder = holder;
		}

		@Override
		public void onAnimationStart(View view) {
			dispatchAnimationStarted(viewHolder);
		}

		@Override
		public void onAnimationCancel(View view) {
			ComboViewUtils.clear(view);
		}

		@Override
		public void onAnimationEnd(View view) {
			ComboViewUtils.clear(view);
			ViewCompat.animate(view).setListener(null);
			if (addAnimations.remove(viewHolder)) {
				dispatchAnimationFinished(viewHolder);
				dispatchFinishedWhenDone();
			}
		}
	}

	/**
	 * Listener of a remove animation: resets the row when it ends or is cancelled, so the view can
	 * be reused, and reports the end to RecyclerView.
	 */
	protected class RemoveAnimatorAdapter implements ViewPropertyAnimatorListener {

		protected RecyclerView.ViewHolder viewHolder;

		public RemoveAnimatorAdapter(RecyclerView.ViewHolder holder) {
			this.viewHolder = holder;
		}

		@Override
		public void onAnimationStart(View view) {
			dispatchAnimationStarted(viewHolder);
		}

		@Override
		public void onAnimationCancel(View view) {
			ComboViewUtils.clear(view);
		}

		@Override
		public void onAnimationEnd(View view) {
			ComboViewUtils.clear(view);
			ViewCompat.animate(view).setListener(null);
			if (removeAnimations.remove(viewHolder)) {
				dispatchAnimationFinished(viewHolder);
				dispatchFinishedWhenDone();
			}
		}
	}
}
