/*
 * Shows a weekly gift ranking as a list in which each row is one gift with up to three top users,
 * plus a grid of the viewer's own standing per gift that is attached as a footer. rankType is set
 * through setRankType before the view is prepared, and it picks the endpoint, the row wording and
 * what a tap on a user opens. setRankKey supplies the time_passage sent with each request.
 * onPositionChanged posts the request, fills the footer adapter from the response's own-week list
 * and replaces the main data list with the week list. The nested adapter inflates its own layout
 * in its constructor and is created in onPrepare, so it exists before any row binds.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.AbstractAvatarListBinding;
import com.cylaria.abroad.abroadlive.databinding.GiftItemBindingBase;
import com.cylaria.abroad.abroadlive.databinding.GiftRankBinding;
import com.cylaria.abroad.abroadlive.databinding.PullToListContainerBinding;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.GiftInfo;
import com.cylaria.abroad.component.model.RankedRoom;
import com.cylaria.abroad.component.model.WeekRankData;
import com.cylaria.abroad.component.model.WeekRankItem;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the avatar slots of every row, and as the receiver through which
 * the hosting activity passes the rank key.
 */
public class WeekRankFragment extends ListBindingFragment<PullToListContainerBinding,WeekRankItem,GiftRankBinding>
implements View.OnClickListener,RankDetailActivity.RankTypeReceiver
{

    /**
     * Footer grid of the viewer's own results. Its root view having no parent means the footer is
     * not attached, and both the row binding and the response handler test for that.
     */
    private WeekRankHeadAdapter headAdapter;
    /**
     * 3 selects the week_star_rich endpoint and the "sent" wording and hides the reward views and
     * badges; 2 makes avatar taps open an anchor profile; other values take the defaults.
     */
    int rankType;
    /**
     * Sent as time_passage on every request, and null until setRankKey is called.
     */
    private String timePassage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_start_and_wealth_rank;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        // The id comes from the com.welraro.sdk.secure resources, so the layout must declare the
        // list under that id.
        return (RecyclerView) binding.getRoot().findViewById(com.welraro.sdk.secure.R.id.listView);
    }

    @Override
    public void onPrepare()
    {
        // Set before super.onPrepare so the base class sees REFRESH mode while preparing; the
        // response handler later switches it to NONE.
        onInvitation(RefreshMode.REFRESH);
        // Must exist before super.onPrepare, because rows bound after that read
        // headAdapter.binding; passing rankType==3 switches the grid to the sent wording and its
        // own title.
        headAdapter = new WeekRankHeadAdapter(getContext(),rankType==3);
        super.onPrepare();

        // The empty-rank view is installed as a header after the base setup, and the list's parent
        // is made transparent so the fragment's background shows through.
        setHeaderView(EmptyViews.createEmptyRank(getContext(),true));
        ((View)getRecyclerView().getParent()).setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Stores the type and logs an analytics event: 2 logs rank_weekstar and any other value logs
     * rank_weekwealth. It returns this so the call can be chained when the fragment is built, and
     * it must run before onPrepare, which reads rankType.
     */
    public Fragment setRankType(int i) {
        rankType = i;
        if(i==2)
            AnalyticsEvents.recordEvent(getActivity(),"rank_weekstar");
        else
            AnalyticsEvents.recordEvent(getActivity(),"rank_weekwealth");
        return this;
    }



    @Override
    public void onBindItemWithPayload(BindingViewHolder<GiftRankBinding> holder, WeekRankItem item, int position, List<Object> payloads)
    {
        // Name and image come from GiftManager's lookup by gift id; an unknown id leaves both
        // untouched.
        GiftInfo info = GiftManager.findGiftByKey(item.getGiftId());
        if(info!=null)
        {
            holder.binding.giftName.setText(info.getGiftName());
            GlideUtils.loadGift(holder.binding.giftImage,this,info.getGiftImage())
                    .placeholder(R.mipmap.ic_gift_default)
                    .load();
        }

        // For type 3 the reward text is still filled in, but it and its label are INVISIBLE, which
        // keeps their space. Other types show the base count with the reward label.
        if(rankType==3){
            holder.binding.rewardText.setText(ResUtils.getString(R.string.guanjunjiangli_zifuchuan, item.getGiftBase()));
            holder.binding.rewardText.setVisibility(View.INVISIBLE);
            holder.binding.rewardLabel.setVisibility(View.INVISIBLE);
        }else {
            holder.binding.rewardLabel.setVisibility(View.VISIBLE);
            holder.binding.rewardText.setVisibility(View.VISIBLE);
            holder.binding.rewardText.setText(ResUtils.getString(R.string.huojiangjishu_zifuchuan_ge, item.getGiftBase()));
        }

        List<RankedRoom> topUsers = item.getUserList();

        // While the footer is detached, only the first row gets a 45dp top margin and a divider.
        // Once the footer is attached, every row gets zero margin and no divider. Every branch
        // sets both values because holders are recycled.
        if(headAdapter.binding.getRoot().getParent()==null)
        {
            if(position==0)
            {
                ((FrameLayout.LayoutParams)holder.binding.itemRoot.getLayoutParams()).topMargin = DisplayUtils.dpToPx(45);
                holder.binding.divider.setVisibility(View.VISIBLE);
            }else {
                ((FrameLayout.LayoutParams)holder.binding.itemRoot.getLayoutParams()).topMargin = 0;
                holder.binding.divider.setVisibility(View.GONE);
            }
        }else {
            ((FrameLayout.LayoutParams)holder.binding.itemRoot.getLayoutParams()).topMargin = 0;
            holder.binding.divider.setVisibility(View.GONE);
        }

        // Up to three top users are shown. With fewer, the remaining avatar slots are cleared.
        int userCount = topUsers!=null?topUsers.size():0;
        if(userCount>0)
            bindTopUser(topUsers.get(0),holder.binding.avatar1, holder.binding.name1, holder.binding.count1,holder.binding.badge1);
        else
            clearTopUser(holder.binding.avatar1, holder.binding.name1, holder.binding.count1,holder.binding.badge1);
        if(userCount>1)
            bindTopUser(topUsers.get(1),holder.binding.avatar2, holder.binding.name2, holder.binding.count2,holder.binding.badge2);
        else
            clearTopUser(holder.binding.avatar2, holder.binding.name2, holder.binding.count2,holder.binding.badge2);
        if(userCount>2)
            bindTopUser(topUsers.get(2),holder.binding.avatar3, holder.binding.name3, holder.binding.count3,holder.binding.badge3);
        else
            clearTopUser(holder.binding.avatar3, holder.binding.name3, holder.binding.count3,holder.binding.badge3);
    }

    /**
     * Empties one avatar slot and removes the tag from the avatar's parent, so onClick reads a
     * null tag and ignores taps on that slot.
     */
    private void clearTopUser(ImageView avatar, TextView name, TextView count, ImageView badge)
    {
        avatar.setImageDrawable(null);
        name.setText(null);
        count.setText(null);
        badge.setBackgroundResource(0);
        ((View) avatar.getParent()).setTag(null);
    }

    /**
     * Fills one avatar slot. The avatar's parent view gets the RankedRoom as its tag and this
     * fragment as its click listener, which is how onClick learns which user was tapped.
     */
    private void bindTopUser(RankedRoom user, ImageView avatar1, TextView name1, TextView count1, ImageView badge)
    {
        GlideUtils.loadAvatar(avatar1,this,user.getAvatar());

        name1.setText(user.getNickName());
        if(rankType==3){
            count1.setText(ResUtils.getString(R.string.songchu__shuliang_ge,user.getSpValue()));
        }else {
            count1.setText(ResUtils.getString(R.string.shou_shuliang_ge,user.getSpValue()));
        }

        // The count is set again as text colored #FF25A0, and this is what the row finally shows;
        // type 3 uses the songchu string and other types use the shoudao string.
        if(rankType==3)
            count1.setText(SpanUtils.colorize(ResUtils.getString(R.string.songchu__shuliang_ge,String.valueOf(user.getSpValue())),
                    Color.parseColor("#FF25A0")));
        else
            count1.setText(SpanUtils.colorize(ResUtils.getString(R.string.shoudao__shuliang_ge,String.valueOf(user.getSpValue())),
                    Color.parseColor("#FF25A0")));

        // For type 3 the user object is changed to user type 0 before it is stored as the tag, so
        // onClick and the dialog it opens receive that value.
        if(rankType==3)
            user.setUserType(0);

        View view = (View) avatar1.getParent();
        view.setOnClickListener(this);
        view.setTag(user);

        // The badge gets the live icon when the user is live and the rest icon otherwise; for type
        // 3 the badge is hidden, though its background is still set.
        int resId = R.mipmap.ic_rest;
        if(user.isLiving())
            resId = R.mipmap.ic_live;

        if(rankType==3) {
            badge.setVisibility(View.GONE);
        }

        badge.setBackgroundResource(resId);
    }

    @Override
    public BindingViewHolder<GiftRankBinding> onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        return BindingViewHolder.createHolder(getContext(),R.layout.item_week_rank,parent);
    }

    /**
     * Called by the hosting activity; the value takes effect on the next request made in
     * onPositionChanged.
     */
    @Override
    public void setRankKey( String type)
    {
        this.timePassage = type;
    }

    @Override
    public void onPositionChanged(int position) {
        super.onPositionChanged(position);

        // Type 3 uses week_star_rich.php; all other types use week.php.
        String url = "/hall_fame/week.php";
        if(rankType==3)
            url = "/hall_fame/week_star_rich.php";

        RequestParams params = RequestParams.createPostSync();
        params.addStringParam("time_passage", timePassage);
        HttpCallManager.request(getContext(), url, params.withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String data, IOException e)
            {
                if(success)
                {
                    // The response is parsed with fromJson5, and only a true result state updates
                    // the footer and the list.
                    WeekRankData gift = GsonUtils.fromJson5(data,WeekRankData.class);
                    if(gift.getResultState())
                    {
                        // A non-empty own-week list attaches the footer once, because the parent
                        // check prevents a second add, and then refills it; an empty or missing
                        // list removes the footer.
                        if(gift.getMyWeek()!=null&&!gift.getMyWeek().isEmpty())
                        {
                            if(headAdapter.binding.getRoot().getParent()==null)
                            {
                                addFooterView(headAdapter.binding.getRoot());
                            }
                            headAdapter.setItems(gift.getMyWeek());
                        }else
                            clearFooterView();

                        // The list is cleared before the new week list is added, so each response
                        // replaces the rows rather than appending to them; a null week list leaves
                        // the list empty.
                        getDataList().clear();
                        if(gift.getWeekList()!=null)
                            getDataList().addAll(gift.getWeekList());
                        onLoadFinish();
                        onInvitation(RefreshMode.NONE);
                    }
                }
                onLoadError(e);
            }
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is set by bindTopUser and cleared by clearTopUser, so a cleared slot returns
        // here without any action.
        RankedRoom user = (RankedRoom) v.getTag();
        if(user==null)return;
        // Type 2 opens the anchor profile route with the user as anchor_bean; every other type
        // shows the user info dialog.
        if(rankType==2)
        {

            RoomNavigator.buildRoute("/video_play/anchor_profile").withSerializable("anchor_bean",user).navigation(getContext());
        }
        else
            new UserInfoDialog().show(user);
    }

    /**
     * Although it extends the list fragment base, it is used as a self-contained grid: it inflates
     * head_week_rank itself, lays out four cells per row, and its root is added to the fragment's
     * list as a footer.
     */
    private static class WeekRankHeadAdapter extends BaseRefreshListFragment<AbstractAvatarListBinding,WeekRankItem,GiftItemBindingBase>
    {

        /**
         * Returned by createDataList, so the base class shows this same list object; setItems
         * changes it in place.
         */
        private List<WeekRankItem> items = new ArrayList<>();
        /**
         * True for rank type 3, where it switches the title and the count wording to the sent
         * form.
         */
        private boolean isMine = false;

        private WeekRankHeadAdapter(Context context,boolean isMine)
        {
            this.isMine = isMine;
            setBinding(DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.head_week_rank,null,false));
            binding.listView.setLayoutManager(new GridLayoutManager(context,4));
            // Any touch on the grid asks every ancestor not to intercept the event, so the grid
            // keeps the gesture instead of the outer list; returning false lets the grid still
            // handle the touch normally.
            binding.listView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewParent parent = binding.getRoot().getParent();
                    while (parent!=null)
                    {
                        parent.requestDisallowInterceptTouchEvent(true);
                        parent = parent.getParent();
                    }
                    return false;
                }
            });

            // The header shows the current user's avatar and nickname, read once at construction,
            // so UserManager.getCurrentUser() must return a user by then.
            GlideUtils.loadAvatar(binding.avatar,context, UserManager.getCurrentUser().getAvatar());
            binding.name.setText(UserManager.getCurrentUser().getNickName());

            if(isMine)
                binding.title.setText(R.string.wodezhouxingfuhaopaihang);
        }

        @Override
        public void onBindItem(BindingViewHolder<GiftItemBindingBase> holder, WeekRankItem item, int position, List<Object> payloads)
        {

            // Defaults to 0 so that padding cells show a zero count.
            long count = 0;
            if(item!=null)
            {
                GiftInfo info = GiftManager.findGiftByKey(item.getGiftId());
                if(info!=null)
                {
                    holder.binding.giftName.setText(info.getGiftName());
                    GlideUtils.loadGift(holder.binding.giftImg,WelraroApplication.getApplicationInstance(),info.getGiftImage())
                            .placeholder(R.mipmap.ic_gift_default)
                            .load();
                }

                count = item.getSpValue();

                // A rank of 0 shows the zanwupaiming text instead of a number.
                if(item.getRank()==0)
                    holder.binding.rank.setText(R.string.zanwupaiming);
                else
                    holder.binding.rank.setText(ResUtils.getString(R.string.paimingno_shuliang, item.getRank()));


                holder.binding.giftName.setEnabled(true);
                holder.binding.giftImg.setEnabled(true);
            }else {
                // A null item is a padding cell added by setItems; it shows the zanwu text, the
                // default image and disabled views.
                holder.binding.giftName.setText(R.string.zanwu);
                holder.binding.rank.setText(R.string.zanwupaiming);
                holder.binding.giftName.setEnabled(false);
                holder.binding.giftImg.setEnabled(false);
                holder.binding.giftImg.setImageResource(R.mipmap.ic_gift_default);
            }

            // The count is prefixed with a colon before formatting, so 12 becomes ":12".
            if(isMine)
                holder.binding.getCount.setText(SpanUtils.colorize(ResUtils.getString(R.string.songchu__shuliang_ge,":"+count),Color.parseColor("#FF25A0")));
            else
                holder.binding.getCount.setText(SpanUtils.colorize(ResUtils.getString(R.string.shoudao__shuliang_ge,":"+count),Color.parseColor("#FF25A0")));
            // The line is visible unless position is a nonzero multiple of 3: positions 0, 1 and 2
            // show it, 3 hides it, 4 and 5 show it, and 6 hides it.
            holder.binding.line.setVisibility((position==0||position%3!=0)?View.VISIBLE:View.GONE);
        }

        @Override
        public BindingViewHolder<GiftItemBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(),R.layout.item_head_week_rank,parent);
        }

        @Override
        public RecyclerView getRecyclerView() {
            return binding.listView;
        }

        @Override
        public List<WeekRankItem> createDataList() {
            return items;
        }

        /**
         * Copies the given list and pads it with nulls up to four entries, so the grid always
         * fills at least one row. For example, one item becomes that item plus three null cells,
         * while a list of four or more is kept as is. It then signals the refresh as finished.
         */
        public void setItems(List<WeekRankItem> items)
        {
            this.items.clear();
            this.items.addAll(items);
            if(this.items.size()<4)
                for (int i = items.size(); i < 4; i++)
                    this.items.add(null);
            finishRefreshing();
        }
    }
}
