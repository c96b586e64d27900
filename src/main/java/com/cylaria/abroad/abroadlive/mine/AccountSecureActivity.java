/*
 * Builds an account-security list of up to three rows. A social-login binding row (id 1) and a
 * phone binding row (id 2) are each added only when the launching intent sets their flag, and a
 * password row (id 3) is always added. onBindItem, onClick and receiverEvent all branch on the row
 * id. Tapping an unbound row either refreshes a share provider or routes to a bind or password
 * screen. A later IdNamePair event with the matching id marks that row bound and redraws the list.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ItemTitleBindingBase;
import com.cylaria.abroad.component.event.IdNamePair;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.RefreshMode;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path ="/mine/account_secure")
public class AccountSecureActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs ARouter injection for this activity before any intent extras are read.
        ARouter.getInstance().inject(this);
        setTitleText("账号安全");
        List<AccountItem> list = new ArrayList<>();
        String phone = UserManager.getCurrentUser().getPhone();
        // A non-empty number becomes the phone row's subtitle with a prefix. An empty one becomes
        // null, so onBindItem hides the description line.
        if (!phone.isEmpty())
        {
            phone = "已绑定 "+phone;
        } else
        {
            phone = null;
        }
        // Both binding rows depend on boolean extras that default to false, so an intent without
        // them shows only the password row.
        if(getIntent().getBooleanExtra("support_bind_wechat",false))
            list.add(new AccountItem(1,R.mipmap.ic_wechat_bind,"微信","绑定后即可通过微信登录 本账号",UserManager.getCurrentUser().isLoginBinding()));
        if(getIntent().getBooleanExtra("support_bind_phone",false))
            list.add(new AccountItem(2,R.mipmap.ic_phone_bind,"绑定手机号",phone,UserManager.getCurrentUser().isBoundPhone()));
        // The password row is built with bound false and no subtitle, so its button label comes
        // from its id and its description line is hidden.
        list.add(new AccountItem(3,R.mipmap.ic_modify_account,"修改账号密码",null,false));
        setContentFragment(new AccountAdapter().setItems(list));
    }

    /**
     * Row model: id selects the behavior in bind and click, bound drives the button state, and
     * title is mutable so that a newly bound phone number can replace it.
     */
    public static class AccountItem
    {
        final int id;
        final int iconRes;
        final String subtitle;
        String title;
        boolean bound;
        public AccountItem(int id, int iconRes, String title, String subtitle, boolean bound) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
            this.bound = bound;
        }
    }

    public static class AccountAdapter extends BaseListFragment<AccountItem, ItemTitleBindingBase> implements View.OnClickListener
    {
        public AccountAdapter() {
            // Subscribing at construction lets events posted while this fragment exists reach
            // receiverEvent.
            registerEventBus();
        }

        @Subscribe
        public void receiverEvent(IdNamePair pair)
        {
            // An event whose id matches no row is ignored, for example a phone event when the
            // phone row was not added.
            AccountItem item = findItem(pair.id);
            if (item == null)
                return;
            item.bound = true;
            // Only the phone row takes the event's name: it is saved on the current user and shown
            // as the row title. Any other matched id is only flipped to bound.
            if(pair.id == 2 && pair.name != null)
            {
                UserManager.getCurrentUser().setPhone(pair.name);
                item.title = pair.name;
            }
            // Redraw so onBindItem shows the disabled bound button for the changed row.
            notifyDataChanged();
        }

        /**
         * Linear scan that returns the first row with this id, or null. onCreate adds each id at
         * most once.
         */
        private AccountItem findItem(int id) {
            for(AccountItem item:getItems())
            {
                if(item.id == id)
                {
                    return  item;
                }
            }
            return null;
        }


        @Override
        public void setupView() {
            // Pull-to-refresh is turned off before the base setup runs. Together with
            // isLoadMoreEnabled returning false, this keeps the list static.
            setRefreshMode(RefreshMode.NONE);
            super.setupView();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        @Override
        public RecyclerView getRecyclerView() {
            RecyclerView view = super.getRecyclerView();
            // The background is painted on every call, so any caller that fetches the view gets it
            // white.
            view.setBackgroundColor(0xFFFFFFFF);
            return view;
        }

        /**
         * Replaces the base list's contents and returns this, so onCreate can hand the fragment
         * straight to setContentFragment.
         */
        private AccountAdapter setItems(List<AccountItem> list) {
            getItems().clear();
            getItems().addAll(list);
            return this;
        }

        @Override
        public BindingViewHolder<ItemTitleBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(parent.getContext(), R.layout.item_account_secure, parent);
        }

        @Override
        public void onBindItem(BindingViewHolder<ItemTitleBindingBase> holder, AccountItem accountItem, int position, List<Object> payloads) {
            // Visibility, enabled state and text color are reset on every bind because holders are
            // recycled. Without this, a hidden description or a disabled button from another row
            // would carry over.
            holder.binding.description.setVisibility(View.VISIBLE);
            if (accountItem.subtitle == null)
            {
                holder.binding.description.setVisibility(View.GONE);
            } else
            {
                holder.binding.description.setText(accountItem.subtitle);
            }
            holder.binding.title.setText(accountItem.title);
            holder.binding.icon.setImageResource(accountItem.iconRes);
            holder.binding.bind.setTextColor(0xFFFFFFFF);
            holder.binding.bind.setEnabled(true);
            // The password row always gets its modify label whatever bound says. A bound binding
            // row gets a disabled bound label, so its click never fires.
            if(accountItem.id == 3)
                holder.binding.bind.setText("去修改");
            else if(accountItem.bound)
            {
                holder.binding.bind.setText("已绑定");
                holder.binding.bind.setEnabled(false);
            }
            else
            {
                holder.binding.bind.setText("绑定");
            }
            // The item rides on the button's tag so that the single shared onClick listener knows
            // which row was tapped.
            holder.binding.bind.setTag(accountItem);
            holder.binding.bind.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AccountItem item = (AccountItem) v.getTag();
            if (item.bound)
                return;
            // Id 1 asks the share module's fragment provider to refresh. If that route has no
            // target, the click does nothing.
            if(item.id == 1)
            {
                FragmentProvider provider = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
                if(provider == null)
                    return;
                provider.refresh();
            }
            else if(item.id == 2)
            {
                RoomNavigator.buildRoute("/public/bind-phone").navigation(getContext());
            }
            else if (UserManager.getCurrentUser().isBoundPhone())
            {
                RoomNavigator.buildRoute("/shareLogin/forget_password").withString("title",item.title).navigation(getContext());
            } else if(UserManager.getCurrentUser().getSignUpType() == 4)
            {
                RoomNavigator.buildRoute("/mine/setting/modify_password").navigation(getContext());
            } else
            {
                RoomNavigator.buildRoute("/public/bind-phone").withString("title", ResUtils.getString(R.string.xiugaimima)).navigation(getContext());
            }
        }
    }
}
