/*
 * A reusable confirm and cancel dialog whose title, content, button texts and click handlers are
 * set through chainable setters. setupViews looks up the views from the binding, and each setter
 * hands its change to runWhenViewReady instead of touching the views directly. By default, the
 * text cancel button calls onCancelClicked. setCancelListener replaces that handler and also wires
 * the cancel icon. The dialog keeps the same child-view cache as the bottom dialog, and that cache
 * is cleared when the view is destroyed.
 */
package com.cylaria.abroad.component.dialog

import android.databinding.ViewDataBinding
import android.support.annotation.CallSuper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.R

open class WarningDialog : BaseWheelDialog<ViewDataBinding>() {
    var titleView: TextView? = null
        private set
    var contentView: TextView? = null
        private set
    var confirmView: TextView? = null
        private set
    protected var cancelIconView: ImageView? = null
        private set
    var cancelTextView: TextView? = null
        private set

    override fun getLayoutId(): Int
        = R.layout.dialog_warning

    /**
     * A subclass that overrides this must call super; otherwise the view fields stay null and
     * every setter silently does nothing.
     */
    @CallSuper
    override fun setupViews() {
        titleView = binding.root.findViewById(R.id.title)
        contentView = binding.root.findViewById(R.id.content)
        confirmView = binding.root.findViewById(R.id.confirm)
        cancelIconView = binding.root.findViewById(R.id.cancel)
        cancelTextView = binding.root.findViewById(R.id.cancel1)
        // Only the text cancel button gets a default handler; the cancel icon has none until
        // setCancelListener is called.
        cancelTextView?.setOnClickListener {
            onCancelClicked()
        }
    }

    /**
     * Returns this so calls can be chained, typed as WarningDialog even when called on a subclass.
     */
    fun setConfirmListener(listener: (View)-> Unit): WarningDialog {
        runWhenViewReady {
            confirmView?.setOnClickListener(listener)
        }
        return this
    }

    fun setCancelListener(listener: (View) -> Unit) : WarningDialog{
        runWhenViewReady {
            cancelTextView?.setOnClickListener(listener)
            cancelIconView?.setOnClickListener(listener)
        }

        return this
    }

    fun setContent(s: String) : WarningDialog{
        runWhenViewReady {
            contentView?.text = s
        }
        return this
    }

    fun setTitle(s: String) : WarningDialog{
        runWhenViewReady {
            titleView?.text = s
        }
        return this
    }

    fun setConfirmText(s: String) : WarningDialog{
        runWhenViewReady {
            confirmView?.text = s
        }
        return this
    }

    fun setCancelText(s: String) : WarningDialog{
        runWhenViewReady {
            cancelTextView?.text = s
        }
        return this
    }

    private var viewCache: HashMap<Int, View>? = null

    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            // A lookup made before the view exists, or for a missing id, returns null without
            // caching.
            v = view?.findViewById(id) ?: return null
            viewCache!![id] = v
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
