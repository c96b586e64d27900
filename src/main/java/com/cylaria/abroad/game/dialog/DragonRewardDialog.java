/*
 * Shows a winning game result in a dialog with a horizontal list of gifts, lets the user pick one,
 * and sends the chosen gift on confirm. showResult stores the result id and response, shows the
 * dialog and starts a timer. setupViews builds the adapter once and refills it from the stored
 * response each time the dialog is shown. The dialog and its inner adapter share the selected gift
 * view: binding auto-selects position 0 when nothing is selected, clicks move the selection, and
 * confirm passes it to GameViewHelper.sendGiftFromView before dismissing.
 */
package com.cylaria.abroad.game.dialog;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.model.GiftInfo;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.databinding.GameResultDialogBaseBinding;
import com.cylaria.abroad.game.databinding.ImageTextImageBinding;
import com.cylaria.abroad.game.manager.GameViewHelper;
import com.cylaria.abroad.game.model.GameResponse;

import io.a.e_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DragonRewardDialog extends BaseWheelDialog<GameResultDialogBaseBinding> implements ResultListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_win_reward_dragon;
    }

    /**
     * The gift icon currently marked as selected. It stays null until an item is bound or clicked,
     * and is reset on each setupViews so a selection from an earlier result does not carry over.
     */
    private View selectedView;
    @Override
    public void setupViews() {
        // The adapter is created once and reused across showings, since it holds the list's item
        // collection.
        if (adapter == null) {
            adapter = new RewardAdapter(binding.listView);
        }

        // Clearing the old selection here lets onBindItem auto-select position 0 again for the new
        // result.
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        // Replaces the adapter's items with the gifts derived from resultInfo, so it depends on
        // showResult having already stored that response.
        adapter.detachEmptyView();
        GameViewHelper.bindResultText(resultInfo, binding.title, binding.content);

        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends using whichever view is selected at click time, so a choice made after the
                // dialog opened is the one used.
                GameViewHelper.sendGiftFromView(resultId, selectedView);
                dismiss();
            }
        });
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        // Touches outside do not close the dialog; it closes through the confirm button or the
        // timer.
        return false;
    }

    private String resultId;
    private GameResponse resultInfo;
    /**
     * Handle for the auto-dismiss countdown, kept so it can be disposed on dismiss or when a new
     * result arrives.
     */
    private io.a.a.b_2 timer;
    @Override
    public void showResult(String resultId, GameResponse result) {
        // Both fields are set before showing, because setupViews, the adapter and the confirm
        // handler read them.
        this.resultId = resultId;
        this.resultInfo=result;
        super.showInCurrentActivity();
        // An earlier timer handle is disposed before being replaced, since showResult can be
        // called again while a previous result is still on screen.
        if (timer != null) {
            timer.dispose();
        }
        // dismisses the dialog automatically after six seconds
        timer = e_2.a(6L, TimeUnit.SECONDS).a(new io
                .a.c.a_2() {
            @Override
            public void a() {
                    dismiss();
            }
        }).a();
    }


    @Override
    public void dismiss() {
        // The timer handle is disposed on every dismiss, whether it comes from confirm, from the
        // timer itself or from elsewhere.
        super.dismiss();
        if (null != timer) {
            timer.dispose();
        }
    }

    private RewardAdapter adapter;

    private class RewardAdapter extends BaseRefreshListFragment<ViewDataBinding, GiftInfo, ImageTextImageBinding>
    implements View.OnClickListener{
        /**
         * The RecyclerView is supplied directly and returned from getRecyclerView, so no layout
         * binding is set.
         */
        private RewardAdapter(RecyclerView list) {
            this.list = list;
            setBinding((ViewDataBinding)null);
        }

        /**
         * Clears the items, refills them from the enclosing dialog's resultInfo, then calls
         * finishRefreshing.
         */
        private void detachEmptyView(){
            getItems().clear();
            GameViewHelper.fillGiftList(getItems(),resultInfo);
            finishRefreshing();
        }

        @Override
        public void ensureLinearLayoutManager() {
            // Lays the gifts out in a single horizontal row, not reversed.
            list.setLayoutManager(new LinearLayoutManager(list
                    .getContext(),LinearLayoutManager.HORIZONTAL,false));
        }

        final RecyclerView list;

        @Override
        public RecyclerView getRecyclerView() {
            return list;
        }

        @Override
        public void onBindItem(BindingViewHolder<ImageTextImageBinding> holder, GiftInfo data, int position, List<Object> payloads) {
            // The item at position 0 becomes selected only when nothing is selected yet; later
            // binds leave an existing choice alone.
            if(selectedView==null){
                if(position==0){
                    holder.binding.leftImage.setSelected(true);
                    selectedView=holder.binding.leftImage;
                }
            }
            GameViewHelper.bindGiftItem(holder.binding.leftImage, holder.binding.centerText, data, holder.binding.rightImage, resultInfo);
            // The adapter itself handles clicks on the left image, which is also the view that
            // carries the selection.
            holder.binding.leftImage.setOnClickListener(this);
        }

        @Override
        public BindingViewHolder<ImageTextImageBinding> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(parent.getContext(), R.layout.item_win_reward, parent);
        }

        @Override
        public void onClick(View v) {
            // The old view is deselected before the clicked one is marked, so at most one view
            // shows as selected.
            if(selectedView!=null){
                selectedView.setSelected(false);
            }
            selectedView=v;
            selectedView.setSelected(true);
            finishRefreshing();
        }
    }

}
