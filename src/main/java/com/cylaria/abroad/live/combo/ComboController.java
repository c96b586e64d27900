/*
 * Drives one combo-gift row from a queue of gift messages, stepping through them with its own
 * Handler on the looper of the thread that creates it. start() marks the controller running, tells
 * the listener, and posts a poll. Each poll hands the next queued gift to the subclass's bindGift;
 * when the queue is empty, scheduleEnd posts a delayed finish. When the parent LiveComboView is
 * full but still holds data, it posts a hold-length finish instead. Listener callbacks report
 * start, hold and finish together with the ComboViewHolder, which setHolder links in both
 * directions. release cancels all messages, drops the handler and queue, and unlinks the holder.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewParent;

import com.cylaria.abroad.component.model.GiftMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @desc 连送控制器,控制连送的View的显示
 */
public abstract class ComboController implements Handler.Callback {

	protected static final int MSG_POLL_ITEM = 0x7b;
	protected static final int MSG_FINISH_START = 0x7c;
	protected static final int MSG_FINISH_END = 0x7d;

	/**
	 * Set from levelOf of the first gift: 1 when a gift exists, 3 when there is none.
	 */
	protected int level;

	/**
	 * Stays null unless the constructor received a non-empty list; it is the same list object, not
	 * a copy.
	 */
	protected Queue<GiftMessage> queue;

	/**
	 * The head of the queue, read with getFirst and not removed, so the first poll binds this same
	 * gift.
	 */
	protected GiftMessage gift;

	protected Context context;

	/**
	 * release sets this to null; after that the null checks in scheduleEnd, processQueue,
	 * resumeIfPending and extendHold skip all posting.
	 */
	protected Handler handler = new Handler(this);

	protected boolean running;

	protected boolean hidden;

	protected boolean special;

	/**
	 * Time the display-length finish was posted; extendHold subtracts it so time already waited
	 * counts toward the hold.
	 */
	private long lastTime;
	
	protected boolean paused;

	protected ComboListener listener;

	protected ComboViewHolder holder;

