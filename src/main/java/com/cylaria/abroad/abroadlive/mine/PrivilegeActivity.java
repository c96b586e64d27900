/*
 * Shows privilege lists in a three-tab pager, one tab per membership level, with every page a
 * PrivilegeListFragment fed the shared PrivilegeManager.privilegeItems list and its tab position
 * as its level. The pager adapter keeps fragments by position in fragmentCache, so the load
 * callback can push freshly loaded items into pages that already exist. The selected page is kept
 * in currentPage, which sets the open-VIP button's visibility and label and is passed as the grade
 * when the button is clicked. Inside a page, each item's per-level lists (description, action,
 * format position, status) are indexed by that level to pick its text, highlight, detail link and
 * icon tint.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.AbstractSesItemBinding;
import com.cylaria.abroad.abroadlive.databinding.AbstractTitleBinding;
import com.cylaria.abroad.abroadlive.databinding.VipTabBindingBase;
import com.cylaria.abroad.component.model.MenuGroup;
import com.cylaria.abroad.component.dialog.ShowImageDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GlideUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Route(path = "/mine/my_privilege")
public class PrivilegeActivity extends ToolbarFragment<VipTabBindingBase> {

  /**
   * The index of each title is the level it stands for: getItem passes the position as the level,
   * getCount returns the length (3), and onClick reuses tabTitles[level] in the web page title.
   */
  private static final String []tabTitles = {"非会员" ,"普通会员", "高级会员"};
  /**
   * Static and shared by every page; buildHighlightText looks up one word in it by an item's
   * format position.
   */
  private static ArrayList<String> highlightWords;

  static {
    // Read when the class loads and again after privileges load. buildHighlightText skips
    // highlighting while this is null.
    highlightWords = PrivilegeManager.INSTANCE.getFormatList();
  }

  /**
   * Keyed by pager position. getItem reuses an entry instead of creating a second fragment, and
   * the load callback walks it to refresh the pages built so far.
   */
  private SparseArray<PrivilegeListFragment> fragmentCache = new SparseArray<>();
  /**
   * Last selected page, starting at 0; sent to the dialog as the VIP grade.
   */
  private int currentPage = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_privilege;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle("我的特权");

    binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {

      @Override
      public int getCount() {
        return tabTitles.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return tabTitles[position];
      }

      @Override
      public Fragment getItem(int position) {
        // Even a cached fragment gets setItems again, so the page shows the current list and its
        // level always equals its position.
        PrivilegeListFragment f = fragmentCache.get(position);
        if (f == null) {
          f = PrivilegeListFragment.newInstance();
          fragmentCache.put(position, f);
        }
        f.setItems(PrivilegeManager.privilegeItems, position);
        return f;
      }
    });

    binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int i) {
        currentPage = i;
        // Page 0 hides the button; page 2 gets the higher-tier label and page 1 the ordinary one.
        // Selecting page 1, for example, shows the button with the ordinary label.
        if (currentPage == 0) {
          binding.openVipButton.setVisibility(View.GONE);
        } else {
          binding.openVipButton.setVisibility(View.VISIBLE);
        }
        if (currentPage == 2) {
          binding.openVipButton.setText("开通高级VIP");
        } else {
          binding.openVipButton.setText("开通普通VIP");
        }
      }
    });
    TabIndicatorUtils.setupGoldTabs(binding.tabIndicator, binding.viewPager);

    binding.openVipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BuyVipDialog buyVipDialog = new BuyVipDialog();
        // The button is hidden on page 0, so this value is 1 or 2 when the click comes from a
        // visible button.
        buyVipDialog.setVipGrade(currentPage);
      }
    });

    // Reset runs first, and loading starts only if the list is still empty afterwards.
    PrivilegeManager.resetPrivileges();
    if (PrivilegeManager.privilegeItems.isEmpty()) {
      PrivilegeManager.loadPrivileges(new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // Reloaded here because the words can arrive with the privileges.
          highlightWords = PrivilegeManager.INSTANCE.getFormatList();
          // Refresh every page that has already been created
          for (int i = 0; i < fragmentCache.size(); i++) {
            fragmentCache.valueAt(i).setItems(PrivilegeManager.privilegeItems, fragmentCache.keyAt(i));
          }
          return null;
        }
      });
    }

    // The user's vip value is used directly as the page index, so it selects the tab with that
    // position.
    binding.viewPager.setCurrentItem(UserManager.getCurrentUser().getVip());
  }

  /**
   * One list page. The level set by setItems decides which entry of each item's per-level lists is
   * shown.
   */
  public static class PrivilegeListFragment extends BaseListFragment<MenuGroup.MenuItem, ViewDataBinding> implements View.OnClickListener {

    private int level = 0;

    @Override
    public void setupView() {
      super.setupView();
      // No pull-to-refresh; content only arrives through setItems.
      setRefreshMode(BaseRefreshListFragment.RefreshMode.NONE);
      getRecyclerView().setBackgroundColor(Color.WHITE);
    }

    public static PrivilegeListFragment newInstance() {
      return new PrivilegeListFragment();
    }

    @Override
    public int getItemViewType(int position) {
      // Group headers get their own view type
      if (getDataList().get(position) instanceof PrivilegeManager.PrivilegeGroup) {
        // 10 is the header view type. createViewHolder tests the same value, so the two must
        // change together.
        return 10;
      }
      return super.getItemViewType(position);
    }

    @Override
    public BaseRefreshListFragment.BindingViewHolder<ViewDataBinding> createViewHolder(ViewGroup parent, int viewType) {
      // Tested against the value returned by getItemViewType; headers use the title layout and all
      // other rows use the privilege layout.
      if (viewType == 10) {
        return BaseRefreshListFragment.BindingViewHolder.createHolder(parent.getContext(), R.layout.item_privilege_title, parent);
      }
      return BaseRefreshListFragment.BindingViewHolder.createHolder(parent.getContext(), R.layout.item_privilege, parent);
    }

    /**
     * Colours the first occurrence of highlightWords[position] in text. For example, position 1
     * with word "AB" found at index 4 gets a span over 4 to 6. Returns the text unstyled when
     * position is -1, the list is null, the index is past its end, or the word is absent.
     */
    private Spannable buildHighlightText(String text, int position) {
      SpannableString spannableString = new SpannableString(text);

      if (position == -1) {
        return spannableString;
      }

      if (highlightWords == null || position >= highlightWords.size()) {
        return spannableString;
      }

      String hl =  highlightWords.get(position);
      int start = text.indexOf(hl);
      if (start != -1) {
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e3b356")), start, start + hl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      return spannableString;
    }

    @Override
    public void onBindItem(BaseRefreshListFragment.BindingViewHolder<ViewDataBinding> holder, MenuGroup.MenuItem item, int position, List<Object> payloads) {

      if (item instanceof PrivilegeManager.PrivilegeGroup) {
        // The casts match the layouts chosen in createViewHolder: group headers get the title
        // binding, all other rows the item binding.
        AbstractTitleBinding binding = (AbstractTitleBinding) holder.binding;
        binding.title.setText(item.getTitle());
      } else {
        AbstractSesItemBinding binding = (AbstractSesItemBinding) holder.binding;
        binding.name.setText(item.getTitle());

        GlideUtils.loadImage(binding.icon, getContext(), item.getIcon()).start();

        // Stays -1 when the item has no format position for this level, which makes
        // buildHighlightText leave the text plain.
        int hlp = -1;
        if (item.getFormatPosition() != null && item.getFormatPosition().size() > level) {
          // Picks this item's highlight index for the fragment's level. It stays -1 when the item
          // has no format position for this level.
          hlp = item.getFormatPosition().get(level);
        }

        binding.description.setText(buildHighlightText(getCurrentLevelName(item.getDescription()), hlp));

        String action = getCurrentLevelName(item.getAction());
        // An empty action hides the detail view. Otherwise the URL is preloaded and stored as the
        // view's tag for onClick.
        if (action.isEmpty()) {
          binding.sesDetail.setVisibility(View.GONE);
        } else {
          binding.sesDetail.setOnClickListener(this);
          GlideUtilsKt.preload(action);
          binding.sesDetail.setTag(action);
          binding.sesDetail.setVisibility(View.VISIBLE);
        }

        // Privileges not available at this level are shown greyed out
        int status = 0;
        // A missing status list, or one shorter than level, leaves status 0, so the icon is
        // greyed.
        if (item.getStatus() != null && item.getStatus().size() > level) {
          status = item.getStatus().get(level);
        }
        if (status == 0) {
          ColorMatrix matrix = new ColorMatrix();
          // Saturation 0 draws the icon in greys. The else branch clears the filter because a
          // reused row may still carry it.
          matrix.setSaturation(0);
          ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
          binding.icon.setColorFilter(filter);
        } else {
          binding.icon.clearColorFilter();
        }

        // Only the last row of the list shows the placeholder.
        if (position == getDataList().size() - 1) {
          binding.placeholder.setVisibility(View.VISIBLE);
        } else {
          binding.placeholder.setVisibility(View.GONE);
        }
      }
    }

    /**
     * Returns the entry for this level, falling back to index 0 when the list is shorter: a list
     * of size 1 at level 2 gives items.get(0). A null list gives "".
     */
    private String getCurrentLevelName(ArrayList<String> items) {
      if (items == null) {
        return "";
      }
      return items.get(level >= items.size() ? 0 : level);
    }

    /**
     * Replaces the whole list and sets the level used by every later bind; null items leave the
     * page empty.
     */
    public void setItems(ArrayList<MenuGroup.MenuItem> items, int level) {
      this.level = level;
      getDataList().clear();
      if (items != null) {
        getDataList().addAll(items);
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

    @Override
    public void onClick(View view) {
      // The tag is the action URL set in onBindItem; a null or empty tag does nothing.
      String url = (String) view.getTag();
      if (url == null) {
        return;
      }
      if (url.isEmpty()) {
        return;
      }

      // A URL containing ".png" or ".gif" anywhere opens in an image dialog; anything else opens a
      // web page titled after this level's tab.
      if (url.contains(".png") || url.contains(".gif")) {
        ShowImageDialog dialog = new ShowImageDialog();
        dialog.show(url);
      } else {
        WebActivity.start(getContext(), url, tabTitles[level] + "特权说明");
      }
    }
  }

}
