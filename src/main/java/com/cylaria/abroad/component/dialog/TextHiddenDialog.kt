/*
 * A WarningDialog that hides its cancel text after the base setup.
 */
package com.cylaria.abroad.component.dialog

import android.view.View

class TextHiddenDialog : WarningDialog() {
    override fun setupViews() {
        super.setupViews()
        cancelTextView?.visibility = View.GONE
    }
}
