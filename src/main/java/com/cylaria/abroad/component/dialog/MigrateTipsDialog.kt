/*
 * Shows a migration tip with a title, a content text and up to two awards, each a picture and a
 * description, taken from an ActivityData.MigrateTips, and runs a caller's callback on dismiss.
 * show hands every view update to runWhenViewReady, so text and images are applied only once the
 * views exist, and then opens the dialog in the current activity. setupViews looks up the title
 * and content TextViews that those queued runnables write to.
 */
package com.cylaria.abroad.component.dialog

import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.ActivityData
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.GlideUtils

class MigrateTipsDialog : BaseWheelDialog<ViewDataBinding>() {

    /**
     * Stays null until setupViews runs; the safe calls in setTitle and setContent then skip the
     * write.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var onDismissCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_migrate_tips
    }

    override fun setupViews() {
        titleView = binding.root.findViewById(R.id.title)
        contentView = binding.root.findViewById(R.id.content)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The caller's callback runs before the base dismiss handling.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    private fun setContent(content: String) {
        runWhenViewReady(Runnable {
            contentView?.text = content
        })
    }

    private fun setTitle(title: String) {
        runWhenViewReady(Runnable {
            titleView?.text = title
        })
    }

    fun show(bean: ActivityData.MigrateTips, onDismiss: (() -> Unit)?) {
        setTitle(bean.title)
        setContent(bean.content)
        setAwards(bean.awards)
        // Stored before the dialog is shown, so any dismissal after showing finds the callback.
        onDismissCallback = onDismiss
        super.showInCurrentActivity()
    }

    /**
     * Only the first two entries are used, and any extra ones are ignored. A null or empty list
     * leaves the award views untouched, and a view missing from the layout is skipped.
     */
    private fun setAwards(awards: ArrayList<ActivityData.AwardItem>?) {
        runWhenViewReady(Runnable {
            awards?.let {
                if (it.size >= 1) {
                    binding.root.findViewById<ImageView>(R.id.awardPic1)?.let { iv ->
                        GlideUtils.loadImage(iv, WelraroApplication.getInstance(), it[0].picUrl).show()
                    }
                    binding.root.findViewById<TextView>(R.id.awardDesc1)?.let { tv ->
                        tv.text = it[0].desc
                    }
                }
                if (it.size >= 2) {
                    binding.root.findViewById<ImageView>(R.id.awardPic2)?.let { iv ->
                        GlideUtils.loadImage(iv, WelraroApplication.getInstance(), it[1].picUrl).show()
                    }
                    binding.root.findViewById<TextView>(R.id.awardDesc2)?.let { tv ->
                        tv.text = it[1].desc
                    }
                }
            }
        })
    }

    override fun useDefaultStyle(): Boolean {
        return false
    }
}
