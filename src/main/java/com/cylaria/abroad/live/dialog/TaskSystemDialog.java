/*
 * Shows the task center as a tabbed pager with one page per task group held by TaskManager.
 * setupViews registers this dialog as TaskManager's callback under TAG, builds the pager and tabs
 * from the manager's current groups and requests the user's tasks. onTasksLoaded rebuilds the tabs
 * and pager, while onTasksUpdated pushes the new task lists into pages already created and sends
 * two balance-update messages. A room id and the current game's id are kept in static fields so
 * the static page class can pass them when it opens a recommended anchor. Tapping the root
 * dismisses the dialog, and onPreDestroy unregisters the callback.
 */
package com.cylaria.abroad.live.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.PluginInfo;
import com.cylaria.abroad.component.model.TaskCenterInfo;
import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.task.TaskManager;
import com.cylaria.abroad.component.utils.AudienceCache;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.dongbysdk.databinding.ListViewBinding;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.BaseLiveActivity;
import com.cylaria.abroad.live.binding.ListItemBindingBase;
import com.cylaria.abroad.live.binding.TabPagerBinding;

import java.util.ArrayList;
import java.util.List;

public class TaskSystemDialog extends BaseWheelDialog<TabPagerBinding> implements android.view.View.OnClickListener, TaskManager.TaskCallback {

    /**
     * Key shared by registerCallback, loadMyTasks and unregisterCallback; all three must use the
     * same value.
     */
    static final String TAG = "com.cylaria.abroad.live.b.e";

    /**
     * Static so the static TaskListPage can read them; reassigned on each setupViews and set to
     * null outside a live activity.
     */
    static String roomId;
    static String userId;

