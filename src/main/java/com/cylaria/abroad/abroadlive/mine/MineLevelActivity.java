/*
 * Shows the current user's star and wealth level screen as a pager of level tables. onCreate
 * builds one LevelSummary per level kind from UserManager when logged in. It then creates a
 * LevelListAdapter fragment for star levels (anchors only) and one for wealth levels, and hands
 * them to a ViewPager in that order. Each fragment gets its rows through setItems, its header card
 * through onInvitation and, for wealth, privileges through setPrivileges. Its onPrepare binds the
 * header and, in wealth mode, builds a PrivilegeAdapter that fills a three-column grid on the same
 * binding. The row and privilege lists come from an instance initializer that runs at
 * construction, so they already exist when onCreate reads them.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.IconLabelBindingBase;
import com.cylaria.abroad.abroadlive.databinding.LevelBinding;
import com.cylaria.abroad.abroadlive.databinding.TabPagerBindingBase;
import com.cylaria.abroad.abroadlive.databinding.ThreeTextBindingBase;
import com.cylaria.abroad.abroadlive.main.App;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/mine_level")
public class MineLevelActivity extends ToolbarFragment<TabPagerBindingBase> {

    /**
     * Page titles are read by position in getPageTitle: index 0 holds the star title and index 1
     * the wealth title.
     */
    private String[] titles = {
            ResUtils.getString(R.string.mingxingdengji),
            ResUtils.getString(R.string.caifudengji)
    };
    /**
     * Filled in onCreate with the star fragment (anchors only) followed by the wealth fragment;
     * the pager adapter reads this list live.
     */
    private ArrayList<BindingFragment> fragments = new ArrayList<>();

    /**
     * These three lists are built by the instance initializer at the end of the class, before
     * onCreate runs.
     */
    private List<LevelItem> starLevels;
    private List<LevelItem> wealthLevels;
    private List<Privilege> privileges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.wodedengji));

        // Both summaries stay null when nobody is logged in, so the fragments get no header and
        // onPrepare skips the header block.
        LevelSummary starLevelInvitation = null;
        LevelSummary wealthLevelInvitation = null;
        if (UserManager.isLoggedIn()) {
            int starLevel = UserManager.getCurrentUser().getStarLevel();
            int wealthLevel = UserManager.getCurrentUser().getWealthLevel();

            // Takes the icons for the current and next level, the current level's label, a message
            // resource, and a suffix resource that onPrepare appends in orange.
            starLevelInvitation = new LevelSummary(
                    UserManager.getStarDrawable(starLevel),
                    UserManager.getStarDrawable(starLevel + 1),
                    UserManager.getCurrentStarLabel(),
                    R.string.genjushouli_kaishouhudexingbizhongzhijisuan,
                    R.string._xingbi_1mingxingzhi
            );
            wealthLevelInvitation = new LevelSummary(
                    UserManager.getWealthDrawable(wealthLevel),
                    UserManager.getWealthDrawable(wealthLevel + 1),
                    UserManager.getCurrentWealthLabel(),
                    R.string.songli_weizhubokaitongshouhujunkehuodecaifuzhi,
                    R.string.meixiufei1xingbi_1caifuzhi
            );

            // Points earned since the start of the current star level, while the next value is the
            // full span of that level. For example, integral 130, begin 100 and next 220 give
            // current 30 and target 120.
            long starInvitationCurrent =
                    UserManager.getCurrentUser().getStarIntegral() -
                            UserManager.getCurrentUser().getStarBeginIntegral();
            long starInvitationTarget =
                    UserManager.getCurrentUser().getStarNextIntegral() -
                            UserManager.getCurrentUser().getStarBeginIntegral();
            starLevelInvitation.progressText = starInvitationCurrent + "/" + starInvitationTarget;
            // Multiplying by 1f forces float division; with longs, 30 / 120 would give 0. With the
            // example it gives 0.25 * 100 = 25, a percentage for the bar whose max onPrepare sets
            // to 100.
            starLevelInvitation.progress =
                    (int) (1f * starInvitationCurrent / starInvitationTarget * 100);
            // The remaining amount (120 - 30 = 90 in the example) is formatted into the hint, and
            // that same number is then highlighted in white within the text.
            starLevelInvitation.hintText = SpanUtils.highlight(
                    ResUtils.getString(
                            R.string.lishengjihaicha_shuliang_mingxingzhi,
                            starInvitationTarget - starInvitationCurrent),
                    String.valueOf(starInvitationTarget - starInvitationCurrent),
                    0xFFFFFFFF);

            // Wealth progress works the same way as star progress, but measures from
            // getWealthPreIntegral rather than a "begin" value.
            long wealthInvitationCurrent =
                    UserManager.getCurrentUser().getWealthIntegral() -
                            UserManager.getCurrentUser().getWealthPreIntegral();
            long wealthInvitationTarget =
                    UserManager.getCurrentUser().getWealthNextIntegral() -
                            UserManager.getCurrentUser().getWealthPreIntegral();
            wealthLevelInvitation.progress =
                    (int) (1f * wealthInvitationCurrent / wealthInvitationTarget * 100);
            wealthLevelInvitation.progressText = wealthInvitationCurrent + "/" + wealthInvitationTarget;
            wealthLevelInvitation.hintText = SpanUtils.highlight(
                    ResUtils.getString(
                            R.string.lishengjihaicha_shuliang_caifuzhi,
                            wealthInvitationTarget - wealthInvitationCurrent),
                    String.valueOf(wealthInvitationTarget - wealthInvitationCurrent),
                    0xFFFFFFFF);
        }

        // Only anchors get the star level tab; everyone else sees the wealth tab alone
        if (UserManager.getCurrentUser().isAnchor()) {
            // Added first, so for anchors the star table is page 0, matching titles[0].
            LevelListAdapter starLevelAdapter = new LevelListAdapter();
            starLevelAdapter
                    .setStarMode(true)
                    .setItems(starLevels)
                    .onInvitation(starLevelInvitation);
            fragments.add(starLevelAdapter);
        } else {
            ((View) binding.magicIndicator.getParent()).setVisibility(View.GONE);
        }

        LevelListAdapter wealthLevelAdapter = new LevelListAdapter();
        // No setStarMode call here, so this fragment stays in wealth mode and builds the privilege
        // grid in onPrepare.
        wealthLevelAdapter
                .setItems(wealthLevels)
                .setPrivileges(privileges)
                .onInvitation(wealthLevelInvitation);

        fragments.add(wealthLevelAdapter);

        binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Links the tab indicator to the pager once its adapter is set.
        TabIndicatorUtils.setupFullWidthTabs(binding.magicIndicator, binding.viewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_level;
    }

    /**
     * One row of a level table. The icon is null for the header row that the initializer puts
     * first.
     */
    private static class LevelItem {
        Drawable icon;
        String title;
        String description;

        public LevelItem(Drawable icon, String title, String description) {
            this.icon = icon;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Data for the header card at the top of a level fragment. Progress fields are filled in after
     * construction.
     */
    private static class LevelSummary {
        Drawable leftIcon;
        Drawable rightIcon;
        /**
         * Percentage from 0 to 100; the card's progress bar uses a max of 100.
         */
        int progress;
        String progressText;
        CharSequence hintText;
        String buttonText;
        /**
         * Both are string resource ids: messageRes is set as the description text, and suffixRes
         * is appended to it in orange.
         */
        int messageRes;
        int suffixRes;

        public LevelSummary(Drawable leftIcon, Drawable rightIcon, String buttonText, int messageRes, int suffixRes) {
            this.leftIcon = leftIcon;
            this.rightIcon = rightIcon;
            this.buttonText = buttonText;
            this.messageRes = messageRes;
            this.suffixRes = suffixRes;
        }
    }

    /**
     * One cell of the wealth privilege grid: a drawable resource, a title and a description.
     */
    public static class Privilege {
        int iconRes;
        String title;
        String description;

        public Privilege(int iconRes, String title, String description) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Fragment showing one level table with its header card. Builder-style setters are chained
     * right after construction, before the pager displays it.
     */
    public static class LevelListAdapter extends ListBindingFragment<LevelBinding, LevelItem, ThreeTextBindingBase> {

        /**
         * Passed to the binding in onPrepare; it also decides whether the privilege grid is built.
         */
        private boolean starMode;
        /**
         * Only created in onPrepare when starMode is false; it stays null on the star page.
         */
        PrivilegeAdapter privilegeAdapter;
        private List<Privilege> privileges = new ArrayList<>();
        private LevelSummary header;

        public LevelListAdapter setStarMode(boolean starMode) {
            this.starMode = starMode;
            return this;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_mine_level;
        }

        @Override
        public RecyclerView getRecyclerView() {
            // Disables the list on every call, including the calls from the framework and from
            // onPrepare.
            binding.levelList.setEnabled(false);
            return binding.levelList;
        }

        LevelListAdapter setItems(List<LevelItem> items) {
            // The work goes through runWhenReady instead of touching the data list directly,
            // because onCreate calls this on a fragment that was only just constructed.
            // onLoadFinish is then called after the list is replaced.
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    getDataList().clear();
                    getDataList().addAll(items);
                    onLoadFinish();
                }
            });
            return this;
        }

        LevelListAdapter setPrivileges(List<Privilege> list) {
            // Copies the entries into this fragment's own list; they are only used once onPrepare
            // builds the PrivilegeAdapter.
            privileges.clear();
            privileges.addAll(list);
            return this;
        }

        LevelListAdapter onInvitation(LevelSummary invitation) {
            // May be null (logged-out user), in which case onPrepare leaves the header views
            // untouched.
            this.header = invitation;
            return this;
        }

        @Override
        public BindingViewHolder<ThreeTextBindingBase> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_mine_level_mean, parent);
        }

        @Override
        public void onBindItemWithPayload(BindingViewHolder<ThreeTextBindingBase> holder, LevelItem collection, int position, List<Object> payloads) {

            holder.binding.thirdText.setText(collection.description);
            holder.binding.secondText.setText(collection.title);
            // Position 0 is the header row. It gets the level caption in the first column and
            // darker #333 text, while data rows use #777.
            if (position == 0) {
                holder.binding.firstText.setText(R.string.dengji);
                holder.binding.thirdText.setTextColor(ResUtils.getColor2(R.color.color_333333));
                holder.binding.secondText.setTextColor(ResUtils.getColor2(R.color.color_333333));
            } else {
                holder.binding.thirdText.setTextColor(ResUtils.getColor2(R.color.color_777777));
                holder.binding.secondText.setTextColor(ResUtils.getColor2(R.color.color_777777));
            }
            // Places the level icon above the first text; the header row's null icon shows no
            // drawable.
            holder.binding.firstText.setCompoundDrawablesWithIntrinsicBounds(null, collection.icon, null, null);
            // Zebra striping: even positions, including the header, get #FAFAFA and odd positions
            // get white.
            if (position % 2 == 0) {
                holder.binding.getRoot().setBackground(new ColorDrawable(Color.parseColor("#FAFAFA")));
            } else {
                holder.binding.getRoot().setBackground(new ColorDrawable(Color.WHITE));
            }
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
            binding.setStarMode(starMode);

            // Wealth mode builds the privilege grid from the copied privileges and marks the level
            // button selected; star mode clears the selection.
            if (!starMode) {
                privilegeAdapter = new PrivilegeAdapter(binding);
                privilegeAdapter.setItems(privileges);
                binding.backgroundImage.setImageResource(R.mipmap.ic_mine_level_wealth_bg);
                binding.currentLevelText.setSelected(true);
            } else {
                binding.currentLevelText.setSelected(false);
                binding.backgroundImage.setImageResource(R.mipmap.ic_mine_level_wealth_bg);
            }

            if (header != null) {
                binding.currentLevelImage.setImageDrawable(header.leftIcon);
                binding.nextLevelImage.setImageDrawable(header.rightIcon);
                binding.currentLevelText.setText(header.buttonText);
                binding.progressText.setText(header.progressText);
                // setText must come before append, since a later setText would drop the orange
                // suffix. The suffix span covers the whole suffix string.
                binding.descriptionText.setText(header.messageRes);
                SpannableString spannableString = new SpannableString(ResUtils.getString(header.suffixRes));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8022")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.descriptionText.append(spannableString);

                binding.progressBar.setMax(100);
                binding.progressBar.setProgress(header.progress);
                binding.upgradeHintText.setText(header.hintText);
            }

            // This layout manager refuses vertical scrolling, so the list never scrolls on its
            // own.
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

    }

    /**
     * Renders the privilege list into the privilegeList view of the level fragment's binding, not
     * into a layout of its own.
     */
    public static class PrivilegeAdapter extends BaseRefreshListFragment<LevelBinding, Privilege, IconLabelBindingBase> {

        private List<Privilege> items = new ArrayList<>();

        @Override
        public RecyclerView getRecyclerView() {
            binding.privilegeList.setEnabled(false);
            return binding.privilegeList;
        }

        @Override
        public List<Privilege> createDataList() {
            // Returns the same items list that setItems refills in place.
            return items;
        }

        // Reuses the level page's binding and shows the privileges in a non-scrolling grid
        public PrivilegeAdapter(LevelBinding binding) {
            // The binding must be set before getRecyclerView, which reads binding.privilegeList.
            setBinding(binding);
            getRecyclerView().setLayoutManager(new GridLayoutManager(getContext2(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        /**
         * Although private, this is callable from LevelListAdapter because both are nested in
         * MineLevelActivity. It replaces the contents, then calls finishRefreshing.
         */
        private void setItems(List<Privilege> privileges) {
            this.items.clear();
            this.items.addAll(privileges);
            finishRefreshing();
        }

        @Override
        public BindingViewHolder<IconLabelBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext2(), R.layout.item_mine_level_privilege, parent);
        }

        @Override
        public void onBindItem(BindingViewHolder<IconLabelBindingBase> holder, Privilege privilege, int position, List<Object> payloads) {
            // Unlike the level rows, the icon here is a resource id rather than a Drawable.
            holder.binding.iconImage.setImageResource(privilege.iconRes);
            holder.binding.labelText.setText(privilege.title);
            holder.binding.descriptionText.setText(privilege.description);
        }
    }

    {
        // Instance initializer: it runs during construction, before onCreate, so starLevels,
        // wealthLevels and privileges are ready when the adapters are configured.
        starLevels = new ArrayList<>();
        starLevels.add(new LevelItem(null,
                "等级名称",
                ResUtils.getString(R.string.xuyaomingxingzhi)
        ));
        // One row per entry of star_exp: icon and label come from level index i, and the text is
        // the array entry. Three entries give four rows, counting the header.
        String[] levels = App.getInstance().getResources().getStringArray(R.array.star_exp);
        for (int i = 0; i < levels.length; i++) {

            starLevels.add(new LevelItem(
                    UserManager.getStarDrawable(i),
                    UserManager.getStarLabel(i),
                    levels[i]));
        }

        wealthLevels = new ArrayList<>();
        wealthLevels.add(new LevelItem(null,
                "等级名称",
                ResUtils.getString(R.string.xuyaocaifuzhi)
        ));
        // Reuses the levels variable for the wealth array; the rows are built the same way as the
        // star rows.
        levels = App.getInstance().getResources().getStringArray(R.array.wealth_exp);
        for (int i = 0; i < levels.length; i++) {
            wealthLevels.add(new LevelItem(
                    UserManager.getWealthDrawable(i),
                    UserManager.getWealthLabel(i),
                    levels[i]));
        }

        // Five fixed privileges, shown in this order in the three-column grid.
        privileges = new ArrayList<>();
        privileges.add(new Privilege(R.drawable.ic_level_height_flag,
                ResUtils.getString(R.string.dengjigaojibiaoshi),
                ResUtils.getString(R.string.lv1kaiqi)));
        privileges.add(new Privilege(R.drawable.ic_level_vip_flag,
                ResUtils.getString(R.string.guibingxiwei),
                ResUtils.getString(R.string.lv5kaiqi)));
        privileges.add(new Privilege(R.drawable.ic_level_upgrade_flag,
                ResUtils.getString(R.string.shengjiquanfutongzhi),
                ResUtils.getString(R.string.lv10kaiqi)));
        privileges.add(new Privilege(R.drawable.ic_level_effects_flag,
                ResUtils.getString(R.string.jinchangtexiao),
                ResUtils.getString(R.string.lv15kaiqi)));
        privileges.add(new Privilege(R.drawable.ic_level_my_car,
                "购买座驾",
                "详见商场"));
    }

}
