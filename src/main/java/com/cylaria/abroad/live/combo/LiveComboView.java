/*
 * Shows gift combo rows in a bottom-anchored RecyclerView that does not scroll and lets touches
 * pass through. addCombo groups GiftMessages by oid. The first message of a new oid waits in a
 * FIFO queue, and later ones wake the rows already showing that gift. A Handler drains that queue
 * one gift at a time through tryShowCombo, which proceeds only when there is room and nothing is
 * pending or playing. It then queues a list edit on a second Handler loop, which runs one edit
 * every queueDelay ms. Item and animator callbacks release finished controllers and trigger the
 * next queue check.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.live.R;
import com.welraro.sdk.device.DisplayUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class LiveComboView extends RecyclerView {
    /**
     * Rows allowed on screen. At this count a new gift can only take over a last row that is
     * top-level.
     */
    public int channelLimit = 2;
    /**
     * When true, a finishing last row (not the first) is swapped for a placeholder controller
     * instead of being removed.
     */
    private boolean reuseSlot = true;
    private boolean interceptTouch = true;
    private boolean comboEnabled = true;
    /**
     * Set at the end of setupView. Until then addCombo drops its input.
     */
    private boolean initialized;
    private Queue<GiftMessage> pendingCombos = new LinkedList<>();
    /**
     * Every message per oid, in arrival order. The list is passed to the row's controller when the
     * row is created. The entry is removed in onFinish, so the next message with that oid opens a
     * new row.
     */
    private Map<String, LinkedList<GiftMessage>> comboMap = new HashMap<>();
    /**
     * List edits waiting for the MSG_DELIVER_TASK_PIPELINE loop. While any edit is waiting,
     * tryShowCombo refuses to start another row.
     */
    private Queue<Runnable> pendingTasks;
    /**
     * Backing list of the adapter: position i holds the controller of row i.
     */
    private List<ComboController> activeItems;
    /**
     * Every controller created, including placeholders and rows not yet inserted. countActive,
     * checkCapacity and updateOverlays scan this list, and release receives it.
     */
    private List<ComboController> allItems;
    private LinearLayoutManager layoutManager = null;
    private ComboItemAnimator itemAnimator = null;
    private ComboAdapter comboAdapter = null;

    /**
     * Milliseconds between two pipeline tasks.
     */
    private static long queueDelay = 200;

    public LiveComboView(Context context) {
        super(context);
        pendingTasks = new LinkedList<>();
        activeItems = new LinkedList<>();
        allItems = new LinkedList<>();
        setupView();
    }

    public LiveComboView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pendingTasks = new LinkedList<>();
        activeItems = new LinkedList<>();
        allItems = new LinkedList<>();
        setupView();
    }

    public LiveComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingTasks = new LinkedList<>();
        activeItems = new LinkedList<>();
        allItems = new LinkedList<>();
        setupView();
    }

    /**
     * Returning false lets touches reach the views beneath the combo list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 不消费触摸事件
        return false;
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With stackFromEnd the rows sit at the bottom, and a new row appears below the older
        // ones.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        itemAnimator = new ComboItemAnimator();
        itemAnimator.setAddCallback(addAnimListener);
        itemAnimator.setRemoveCallback(removeAnimListener);
        setItemAnimator(itemAnimator);
        // Durations in milliseconds. Removal is much shorter than insertion, so a slot is freed
        // quickly.
        getItemAnimator().setAddDuration(160);
        getItemAnimator().setMoveDuration(120);
        getItemAnimator().setRemoveDuration(40);
        comboAdapter = new ComboAdapter();
        setAdapter(comboAdapter);
        setDividerHeight(6);
        initialized = true;
    }

    private void setDividerHeight(int height) {
        addItemDecoration(new SpacingDecoration(height));
    }

    /**
     * A gift whose oid is already grouped is appended to its list, and matching live rows are
     * resumed. A new oid gets a new list and is queued. Either way a single check message is
     * posted, so a burst of calls collapses into one drain.
     */
    public void addCombo(final GiftMessage item) {
        if (!initialized || item == null) return;
        if (comboMap.containsKey(item.getOid())) {
            comboMap.get(item.getOid()).add(item);
            updateOverlays(item);
        } else {
            LinkedList<GiftMessage> list = new LinkedList<>();
            list.add(item);
            comboMap.put(item.getOid(), list);
            if (pendingCombos != null) {
                pendingCombos.offer(item);
                // Called here so that a full view can ask a held row to extend its hold before the
                // new gift is tried.
                checkCapacity();
            }
        }
        if (messageHandler != null && !messageHandler.hasMessages(MSG_CHECK_COMBO_ADAPTER)) {
            messageHandler.sendEmptyMessage(MSG_CHECK_COMBO_ADAPTER);
        }
    }

    /**
     * Returns true only when a row has been committed. On false the gift stays at the head of
     * pendingCombos and is retried on the next check message.
     */
    private boolean tryShowCombo(final GiftMessage gift) {
        checkCapacity();
        if (!canAddItem()) return false;
        if (hasPendingTasks()) return false;
        // A hidden row, or a row paused while running, blocks new rows. The add animation's
        // onStart hides its row, so no second row starts until that animation ends or is
        // cancelled.
        if (hasPlayingItem()) {
            // 有item正在播放，稍后再试
            return false;
        }
        final ComboController controller = ComboController.createHidden(getContext(), comboMap.get(gift.getOid()));
        if (allItems != null) {
            // The controller enters allItems now but enters activeItems only when the queued task
            // runs.
            allItems.add(controller);
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (activeItems == null) return;
                controller.setListener(itemListener);
                int removeIndex;
                // A reusable last slot has its old controller released, and the new one takes the
                // same index. Otherwise the new controller is appended and the list scrolls to it.
                if ((removeIndex = findRemovableIndex()) != -1) {
                    activeItems.get(removeIndex).release(allItems);
                    logComboData(activeItems.get(removeIndex).getGift(), "kill-data");
                    activeItems.set(removeIndex, controller);
                    comboAdapter.notifyItemRemoved(removeIndex);
                } else {
                    activeItems.add(controller);
                    comboAdapter.notifyItemInserted(activeItems.size() - 1);
                    layoutManager.scrollToPosition(activeItems.size() - 1);
                }
            }
        });
        return true;
    }

    /**
     * onFinish marks the controller special, which stops countActive, checkCapacity and
     * updateOverlays from counting it. It also frees the oid, then queues removal of the row. A
     * top-level controller stays in place, because findRemovableIndex lets the next gift reuse
     * that slot.
     */
    private ComboController.ComboListener itemListener = new ComboController.ComboListener() {
        @Override
        public void onStart(ComboController controller, ComboViewHolder holder) {
        }

        @Override
        public void onFinish(final ComboController controller, final ComboViewHolder holder) {
            controller.setSpecial(true);
            if (controller.getGift() != null) {
                comboMap.remove(controller.getGift().getOid());
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (activeItems == null) return;
                    if (controller.isTopLevel()) return;
                    int position = holder.getAdapterPosition();
                    // With two rows, a finish at position 1 swaps in a placeholder created with a
                    // null gift. A finish at position 0 removes that row, and the remaining row
                    // moves up.
                    if (reuseSlot && position > 0 && position == activeItems.size() - 1) { // isLast
                        ComboController tmpController = ComboController.create(getContext(), null);
                        if (allItems != null) {
                            allItems.add(tmpController);
                        }
                        controller.release(allItems);
                        logComboData(controller.getGift(), "kill-data");
                        activeItems.set(position, tmpController);
                        comboAdapter.notifyItemRemoved(position);
                    } else {
                        activeItems.get(position).setPaused(true);
                        activeItems.remove(position);
                        comboAdapter.notifyItemRemoved(position);
                    }
                }
            };
            postTask(task);
        }

        @Override
        public void onHold(ComboController controller, ComboViewHolder holder) {
            // A held row is a chance for a waiting gift to be shown, so the queue is checked
            // again.
            scheduleNextCombo();
        }
    };

    private void updateOverlays(GiftMessage item) {
        for (ComboController controller : allItems) {
            if (controller != null && !controller.isSpecial() && controller.isSameGift(item)) {
                controller.resumeIfPending();
            }
        }
    }

    /**
     * When non-special controllers reach channelLimit, they are asked in creation order to
     * extendHold. The loop stops at the first one that returns true, so at most one row is
     * extended per call.
     */
    private void checkCapacity() {
        if (countActive() >= channelLimit) {
            for (ComboController controller : allItems) {
                if (controller != null && !controller.isSpecial() && controller.extendHold()) {
                    return;
                }
            }
        }
    }

    /**
     * Counts non-null, non-special controllers in allItems. This includes placeholders and rows
     * whose insert task has not yet run.
     */
    public int countActive() {
        int count = 0;
        for (ComboController controller : allItems) {
            if (controller != null && !controller.isSpecial()) {
                count++;
            }
        }
        return count;
    }

    private boolean hasPlayingItem() {
        if (activeItems != null) {
            for (ComboController c : activeItems) {
                if (c.isHidden() || (c.isPaused() && c.isRunning())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both the end and the cancel paths start and unhide the row. Otherwise a cancelled add would
     * leave it hidden, and hasPlayingItem would block every later gift.
     */
    private ComboItemAnimator.ItemAnimatorCallback addAnimListener = new ComboItemAnimator.ItemAnimatorCallback() {
        @Override
        public void onStart(RecyclerView.ViewHolder holder) {
            Log.i("ss", "add onAnimationStart");
            ComboController controller = ((ComboViewHolder) holder).getController();
            controller.setHidden(true);
        }

        @Override
        public void onCancel(RecyclerView.ViewHolder holder) {
            Log.i("ss", "add onAnimationCancel");
            resetAndRefresh(holder);
        }

        @Override
        public void onEnd(RecyclerView.ViewHolder holder) {
            Log.i("ss", "add onAnimationEnd");
            resetAndRefresh(holder);
        }

        public void resetHolder(RecyclerView.ViewHolder holder) {
            ComboController controller = ((ComboViewHolder) holder).getController();
            controller.start();
            controller.setHidden(false);
        }

        public void resetAndRefresh(RecyclerView.ViewHolder holder) {
            resetHolder(holder);
        }
    };

    /**
     * Pauses the row while it animates out. On end or cancel it unpauses and releases the row,
     * then checks the queue so the freed slot can be filled.
     */
    private ComboItemAnimator.ItemAnimatorCallback removeAnimListener = new ComboItemAnimator.ItemAnimatorCallback() {
        @Override
        public void onStart(RecyclerView.ViewHolder holder) {
            ComboController controller = ((ComboViewHolder) holder).getController();
            if (controller != null) {
                controller.setPaused(true);
            }
        }

        @Override
        public void onCancel(RecyclerView.ViewHolder holder) {
            resetAndRefresh(holder);
        }

        @Override
        public void onEnd(RecyclerView.ViewHolder holder) {
            resetAndRefresh(holder);
        }

        public void resetHolder(RecyclerView.ViewHolder holder) {
            ComboController controller = ((ComboViewHolder) holder).getController();
            if (controller != null) {
                controller.setPaused(false);
                controller.release(allItems);
                logComboData(controller.getGift(), "kill-data");
            }
        }

        public void resetAndRefresh(RecyclerView.ViewHolder holder) {
            resetHolder(holder);
            scheduleNextCombo();
        }
    };

    /**
     * Only the last row can be reused. With two rows whose last is top-level this returns 1. If
     * the last row is not top-level, or the list is empty, it returns -1.
     */
    private int findRemovableIndex() {
        if (activeItems == null || activeItems.isEmpty()) return -1;
        int lastIndex = activeItems.size() - 1;
        ComboController controller = activeItems.get(lastIndex);
        if (controller.isTopLevel()) {
            return activeItems.indexOf(controller);
        }
        return -1;
    }

    public boolean canAddItem() {
        if (activeItems == null) return false;
        // With channelLimit 2 and two rows whose last is not top-level, this is false until a row
        // leaves.
        return activeItems.size() < channelLimit || findRemovableIndex() != -1;
    }

    private boolean hasPendingTasks() {
        if (pendingTasks == null) return false;
        return !pendingTasks.isEmpty();
    }

    private static final int MSG_CHECK_COMBO_ADAPTER = 0x1;
    private static final int MSG_DELIVER_TASK_PIPELINE = 0x2;

    /**
     * Runs on the Looper of the thread that built the view, so queue checks and list edits are
     * serialised there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_COMBO_ADAPTER:
                    // Only the head gift is tried. A failed attempt leaves it queued, and nothing
                    // retries it until addCombo, onHold or the end of a remove animation posts
                    // another check.
                    if (pendingCombos != null && !pendingCombos.isEmpty()) {
                        GiftMessage item = pendingCombos.peek();
                        if (item == null) {
                            pendingCombos.poll();
                            sendEmptyMessage(MSG_CHECK_COMBO_ADAPTER);
                        }
                        if (tryShowCombo(item)) {
                            pendingCombos.poll();
                        }
                    }
                    break;
                case MSG_DELIVER_TASK_PIPELINE:
                    // Runs one task, then reschedules itself. Three tasks posted together run at
                    // 0, 200 and 400 ms, and the tick at 600 ms finds the queue empty and stops
                    // the loop.
                    if (pendingTasks != null && !pendingTasks.isEmpty()) {
                        Runnable task = pendingTasks.poll();
                        if (task != null) {
                            task.run();
                        }
                        sendEmptyMessageDelayed(MSG_DELIVER_TASK_PIPELINE, queueDelay);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private void scheduleNextCombo() {
        if (messageHandler != null && !messageHandler.hasMessages(MSG_CHECK_COMBO_ADAPTER)) {
            messageHandler.sendEmptyMessage(MSG_CHECK_COMBO_ADAPTER);
        }
    }

    /**
     * The loop is started only if no pipeline message is pending, so just one delivery chain
     * exists at a time.
     */
    private void postTask(Runnable task) {
        if (task == null) return;
        if (pendingTasks != null) {
            pendingTasks.add(task);
        }
        if (messageHandler != null && !messageHandler.hasMessages(MSG_DELIVER_TASK_PIPELINE)) {
            messageHandler.sendEmptyMessage(MSG_DELIVER_TASK_PIPELINE);
        }
    }

    /**
     * The view type is the controller's level: level 3 inflates the item55 layout, and any other
     * level uses item33. Binding hands the holder to the controller at that position.
     */
    class ComboAdapter extends Adapter<ComboViewHolder> {
        public ComboViewHolder createItemView(ViewGroup parent, int viewType) {
            int layout;
            if (viewType == 3) {
                layout = R.layout.layout_live_combo_item55;
            } else {
                layout = R.layout.layout_live_combo_item33;
            }
            View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            return new ComboViewHolder(view);
        }

        public void bindItemView(ComboViewHolder holder, int position) {
            if (activeItems == null) return;
            activeItems.get(position).setHolder(holder);
        }

        @Override
        public void onBindViewHolder(ComboViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public ComboViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onViewRecycled(ComboViewHolder holder) {
            logRecycled(holder);
        }

        public void logRecycled(ComboViewHolder holder) {
            super.onViewRecycled(holder);
            Log.i("111", "onViewRecycled ");
        }

        @Override
        public int getItemCount() {
            if (activeItems == null) return 0;
            return activeItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (activeItems == null) return 0;
            return activeItems.get(position).getLevel();
        }
    }

    /**
     * Both src branches are empty, so every non-null call only logs src followed by the oid.
     */
    public static void logComboData(GiftMessage data, String src) {
        if (data == null) return;
        if ("kill-data".equals(src)) {

        } else if ("create-data".equals(src)) {

        }
        Log.i("verify_data", src + " -------> " + data.getOid());
    }

    /**
     * Counts gifts waiting for a row, not rows on screen.
     */
    public int getDataSize() {
        if (pendingCombos == null) return 0;
        return pendingCombos.size();
    }

    public boolean isComboEnabled() {
        return comboEnabled;
    }

    public int getChannelSize() {
        return channelLimit;
    }

    /**
     * Converts the dp spacing to pixels once. Every row after the first gets a top offset, so the
     * gap falls between rows and not above the first one.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(float dp) {
            spacing = DisplayUtils.dpToPx(dp);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            if (itemPosition > 0) {
                outRect.top = spacing;
            }
        }
    }
}
