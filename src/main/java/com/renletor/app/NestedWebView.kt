/*
 * Offers each vertical drag to the nested-scrolling parent before the WebView scrolls, then
 * reports what the page scrolled and what it left over, so an enclosing layout can move with the
 * gesture. onTouchEvent works on a copy of each event shifted by nestedOffsetY, the distance the
 * parent has moved this view during the gesture, so the page sees finger positions as if the view
 * had stayed put.
 */
package com.renletor.app

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that takes part in nested scrolling: each vertical drag is offered to the parent
 * first (so a CoordinatorLayout's AppBarLayout collapses or expands), and what the page does not
 * scroll is handed back to it.
 */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Finger y of the previous event, corrected by any shift the parent made, so the next move's
     * delta leaves that shift out.
     */
    private var lastY = 0
    /**
     * Running total of parent shifts since ACTION_DOWN; it is reset there and added to each copied
     * event.
     */
    private var nestedOffsetY = 0
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        val y = ev.y.toInt()
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val handled: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(SCROLL_AXIS_VERTICAL)
                handled = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: going from lastY 500 to y 480 gives 20 px of
                // scroll toward the page's end.
                var deltaY = lastY - y
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // Example: if the parent takes 15 of those 20 px, 5 remain for the page.
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                lastY = y - scrollOffset[1]
                val oldScrollY = scrollY
                handled = super.onTouchEvent(event)
                // The page's own scroll during super.onTouchEvent; deltaY minus this is what is
                // offered back to the parent.
                val consumedY = scrollY - oldScrollY
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    lastY -= scrollOffset[1]
                    nestedOffsetY += scrollOffset[1]
                }
            }
            else -> {
                handled = super.onTouchEvent(event)
                stopNestedScroll()
            }
        }
        event.recycle()
        return handled
    }
}
