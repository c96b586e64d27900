/*
 * Plays car entrance animations in an SVGAImageView one at a time, queuing cars that arrive while
 * the playing flag is set. playCar looks up a CarInfo and passes it to enqueueCar, which either
 * queues it or hands its animUrl with a CarAnimationCallback to svgaParser.b. The no-argument
 * override a() clears the flag, hides the view and calls onFinished when the queue is empty;
 * otherwise it restarts the oldest queued car.
 */
package com.cylaria.abroad.abroadlive.mine

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.cylaria.abroad.component.manager.CarManager
import com.cylaria.abroad.component.model.CarInfo
import com.cylaria.abroad.dongbysdk.utils.toPixelsInt
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.a_2
import com.opensource.svgaplayer.b_2
import com.opensource.svgaplayer.c_2
import com.opensource.svgaplayer.d_2
import com.opensource.svgaplayer.f
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList

class CarEntranceAnimator(val svgaView: SVGAImageView, private val onFinished: () -> Unit) : a_2 {

    class CarItem(val carBean: CarInfo)

    /**
     * This flag is set when enqueueCar starts a car and cleared by a(), by
     * CarAnimationCallback.a(), or by a bad URL.
     */
    private var playing = false
    /**
     * Cars are kept first in, first out; poll takes the oldest.
     */
    private val pendingQueue = LinkedList<CarItem>()

    init {
        svgaView.setCallback(this)
    }

    private var svgaParser: d_2? = d_2(svgaView.context)

    override fun a(frame: Int, p: Double) {
        playing = true
        if (svgaView.visibility != View.VISIBLE) {
            svgaView.visibility = View.VISIBLE
        }
    }

    override fun b() {
        playing = true
    }

    override fun a() {
        playing = false
        svgaView.visibility = View.GONE
        // A polled car meets playing as false, so enqueueCar starts it at once instead of queuing
        // it again.
        if (pendingQueue.isEmpty()) {
            onFinished()
        }
        pendingQueue.poll()?.let {
            enqueueCar(it)
        }
    }

    fun playCar(giftId: String?) {
        // A null id, or an id CarManager cannot find, is dropped.
        giftId ?: return
        CarManager.findCarById(giftId)?.apply {
            enqueueCar(CarItem(this))
        }
    }

    private fun enqueueCar(item: CarItem) {
        // The view is made visible even when the car is only queued.
        svgaView.visibility = View.VISIBLE
        if (playing) {
            pendingQueue.add(item)
        } else {
            playing = true
            try {
                svgaParser?.b(URL(item.carBean.animUrl), CarAnimationCallback(item))
            } catch (e: MalformedURLException) {
                com.vise.log.a_2.a(e)
                // Resetting the flag lets later calls start; the car with the bad URL is dropped.
                playing = false
            }
        }
    }

    fun stopAnimation() {
        svgaView.a(true)
    }

    inner class CarAnimationCallback(private val item: CarItem) : d_2.b_2 {

        override fun a(videoItem: f) {
            renderCarBitmap(item.carBean) { drawable ->
                val model = if (drawable == null) {
                    b_2(videoItem)
                } else {
                    b_2(videoItem, drawable)
                }
                svgaView.loops = 1
                svgaView.setImageDrawable(model)
                svgaView.a()
            }
        }

        override fun a() {
            // Only the flag is reset here; this car is not retried.
            playing = false
        }

    }

    private fun renderCarBitmap(giftBean: CarInfo, callback: (c_2?) -> Unit) {
        val text = giftBean.giftAnimId
        if (text == null) {
            callback(null)
            return
        }
        // A bitmap is made only when giftAnimId is present, and it is passed with that id to
        // c_2.a.
        val payloadBitmap = createTextBitmap()
        c_2().apply {
            a(payloadBitmap, text)
            callback(this)
        }
    }

    private fun createTextBitmap(): Bitmap {
        val payloadView = TextView(svgaView.context).apply {
            // A text view with no text is laid out at a fixed 204 by 22 dp, converted to pixels,
            // with its drawing cache enabled so getDrawingCache can return a bitmap.
            measure(0, 0)
            layout(0, 0, 204.toPixelsInt(), 22.toPixelsInt())
            isDrawingCacheEnabled = true
        }
        return payloadView.getDrawingCache(true)
    }
}
