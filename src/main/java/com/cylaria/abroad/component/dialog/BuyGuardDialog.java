/*
 * Bottom sheet that sells a guard for the room passed to newInstance, for a term of 1, 3, 6 or 12
 * months. onCreate builds the four GuardItem entries, setupViews pairs each with the radio button
 * at the same index, and each check change restyles the buttons and reprices through
 * onCheckedChanged. The buy button either routes to top-up or sends the checked item's months to
 * LiveRoomRequests; on success it updates and saves the current user, posts events and closes. A
 * separate request fills the guard duration text.
 */
package com.cylaria.abroad.component.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.GuardBuyBaseBinding;
import com.cylaria.abroad.component.event.ItemHolder;
import com.cylaria.abroad.component.event.RankUserWrapper;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.GoldBalance;
import com.cylaria.abroad.component.model.MarketInfo;
import com.cylaria.abroad.component.utils.AudienceCache;
import com.cylaria.abroad.component.utils.LiveRoomRequests;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class BuyGuardDialog extends BaseBottomDialog<GuardBuyBaseBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Paired by index with items: button i shows items.get(i), and any button beyond the list is
     * hidden.
     */
    private int[] buttonIds = new int[]{R.id.one, R.id.two, R.id.three, R.id.four};
    /**
     * The checked button, or null before the first check; the buy click reads its tag, and the
     * next check change restyles it back to unselected.
     */
    private RadioButton selectedButton;
    private String roomId;
    private ArrayList<GuardItem> items = new ArrayList<>();

    /**
     * The room id travels in the arguments bundle, which the fragment keeps across recreation, and
     * onCreate reads it back.
     */
    public static BuyGuardDialog newInstance(String roomId) {
        BuyGuardDialog dialog = new BuyGuardDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getArguments().getString("roomId");
        // Clearing first keeps exactly the four entries below if onCreate runs again on this
        // instance; their order decides which button shows which term.
        items.clear();
        GuardItem oneMonth = new GuardItem(1, R.string._1geyue, 0);
        items.add(oneMonth);
        GuardItem threeMonth = new GuardItem(3, R.string._3geyue, R.string._zengsong_10_tian_);
        items.add(threeMonth);
        GuardItem sixMonth = new GuardItem(6, R.string._6geyue, R.string._zengsong_30_tian_);
        items.add(sixMonth);
        GuardItem twelveMonth = new GuardItem(12, R.string._12geyue, R.string._zengsong_90_tian_);
        items.add(twelveMonth);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_guard;
    }

    @Override
    public void setupViews() {
        for (int i = 0; i < buttonIds.length; i++) {
            RadioButton button = binding.radioGroup.findViewById(buttonIds[i]);
            if (i < items.size()) {
                button.setVisibility(View.VISIBLE);
                GuardItem item = items.get(i);
                bindItemText(button, false, item);
                // The tag is how onCheckedChanged and the buy click find the item behind a button.
                button.setTag(item);
            } else {
                button.setVisibility(View.GONE);
            }

        }
        binding.radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first so this check already runs onCheckedChanged, selecting the
        // one-month item and filling the price; in the other order selectedButton would stay null
        // until the user taps.
        binding.radioGroup.check(R.id.one);

        if (hasEnoughBalance()) {
            binding.buyButton.setText(ResUtils.getString(R.string.lijigoumai));
        } else {
            binding.buyButton.setText(ResUtils.getString(R.string.yuebuzu_lijichongzhi));
        }
        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is checked again at click time, since the label above is chosen only
                // once at setup.
                if (!hasEnoughBalance()) {
                    RoomNavigator.buildRoute("/mine/top_up").navigation(getContext());
                    return;
                }
                if (selectedButton == null) {
                    return;
                }
                GuardItem item = (GuardItem) selectedButton.getTag();
                if (item == null) {
                    return;
                }
                // Only the month count is sent; the cost deducted below comes from the server
                // result, not from item.price.
                LiveRoomRequests.buyGuardV2(roomId, item.months, new Function1() {

                    @Override
                    public Object invoke(Object target) {
                        return handleBuyResult((GoldBalance) target);
                    }

                    public Unit handleBuyResult(GoldBalance result) {
                        if (result.isSuccess()) {
                            // Deducts the reported cost locally, e.g. a balance of 1,000,000 with
                            // cost 520,000 becomes 480,000, then adds this room to the guard list
                            // before saving the user.
                            UserManager.getCurrentUser().setBalance(UserManager.getCurrentUser().getBalance() - result.getCost());
                            UserManager.getCurrentUser().getGuardList().add(roomId);
                            UserManager.saveCurrentUser();
                            ToastUtils.showToast(ResUtils.getString(R.string.goumaichenggong));
                            binding.guardDuration.setText(result.getDescription());
                            EventBus.getDefault().post(new ItemHolder(result.getItem()));
                            postEvent(new RankUserWrapper(AudienceCache.getCurrentUserWithGuardian()));

                            dismiss();
                        } else {
                            // A failed purchase with an empty description shows no message.
                            if (!result.getDescription().isEmpty()) {
                                ToastUtils.showMessageToast(result.getDescription());
                            }
                        }
                        return null;
                    }
                });
            }
        });

        // Inside handleMarketInfo, binding is the dialog's view binding, since the invoke
        // parameter of that name is only in scope in invoke.
        LiveRoomRequests.fetchThreeList(roomId, new Function1() {

            @Override
            public Object invoke(Object binding) {
                return handleMarketInfo((MarketInfo) binding);
            }

            public Unit handleMarketInfo(MarketInfo market) {
                // Only a successful answer for a guarded user shows the server's duration text;
                // every other case, a failed request included, shows the default prompt.
                if (market.isSuccess() && market.isGuarded()) {
                    binding.guardDuration.setText(market.getDescription());
                } else {
                    binding.guardDuration.setText(R.string.xuanzeshouhushichang);
                }
                return null;
            }
        });
    }

    // The balance has to cover at least the one-month price
    private boolean hasEnoughBalance() {
        // 520000 matches the one-month price that GuardItem computes (520000 × 1), so the two
        // numbers have to change together.
        return UserManager.getCurrentUser().getBalance() >= 520000L;
    }


    /**
     * price is months × 520000: 3 months gives 1,560,000 and 12 months 6,240,000. Titles are
     * resolved at construction, and subtitle stays null when given 0, which bindItemText checks.
     */
    private class GuardItem {
        public GuardItem(int months, int title, int subtitle) {
            this.price = 520000 * months;
            this.months = months;
            this.title = ResUtils.getString(title);
            if (subtitle != 0) {
                this.subtitle = ResUtils.getString(subtitle);
            }
        }

        private int price;
        private final int months;
        private final String title;
        private String subtitle;
    }

    /**
     * Title at size 14 in bold, plus a second subtitle line at size 11 when one exists; selected
     * paints both gold, otherwise they use the color_222222 and color_999999 resources.
     */
    private void bindItemText(TextView textView, boolean selected, GuardItem item) {
        int titleColor = selected ? Color.parseColor("#FAC200") : ResUtils.getColor2(R.color.color_222222);
        int subtitleColor = selected ? Color.parseColor("#FAC200") : ResUtils.getColor2(R.color.color_999999);
        SpanUtils builder = new SpanUtils().append(item.title).setFontSize(14, true).setForegroundColor(titleColor).bold();
        if (item.subtitle != null) {
            builder.append("\n").append(item.subtitle).setForegroundColor(subtitleColor).setFontSize(11, true);
        }
        textView.setText(builder.create());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.mipmap.ic_buy_guard_item_deselected);
            GuardItem prevItem = (GuardItem) selectedButton.getTag();
            if (prevItem != null) {
                bindItemText(selectedButton, false, prevItem);
            }
        }
        // selectedButton is updated before the tag check, so an untagged button still counts as
        // selected and the buy click then stops at its null item.
        selectedButton = group.findViewById(checkedId);
        GuardItem item = (GuardItem) selectedButton.getTag();
        if (item == null) {
            return;
        }
        selectedButton.setBackgroundResource(R.mipmap.ic_buy_guard_item_selected);
        bindItemText(selectedButton, true, item);
        // Price line of three spans; the item's price goes into the shuliang_xingbi string as
        // text, e.g. the 6-month item passes "3120000".
        SpanUtils su = new SpanUtils().append(ResUtils.getString(R.string.yinfu_)).setForegroundColor(ResUtils.getColor2(R.color.color_222222)).setFontSize(16, true).append(ResUtils.getString(R.string.shuliang_xingbi, item.price + "")).setForegroundColor(Color.parseColor("#FF4F20")).setFontSize(14, true).append(ResUtils.getString(R.string._zhubokedefencheng_)).setForegroundColor(ResUtils.getColor2(R.color.color_999999)).setFontSize(12, true);
        binding.price.setText(su.create());
    }


    @Override
    public float getDimAmount() {
        return 0.35f;
    }
}