	/**
	 * With a null or empty list, gift and queue stay null, levelOf(null) gives 3, and special
	 * becomes true.
	 */
	public ComboController(Context context, LinkedList<GiftMessage> queue) {
		this.context = context;
		if (queue != null && queue.size() > 0) {
			this.gift = queue.getFirst();
			this.queue = queue;
		}
		level = levelOf(this.gift);
		special = (level == 3);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_POLL_ITEM:
			// 从队列中取出gift
			if (queue != null && !queue.isEmpty()) {
				bindGift(queue.poll());
			} else {
				long duration = getDisplayDuration();
				scheduleEnd(duration);
			}
			break;
		// Both finish messages end the same way; they differ only in which scheduler posted them,
		// which isDelayPending uses to tell a hold wait from a display wait.
		case MSG_FINISH_START:
			finish();
			break;
		case MSG_FINISH_END:
			finish();
			break;
		}
		return false;
	}

	public void setHolder(ComboViewHolder holder) {
		this.holder = holder;
		holder.setController(this);
	}

	private void detachHolder() {
		if (this.holder != null) {
			this.holder.setController(null);
		}
		this.holder = null;
	}

	public void start() {
		this.running = true;
		if (this.listener != null) {
			this.listener.onStart(this, this.holder);
		}
		processQueue();
	}

	protected void finish() {
		if (this.listener != null) {
			this.listener.onFinish(this, this.holder);
		}
	}

	/**
	 * Example: the view cannot add items and holds 2, so no display-length finish is posted; a
	 * hold finish is posted if none is pending, and lastTime stays unchanged.
	 */
	protected void scheduleEnd(long duration) {
		running = false;
		if (listener != null) {
			listener.onHold(this, holder);
		}
		if (handler != null) {
			// 如果连送列表已经满了，不能在加入Listview，那么不移除(完全消失) 只持有该数据 并且持有的数据大于0
			LiveComboView comboView = getComboView();
			if (canShow(comboView)) {
				int dataSize = comboView.getDataSize();
				if (!comboView.canAddItem() && dataSize > 0) {
					if (!isDelayPending()) {
						scheduleDefaultHold();
					}
					return;
				}
			}
			lastTime = System.currentTimeMillis();
			// Clears every pending message, including a queued poll, so only this finish remains.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(MSG_FINISH_START, duration);
		}
	}

	protected boolean isDelayPending() {
		return handler != null && handler.hasMessages(MSG_FINISH_END);
	}

	/**
	 * Also clears all messages first; the handler is used without a null check, so this needs a
	 * controller that has not been released.
	 */
	protected void scheduleHold(long duration) {
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(MSG_FINISH_END, duration);
	}

	protected void scheduleDefaultHold() {
		scheduleHold(getHoldDuration());
	}

	protected abstract long getDisplayDuration();

	protected abstract long getHoldDuration();

	protected abstract boolean canShow(LiveComboView comboView);

	protected abstract void bindGift(GiftMessage gift);

	public void setListener(ComboListener listener) {
		this.listener = listener;
	}

	public int getLevel() {
		return level;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isTopLevel() {
		return this.level == 3;
	}

	public GiftMessage getGift() {
		return gift;
	}

	public boolean isSpecial() {
		return special;
	}

	public void setSpecial(boolean special) {
		this.special = special;
	}

	/**
	 * After release there is no handler, so it goes straight to scheduleEnd; otherwise it skips
	 * posting when a poll is already queued, so polls never double up.
	 */
	protected void processQueue() {
		if (handler == null) {
			scheduleEnd(getDisplayDuration());
		} else {
			if (!handler.hasMessages(MSG_POLL_ITEM)) {
				handler.sendEmptyMessage(MSG_POLL_ITEM);
			}
		}
	}

	/**
	 * Matches on oid only; false when either gift is null or the current oid is empty.
	 */
	public boolean isSameGift(GiftMessage anotherGift) {
		return gift != null && anotherGift != null && !TextUtils.isEmpty(gift.getOid())
				&& gift.getOid().equals(anotherGift.getOid());
	}

	/**
	 * Acts only while a finish of either kind is waiting and no poll is queued: it cancels the
	 * wait and polls at once, so queued gifts are bound before the row ends.
	 */
	public void resumeIfPending() {
		if (handler != null && !handler.hasMessages(MSG_POLL_ITEM)) {
			if (handler.hasMessages(MSG_FINISH_START) || handler.hasMessages(MSG_FINISH_END)) {
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessage(MSG_POLL_ITEM);
			}
		}
	}

	/**
	 * Example: hold 960 ms and the display finish was posted 400 ms ago, so a hold is posted for
	 * 560 ms; after 1200 ms it fires with delay 0. Returns true only when it swapped a display
	 * wait for a hold.
	 */
	public boolean extendHold() {
		LiveComboView comboView = getComboView();
		if (canShow(comboView)) {
			// Listview满了，不能添加，但可以持有
			if (!comboView.canAddItem() && handler != null && !isDelayPending()) {
				if (handler.hasMessages(MSG_FINISH_START)) {
					long duration = System.currentTimeMillis() - lastTime;
					scheduleHold(duration >= getHoldDuration() ? 0 : getHoldDuration() - duration);
					return true;
				}
			}    
		}
		return false;
	}

	public int getQueueSize() {
		if (queue != null) {
			return queue.size();
		}
		return 0;
	}

	public boolean hasQueued() {
		return getQueueSize() > 0;
	}

	public LiveComboView getComboView() {
		if (holder != null) {
			ViewParent viewParent = holder.itemView.getParent();
			if (viewParent instanceof LiveComboView) {
				return (LiveComboView) viewParent;
			}
		}
		return null;
	}

	/**
	 * Clearing the queue also empties the list the caller passed to the constructor, because the
	 * controller keeps that same object.
	 */
	public void release(List<ComboController> pending) {
		if (pending != null) {
			pending.remove(this);
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
		if (this.queue != null) {
			this.queue.clear();
			this.queue = null;
		}
		detachHolder();
	}

	/**
	 * A null or empty list yields level 3; level 1 builds the scale controller, and any other
	 * level returns null.
	 */
	public static ComboController create(Context context, LinkedList<GiftMessage> queue) {
		ComboController comboController = null;
		int level = 3;
		if (queue != null && queue.size() > 0) {
			GiftMessage gift = queue.getFirst();
			level = levelOf(gift);
		}
		switch (level) {
		case 1:
			comboController = new ComboScaleController(context, queue);
			break;
		case 3:
			comboController = new ComboTopLevelController(context, queue);
			break;
		default:
			break;
		}
		return comboController;
	}

	public static ComboController createHidden(Context context, LinkedList<GiftMessage> queue) {
		ComboController comboController = create(context, queue);
		if (comboController != null) {
			comboController.setHidden(true);
		}
		return comboController;
	}

	/**
	 * Any non-null gift is level 1, and null is level 3.
	 */
	public static int levelOf(GiftMessage gift) {
		if (gift == null) {
			return 3;
		} else {
			return 1;
		}
	}

	public interface ComboListener {

		void onStart(ComboController controller, ComboViewHolder holder);

		void onFinish(ComboController controller, ComboViewHolder holder);

		void onHold(ComboController controller, ComboViewHolder holder);
	}
}