    /**
     * Pages cached by position so later task updates can reach pages already built; a missing key
     * means the pager has not asked for that page yet.
     */
    private SparseArray<TaskListPage> pageFragments = new SparseArray<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_sytem_list;
    }

    @Override
    public void setupViews() {
        TaskManager.registerCallback(TAG, this);
        binding.getRoot().setOnClickListener(this);

        binding.vp.setAdapter(new SafeFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TaskListPage fragment = pageFragments.get(position);
                // The group is read on every call, so a reused cached page still receives the
                // current tasks.
                TaskCenterInfo.TaskGroup group = TaskManager.INSTANCE.getTaskGroups().get(position);
                if (fragment == null) {
                    fragment = TaskListPage.newInstance();
                    pageFragments.put(position, fragment);
                }
                fragment.setTasks(group.getTasks());
                return fragment;
            }

            @Override
            public int getCount() {
                return TaskManager.INSTANCE.getTaskGroups().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TaskManager.INSTANCE.getTaskGroups().get(position).getTitle();
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as POSITION_NONE makes notifyDataSetChanged in
                // onTasksLoaded rebuild the pages instead of keeping them at their old positions.
                return PagerAdapter.POSITION_NONE;
            }
        });

        TabIndicatorUtils.setupTransparentTabs(binding.tab, binding.vp);
        // Requested only after the pager and tabs exist, because the callbacks refresh both.
        TaskManager.loadMyTasks(TAG);

        FragmentActivity activity = getActivity();
        PluginInfo currentGame = AudienceCache.getCurrentGame();
        if (activity instanceof BaseLiveActivity) {
            roomId = ((BaseLiveActivity) activity).requireAnchor().getRoomId();
            // With no current game the id is "0"; the field name stays userId even though it holds
            // the game's id.
            userId = currentGame == null ? "0" : currentGame.getId();
        } else {
            roomId = null;
            userId = null;
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // Reloads the tasks 2000 ms after every resume.
        getFrameworkHelper().postDelayed(()-> TaskManager.loadMyTasks(TAG), 2000);
    }

    @Override
    public void onTasksLoaded(ArrayList<TaskCenterInfo.TaskGroup> groups) {
        // Tabs and the pager adapter are refreshed for a possibly changed group count, then pages
        // already cached receive their task lists.
        binding.tab.getNavigator().refresh();
        binding.vp.getAdapter().notifyDataSetChanged();
        refreshTasks(groups);
    }

    @Override
    public void onTasksUpdated(ArrayList<TaskCenterInfo.TaskGroup> groups) {
        refreshTasks(groups);
        // Besides refreshing the pages, sends these two messages so both balances are asked to
        // update.
        sendData("updateGameBalance");
        sendData("updateGiftBalance");
    }

    private void refreshTasks(ArrayList<TaskCenterInfo.TaskGroup> groups) {
        if (groups != null) {
            // Pages are looked up by keys 0 to groups.size()-1; positions without a cached page
            // are skipped.
            for (int i = 0; i < groups.size(); ++i) {
                TaskListPage fragment = pageFragments.get(i);
                if (groups.get(i) != null && fragment != null) {
                    fragment.setTasks(groups.get(i).getTasks());
                }
            }
        }
    }

    @Override
    public boolean onMessage(Object object) {
        // The page class sends this string after opening a recommended anchor; the dialog
        // dismisses itself and reports the message as handled.
        if ("TaskSystemDialog.Dismiss".equals(object)) {
            dismiss();
            return true;
        }
        return super.onMessage(object);
    }

    @Override
    public void onPreDestroy() {
        // Unregistering with the same TAG stops TaskManager from calling back into a destroyed
        // dialog.
        TaskManager.unregisterCallback(TAG);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public static class TaskListPage extends BaseListFragment<TaskCenterInfo.TaskItem, ListItemBindingBase> implements View.OnClickListener {

        /**
         * Overrides the base release with an empty body, so the base release step never runs for
         * these pages; the annotation silences the lint check for the missing super call.
         */
        @SuppressLint("MissingSuperCall")
        @Override
        public void onReleaseView() {

        }

        @Override
        public void setupView() {
            super.setupView();
            // The list cannot be pulled to refresh; its content only changes through setTasks.
            setRefreshMode(BaseRefreshListFragment.RefreshMode.NONE);
            ((View) ((ListViewBinding) listBinding).listView.getParent()).setBackgroundColor(0xFFFFFFFF);
        }

        public static TaskListPage newInstance() {
            return new TaskListPage();
        }

        @Override
        public BaseRefreshListFragment.BindingViewHolder<ListItemBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BaseRefreshListFragment.BindingViewHolder.createHolder(parent.getContext(), R.layout.item_dialog_task_system, parent);
        }

        @Override
        public void bindItem(BaseRefreshListFragment.BindingViewHolder<ListItemBindingBase> holder, TaskCenterInfo.TaskItem item, int position, List<Object> payload) {
            TaskManager.bindTaskView(item, holder.binding.title, holder.binding.progress, holder.binding.icon, holder.binding.action);

            // The page handles every action button itself; onClick reads the task from the
            // button's tag and does nothing if no tag is set.
            holder.binding.action.setOnClickListener(this);
        }

        @Override
        public boolean isPageLocked() {
            return false;
        }

        @Override
        public boolean isTransparentPage() {
            return false;
        }

        /**
         * Replaces the whole list; a null argument leaves it empty, and notifyDataChanged redraws
         * in both cases.
         */
        public void setTasks(ArrayList<TaskCenterInfo.TaskItem> tasks) {
            getDataList().clear();
            if (tasks != null) {
                getDataList().addAll(tasks);
            }
            notifyDataChanged();
        }

        @Override
        public void onClick(View v) {
            TaskCenterInfo.TaskItem task = (TaskCenterInfo.TaskItem) v.getTag();
            if (task == null) {
                return;
            }
            // Status 1 claims the reward and keeps the dialog open; status 0 opens a recommended
            // anchor with the static room and game ids, then asks the dialog to close; any other
            // status does nothing.
            if (task.getStatus() == 1) {
                TaskManager.claimReward(task);
            } else if (task.getStatus() == 0) {
                TaskManager.openRecommendedAnchor(task, true, roomId, userId);
                sendMessage("TaskSystemDialog.Dismiss");
            }
        }
    }
}
