/*
 * Presenter page holding a view. Each token injection resets the view and then calls onViewReady,
 * so readiness follows PageManager registration rather than construction.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callback

/**
 * 持有视图的Presenter<br>
 *
 * V - 视图控件View，负责渲染数据和重置状态<br>
 * 设置token后会重置视图并回调onViewReady
 */
abstract class ViewPresenter<V : ViewPresenter.PresenterView<*>>(private val view: V) : BasePage() {

    fun getView(): V {
        return view
    }

    interface PresenterView<P> {
        /** UI渲染数据 */
        fun render(data:P)


        fun reset()
    }

    abstract fun onViewReady()

    open override fun setToken(token: String) {
        super.setToken(token)
        view.reset()
        onViewReady()
    }
}
