/*
 * Shows a task center with one tab per task group, reading groups from TaskManager each time the
 * adapter asks. It registers itself as callback under TAG, requests the user's tasks, and
 * refreshes its pages when results arrive. A full load also rebuilds the indicator and the
 * adapter, since the group count and titles may change; an update only pushes new task lists into
 * existing pages. Pages are cached by position, and the callback is removed in onPreDestroy.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.AbstractStatusItemBinding;
import com.cylaria.abroad.abroadlive.databinding.TabPagerBinding;
import com.cylaria.abroad.component.model.TaskCenterInfo;
import com.cylaria.abroad.component.task.TaskManager;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/task_system")
public class TaskSystemActivity extends ToolbarFragment<TabPagerBinding> implements TaskManager.TaskCallback {

  @Override
  public int getLayoutId() {
    return R.layout.activity_task_system;
  }

  /**
   * One key for register, load and unregister, so results for this screen reach this callback.
   */
  static final String TAG = "com.cylaria.abroad.abroadlive.mine.TaskSystemActivity";

  private SparseArray<TaskListFragment> pages = new SparseArray<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    setTitle("任务中心");

    // Registered before loadMyTasks is called, so the first result has a receiver.
    TaskManager.registerCallback(TAG, this);

    binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public CharSequence getPageTitle(int position) {
        return TaskManager.INSTANCE.getTaskGroups().get(position).getTitle();
      }

      @Override
      public Fragment getItem(int i) {
        // Reuses the cached page for this position and always gives it the group's current tasks.
        TaskListFragment p = pages.get(i);
        TaskCenterInfo.TaskGroup group = TaskManager.INSTANCE.getTaskGroups().get(i);
        if (p == null) {
          p = TaskListFragment.newInstance();
          pages.put(i, p);
        }

        p.setTasks(group.getTasks());

        return p;
      }

      // Pages are rebuilt whenever the task groups change
      @Override
      public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-request each page on notifyDataSetChanged, so
        // getItem runs again with the new groups.
        return POSITION_NONE;
      }

      @Override
      public int getCount() {
        return TaskManager.INSTANCE.getTaskGroups().size();
      }
    });

    TabIndicatorUtils.setupSpacedLineTabs(binding.magicIndicator, binding.viewPager);

    TaskManager.loadMyTasks(TAG);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Requests tasks again 2000 ms after the screen is restarted.
    getPageHelper().postDelayed(new Runnable() {
      @Override
      public void run() {
        TaskManager.loadMyTasks(TAG);
      }
    }, 2000L);
  }

  @Override
  public void onPreDestroy() {
    TaskManager.unregisterCallback(TAG);
  }

  @Override
  public void onTasksLoaded(ArrayList<TaskCenterInfo.TaskGroup> data) {
    // The indicator and the adapter are refreshed first, since the tab count and titles are read
    // from TaskManager; the cached pages then get their lists.
    binding.magicIndicator.getNavigator().c();
    binding.viewPager.getAdapter().notifyDataSetChanged();
    refreshPages(data);
  }

  @Override
  public void onTasksUpdated(ArrayList<TaskCenterInfo.TaskGroup> data) {
    refreshPages(data);
  }

  private void refreshPages(ArrayList<TaskCenterInfo.TaskGroup> data) {
    if (data != null) {
      // Stops at the shorter of the cache and the data; pages.get(i) looks up by key i, and null
      // groups or missing pages are skipped.
      for (int i = 0; i < pages.size() && i < data.size(); i++) {
        TaskListFragment p = pages.get(i);
        if (data.get(i) != null && p != null) {
          p.setTasks(data.get(i).getTasks());
        }
      }
    }
  }

  public static class TaskListFragment extends BaseListFragment<TaskCenterInfo.TaskItem, AbstractStatusItemBinding> {

    public static TaskListFragment newInstance() {
      return new TaskListFragment();
    }

    @Override
    public BaseRefreshListFragment.BindingViewHolder<AbstractStatusItemBinding> createViewHolder(ViewGroup parent, int viewType) {
      return BaseRefreshListFragment.BindingViewHolder.createHolder(parent.getContext(), R.layout.item_task_system, parent);
    }

    @Override
    public void setupView() {
      super.setupView();
      setRefreshMode(BaseRefreshListFragment.RefreshMode.NONE);
      getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onBindItem(BaseRefreshListFragment.BindingViewHolder<AbstractStatusItemBinding> holder, TaskCenterInfo.TaskItem item, int position, List<Object> payloads) {
      // All row content and state are bound by TaskManager.
      TaskManager.bindTaskView(item, holder.binding.icon, holder.binding.name, holder.binding.description, holder.binding.status);
    }

    /**
     * Replaces the whole list; null tasks leave the page empty.
     */
    public void setTasks(ArrayList<TaskCenterInfo.TaskItem> tasks) {
      getDataList().clear();
      if (tasks != null) {
        getDataList().addAll(tasks);
      }
      notifyDataChanged();
    }

    /**
     * Both flags return false, so the list has no extra header or footer row.
     */
    public boolean isHeaderEnabled() {
      return false;
    }

    public boolean isFooterEnabled() {
      return false;
    }
  }
}
