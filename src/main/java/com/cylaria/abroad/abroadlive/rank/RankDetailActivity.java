/*
 * Hosts a tabbed ViewPager of rank pages chosen by the routed type. Types 0 and 1 get three
 * StarWealthRankFragment pages keyed "day", "week" and "super"; higher types get two
 * WeekRankFragment pages keyed "week" and "week_old". The pages are built once in onCreate and
 * handed their key by the adapter. Child pages report the user's own standing as RankItem
 * messages, which onMessage stores by key. The self card at the bottom always shows the stored
 * item for the page on screen, and it refreshes on every page change and every new message.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.SelfCardBinding;
import com.cylaria.abroad.component.model.RankedRoom;
import com.cylaria.abroad.component.event.SelfRankShownEvent;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.util.HashMap;

@Route(path = "/rank/rank_detail")
public class RankDetailActivity extends ToolbarFragment<SelfCardBinding> {
    @Autowired
    String title;
    @Autowired
    int type = 0;
    /**
     * Index-aligned with RANK_KEYS, so page i shows title i and loads key i; reordering one array
     * without the other mismatches tabs and data.
     */
    private final static String[] RANK_TITLES = {
            ResUtils.getString(R.string.ribang),
            ResUtils.getString(R.string.zhoubang),
            ResUtils.getString(R.string.zongbang),
    };
    /**
     * Index-aligned with WEEK_KEYS for the two weekly pages.
     */
    private final static String[] SUPER_TITLES = {
            ResUtils.getString(R.string.benzhou),
            ResUtils.getString(R.string.shangzhou),
    };
    private final static String[] RANK_KEYS = {
            "day",
            "week",
            "super",
    };

    private final static String[] WEEK_KEYS = {
            "week",
            "week_old",
    };

    /**
     * Set once in onCreate after injection; it picks the title set, the key set and the page
     * fragment class.
     */
    private boolean isSuper = false;

    private String[] currentKeys = null;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // types above 1 show the weekly rank pages
        isSuper = type > 1;
        // The page count comes from getTitles(), which reads isSuper, so isSuper must be set
        // first; for example type 2 gives two pages and type 0 gives three.
        fragments = new Fragment[getTitles().length];
        for (int i = 0; i < fragments.length; i ++) {
            if (isSuper) {
                fragments[i] = new WeekRankFragment().setRankType(type);
            } else {
                // All three pages share the same rank type and differ only in the key the adapter
                // assigns later.
                fragments[i] = new StarWealthRankFragment().selectRankType(type);
            }
        }
        if (isSuper) {
            currentKeys = WEEK_KEYS;
        } else {
            currentKeys = RANK_KEYS;
        }
        // No layout has more than three pages, so a limit of 3 keeps every page alive and its
        // loaded list is not rebuilt on swipes.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment and assigns its key on every request; the cast
                // throws if a page fragment does not implement RankTypeReceiver.
                Fragment fragment = fragments[position];
                ((RankTypeReceiver)fragment).setRankKey(currentKeys[position]);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTitles()[position];
            }

            @Override
            public int getCount() {
                return getTitles().length;
            }
        });
        TabIndicatorUtils.setupSpannedTabs(getIndicator(), binding.viewPager);
        // The three-tab layout opens on index 1, the "week" page; the two-tab weekly layout
        // instead gets fixed 100dp tabs.
        if (!isSuper) {
            binding.viewPager.setCurrentItem(1);
        } else {
            setTabWidth(DisplayUtils.dpToPx(100));
        }
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the callback's position, and posts
                // the event only when a self entry exists for that page.
                if (refreshPage(binding.viewPager.getCurrentItem())) {
                    postEvent(new SelfRankShownEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String[] getTitles() {
        return isSuper ? SUPER_TITLES : RANK_TITLES;
    }

    /**
     * Latest self entry per rank key; a newer message for the same key replaces the older one.
     */
    private HashMap<String, RankItem> itemsByKey = new HashMap<>();

    @Override
    public boolean onMessage(Object message) {
        // Refreshes for the visible page, so an item from an offscreen page is only stored until
        // that page is selected.
        if (message instanceof RankItem) {
            RankItem item = (RankItem) message;
            itemsByKey.put(item.rankKey, item);
            refreshPage(binding.viewPager.getCurrentItem());
        }
        return super.onMessage(message);
    }

    /**
     * Returns true only when an item is shown. Weekly mode and indexes past RANK_KEYS leave the
     * card untouched and return false; for example index 2 looks up "super". A missing entry hides
     * the card through addCallback(null).
     */
    private boolean refreshPage(int currentItem) {
        if (isSuper || currentItem >= RANK_KEYS.length) {
            return false;
        }
        RankItem item = itemsByKey.get(RANK_KEYS[currentItem]);
        addCallback(item);
        return item != null;
    }
    
    /**
     * Immutable snapshot of the user's own standing on one page. StarWealthRankFragment fills
     * isFirst when the user appears in the list and isChampion when the user is at index 0.
     */
    static class RankItem {
        final RankedRoom user;
        final boolean isFirst;
        final boolean isChampion;
        final String rankKey;

        RankItem(RankedRoom user, boolean isFirst, boolean isChampion, String rankKey) {
            this.user = user;
            this.isFirst = isFirst;
            this.isChampion = isChampion;
            this.rankKey = rankKey;
        }
    }

    /**
     * Hides the card for a null item, for a null room, or on the star rank (type 0) when the
     * current user is not an anchor; otherwise fills name, avatar, level icon and a
     * yellow-highlighted gap description.
     */
    private void addCallback(RankItem item) {
        if (item == null) {
            binding.selfLayout.setVisibility(View.GONE);
            return;
        }
        RankedRoom room = item.user;
        boolean isFrist = item.isFirst;
        boolean isChampion = item.isChampion;
        // Set before the visibility check, so the VIP icon updates even when the card stays
        // hidden.
        binding.vipIcon.setImageResource(UserManager.getCurrentVipIcon());
        if (((type == 0 && (!UserManager.getCurrentUser().isAnchor()) || room == null))) {
            binding.selfLayout.setVisibility(View.GONE);
        } else {
            binding.selfLayout.setVisibility(View.VISIBLE);
            binding.name.setText(room.getNickName());
            GlideUtils.loadAvatar(binding.avatar, WelraroApplication.getApplicationInstance(), room.getAvatar());
            // The default text covers a user who is not on the list; a listed user gets either the
            // champion message or the gap-to-previous text.
            String fromThePreviousDescription = ResUtils.getString(R.string.haicha_zifuchuan_mingxingzhishangbang, room.getFormatFromThePreviousOne());
            if (isFrist) {
                if (isChampion) {
                    fromThePreviousDescription = ResUtils.getString(R.string.gongxini_zhongyuchengweileno1);
                } else {
                    fromThePreviousDescription = ResUtils.getString(R.string.juliqianyiming__zifuchuan, room.getFormatFromThePreviousOne());
                }
            }
            // Type 0 ranks stars, so it shows the star level; any other type shows the wealth
            // level.
            if (type == 0) {
                binding.levelIcon.setImageDrawable(UserManager.getCurrentStarDrawable());
            } else {
                binding.levelIcon.setImageDrawable(UserManager.getCurrentWealthDrawable());
            }
            binding.description.setText(SpanUtils.colorize(fromThePreviousDescription, Color.parseColor("#FFEA00")));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_and_wealth_rank;
    }

    /**
     * Lets the pager assign each page its rank key before the page loads.
     */
    public interface RankTypeReceiver {
        void setRankKey(String rankKey);
    }
}
