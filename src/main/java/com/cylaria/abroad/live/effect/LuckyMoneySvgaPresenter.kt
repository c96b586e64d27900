/*
 * Plays a lucky-money SVGA animation when a RedPacketResult with an svgaUrl arrives, and reports
 * back when it ends. onViewReady binds the view to this presenter and creates the SVGAParser, so
 * results that arrive before then, or when there is no context, are not played. onMessage hands
 * the URL to playSvga, which parses it and, on success, calls the view's playVideo.
 * LuckyMoneySvgaView plays the item once, and its a() override sends "endOfLuckyMoneySvga" through
 * the presenter.
 */
package com.cylaria.abroad.live.effect

import com.cylaria.abroad.dongbysdk.core.framework.callback.ViewPresenter
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

internal class LuckyMoneySvgaPresenter(view: SvgaView) : ViewPresenter<LuckyMoneySvgaPresenter.SvgaView>(view) {

    interface SvgaView : ViewPresenter.PresenterView<LuckyMoneySvgaPresenter> {
        fun playVideo(videoItem: SVGAVideoEntity)
    }

    class LuckyMoneySvgaView(private val svgaView: SVGAImageView) : SvgaView, SVGACallback {

        private var presenter: LuckyMoneySvgaPresenter? = null

        override fun render(presenter: LuckyMoneySvgaPresenter) {
            this.presenter = presenter
        }

        override fun reset() {
            // Registers this object as the SVGAImageView's callback, which is how the a() override
            // gets called.
            svgaView.callback = this
        }

        override fun playVideo(videoItem: SVGAVideoEntity) {
            svgaView.imageDrawable = SVGADrawable(videoItem)
            svgaView.loops = 1
            svgaView.a()
        }

        override fun onStep(frame: Int, percentage: Double) {
        }

        override fun a() {
            // Nothing is sent until render has stored a presenter.
            presenter?.sendMessage2("endOfLuckyMoneySvga")
        }

        override fun b() {
        }
    }

    override fun onViewReady() {
        getView().render(this)
        context?.let { svgaPlayer = SVGAParser(it) }
    }

    override fun onMessage(message: Any): Boolean {
        if (message is RedPacketResult) {
            // A result with no svgaUrl returns true here and skips super.onMessage.
            val url = message.svgaUrl ?: return true
            svgaPlayer?.let {
                playSvga(it, url) {
                    getView().playVideo(it)
                }
            }
        }
        return super.onMessage(message)
    }

    private var svgaPlayer: SVGAParser? = null

    // Addresses starting with "http" are loaded from the network, anything else from assets
    private fun playSvga(parser: SVGAParser, url: String, play: (videoItem: SVGAVideoEntity) -> Unit) {
        val callback = SvgaCallback(play)
        if (url.startsWith("http")) {
            parser.parse(URL(url), callback)
        } else {
            parser.parse(url, callback)
        }
    }

    class SvgaCallback(private val function: (SVGAVideoEntity) -> Unit) : SVGAParser.ParseCompletion {

        /**
         * Parse failures are ignored, so play is not called and nothing is shown.
         */
        override fun onError() {}

        override fun onComplete(videoItem: SVGAVideoEntity) {
            function(videoItem)
        }
    }
}
