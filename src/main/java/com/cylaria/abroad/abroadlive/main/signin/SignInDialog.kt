/*
 * Shows a daily sign-in calendar at most once per user until the next login. setData stores the
 * day list and tip texts, queues the list build and shows the dialog, or returns early when the
 * current user id is already flagged. Tapping the button requests the reward for the first
 * unsigned day. SignInCallback then marks that day signed, rebinds the list, dismisses this dialog
 * and passes the response to SignInResultDialog. Item views are cached by index and rebound on
 * every populate, and a login-success event clears the user's flag.
 */
package com.cylaria.abroad.abroadlive.main.signin

import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.model.SignInData
import com.cylaria.abroad.component.model.SignInDay
import com.cylaria.abroad.component.model.SignInResponse
import com.cylaria.abroad.component.dialog.BaseDialogFragment
import com.cylaria.abroad.component.event.StringHolderW
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.attachContext
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.dpToPx
import com.cylaria.abroad.dongbysdk.utils.load
import com.cylaria.abroad.dongbysdk.utils.ToastUtils.showMessageToast
import kotlinx.android.synthetic.main.dialog_sign_in.*
import kotlinx.android.synthetic.main.item_sign_in.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class SignInDialog : BaseDialogFragment() {
    /**
     * Null until setData supplies a non-empty list; order matters, because the first entry with
     * signedState 0 is the one claimed on click and the one given the cover.
     */
    private var signList: ArrayList<SignInDay>? = null
    // Users for whom the dialog has already been shown
    private val signedFlags = HashMap<String, Boolean>()

    /**
     * Copied into the views only in initViews, so setData assigns both tip texts before showing
     * the dialog.
     */
    private var tipText: String? = null
    private var tipText2: String? = null
    private val resultDialog by lazy { SignInResultDialog() }
    /**
     * Grey with 0x66 alpha, used as a color filter to dim the icons of days already signed.
     */
    private val coverColor = Color.parseColor("#66999999")

    /**
     * Registered at construction, so the login event can clear a user's flag even while the dialog
     * is hidden.
     */
    init {
        registerEventBus()
    }

    /**
     * Keyed by position in signList; a cached view keeps the size and icon it was created with,
     * and only bindItemView refreshes it later.
     */
    private val itemViews = SparseArray<View>()

    override fun initViews() {
        // Set when the views are built, so later setData calls for this user return early until a
        // login event removes the entry.
        signedFlags[UserManager.getUserId()] = true
        tipsView.text = tipText
        tipsView2.text = tipText2

        // Re-enabled here because a successful sign-in disables the button.
        signIn.isEnabled = true
        signIn.setOnClickListener {
            // Null when every day is signed; requestSignIn ignores null, so the tap then does
            // nothing.
            val item = signList?.firstOrNull {
                it.signedState == 0
            }
            requestSignIn(item)
        }
    }

    private fun populateList() {
        signList?.forEachIndexed { index, item ->
            var itemView = itemViews[index]
            if (itemView == null) {
                itemView = createItemView(item)
                itemViews.put(index, itemView)
            }
            // A cached view can still belong to an earlier listView; it is detached first, since
            // addView rejects a child that already has a parent.
            if (itemView.parent !== listView) {
                (itemView.parent as? ViewGroup)?.removeView(itemView)
                listView.addView(itemView)
            }
            bindItemView(itemView, item)
        }
    }

    private fun createItemView(bean: SignInDay): View {
        // Inflated with no parent, so layout params are set by hand and only when the day has an
        // icon.
        val itemView = LayoutInflater.from(WelraroApplication.instance).inflate(R.layout.item_sign_in, null)
        bean.signInIcon?.let {
            it.getIconSize().let {
                it.run {
                    itemView.layoutParams = ViewGroup.LayoutParams(dpToPx(x), dpToPx(y))
                }
            }
        }

        itemView.findViewById<ImageView>(R.id.icon).icon.load(context, bean.signInIcon?.url).into2()
        return itemView
    }

    private fun bindItemView(itemView: View, bean: SignInDay) {
        val signedIcon = itemView.findViewById<View>(R.id.signedIcon)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val cover = itemView.findViewById<View>(R.id.cover)

        // signedState 1 shows the check mark and dims the icon; any other value clears both.
        if (bean.signedState == 1) {
            signedIcon.visibility = View.VISIBLE
            icon.setColorFilter(coverColor)
            cover.visibility = View.GONE
        } else {
            icon.clearColorFilter()
            signedIcon.visibility = View.GONE
            // Only the first day not yet signed gets the cover
            val firstItem = signList?.firstOrNull { it.signedState == 0 }
            cover.visibility = if (bean == firstItem) View.VISIBLE else View.GONE
        }
    }

    private fun requestSignIn(bean: SignInDay?) {
        bean?.let {
            // The request names the day being claimed.
            val request = attachContext(newRequest("/user/get_sign_reward.php"){
                addParam("day", it.day)
            }, context)
            request.execute(SignInCallback(request, this, it))
        }
    }

    class SignInCallback(private val request: HttpRequest, private val dialog: SignInDialog, private val bean: SignInDay): LoadCallback {
        override fun onResult(success: Boolean, json: String?, e: IOException?) {
            reportResult(json, e)

            if (success) {
                val signInResponse = GsonUtils.fromJson5(json, SignInResponse::class.java)
                if (signInResponse.resultState) {
                    // bean is the same object held in signList, so the rebind below shows it as
                    // signed.
                    bean.signedState = 1
                    dialog.populateList()

                    dialog.signIn.isEnabled = false

                    dialog.dismiss()
                    dialog.resultDialog.setData(signInResponse)
                } else {
                    showMessageToast(signInResponse.description)
                }
            } else {
                // On a transport failure the request's error handler receives the exception.
                request.errorCallback?.invoke(e)
            }

            // Runs after every outcome, including failures and rejected sign-ins.
            request.successCallback?.invoke()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: StringHolderW) {
        // The event is matched only by this exact string value.
        if (event.value == "LoginEvent.LOGIN_SUCCESS") {
            signedFlags.remove(UserManager.getUserId())
        }
    }

    fun setData(data: SignInData?) {
        if (data != null && !data.days.isNullOrEmpty()) {
            // Already shown to this user: hide the dialog if it is open and keep the old data.
            if (signedFlags[UserManager.getUserId()] == true) {
                if (isShown()) {
                    dismiss()
                }
                return
            }
            signList = data.days
            tipText = data.tipText
            tipText2 = data.tipText2

            // Deferred so the list is built once the dialog's views exist.
            postWhenReady {
                populateList()
            }

            super.showInActivity()
        } else {
            // A null response or an empty day list hides the dialog instead of showing it.
            if (isShown()) dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }
}
