/*
 * Bottom sheet, shown without background dim, for picking one of five report reasons for a video.
 * setVideoId both stores the id and shows the dialog, so it is the entry point. Each reason button
 * sends a report request with a numeric type code. ReportCallback toasts the server's description
 * on success and runs the error hook on failure. The completion handler set by onComplete
 * dismisses the sheet.
 */
package com.cylaria.abroad.live.video

import android.view.View
import com.cylaria.abroad.component.dialog.BaseBottomDialog
import com.cylaria.abroad.component.utils.newRequest
import com.cylaria.abroad.component.utils.onComplete
import com.cylaria.abroad.component.utils.reportResult
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.ReportReasonBinding
import java.io.IOException

class ReportDialog : BaseBottomDialog<ReportReasonBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_defence
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Stays 0 unless set through setVideoId.
     */
    private var videoId: Int = 0

    override fun setupViews() {
        binding.political.setOnClickListener(this)
        binding.vulgar.setOnClickListener(this)
        binding.adv.setOnClickListener(this)
        binding.attack.setOnClickListener(this)
        binding.other.setOnClickListener(this)
    }

    fun setVideoId(id : Int){
        videoId = id
        // Setting the id is also what opens the dialog, so the id is in place before any button
        // can be clicked.
        super.showInCurrentActivity()
    }

    private fun reportVideo(type: String) {
        val request = newRequest("/app/video/report.php") {
            addParam("vid", videoId)
            addParam("report_type", type)
        }
        request.execute(ReportCallback(request))
        // The dismiss handler is attached right after execute; every reason click goes through
        // here.
        request.onComplete { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Codes "1" to "4" map to the four named reasons. Any other view, including "other" and a
        // null view, reports "5".
        when (v?.id) {
            R.id.political -> reportVideo("1")
            R.id.vulgar -> reportVideo("2")
            R.id.adv -> reportVideo("3")
            R.id.attack -> reportVideo("4")
            else -> reportVideo("5")
        }
    }

    private class ReportCallback(private val request: HttpRequest) : LoadCallback {
        /**
         * Unlike the like callback, resultState is not checked: any successful response toasts its
         * description. successCallback runs on both success and failure.
         */
        override fun onResult(success: Boolean, s: String?, e: IOException?) {
            s.reportResult(e)
            if (success)
                ToastUtils.showToast(GsonUtils.fromJson5(s, BaseResponse::class.java).description)
            else
                request.errorCallback?.invoke(e)
            request.successCallback?.invoke()
        }

    }
}
