/*
 * A ViewPager that can turn paging off, restrict swipes to one horizontal direction, size its
 * height to a chosen child view, and change the page margin through reflection. Touch and
 * intercept events reach ViewPager only when paging is enabled and the swipe check passes. Key
 * paging is blocked by the enabled flag alone. isSwipeAllowed stores the x of each down event, and
 * later move events are compared against it.
 */
package com.zendemex.features.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zendemex.features.legacy.util.getDeclaredFieldOrNull
import com.zendemex.features.legacy.util.getDeclaredMethodOrNull
import com.zendemex.features.legacy.util.invokeMethod
import com.zendemex.features.legacy.util.setField

/**
 * @param context which context itcame from, duh
 * @param attrs  properties
 */
open class ConfigurableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var currentView: View? = null
    private var isPagingEnabled = true
    private var initialXValue = 0f
    private var direction: SwipeDirection = SwipeDirection.BOTH

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Order matters here: isSwipeAllowed records the down event's x only when it is reached,
        // which happens only while paging is enabled.
        return isPagingEnabled && this.isSwipeAllowed(ev) && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isPagingEnabled && this.isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev)
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return isPagingEnabled && super.executeKeyEvent(event)
    }

    /**
     * Writes the margin into ViewPager's private field through reflection and recomputes
     * the scroll position so the new margin is applied.
     */
    override fun setPageMargin(marginPixels: Int) {
        // If either reflective lookup failed when the class loaded, the call does nothing and the
        // margin stays unchanged.
        if (pageMarginField == null || recomputeScrollPositionMethod == null) return
        // The old margin is read before the field is overwritten, because recomputeScrollPosition
        // takes both the old and new margins. The current width is passed as both the old and new
        // width.
        val oldMargin = pageMargin
        pageMarginField.setField(this, marginPixels)
        recomputeScrollPositionMethod.invokeMethod(this, width, width, marginPixels, oldMargin)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val view = currentView
        if (view == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // The child is measured at the pager's width with unbounded height, then the pager is
        // measured at exactly that height. For example, a child wanting 320 px makes the pager 320
        // px tall, whatever height the parent offered.
        view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val measuredHeight = if (view.measuredHeight > 0) view.measuredHeight else 0
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        isPagingEnabled = pagingEnabled
    }

    fun isPagingEnabled(): Boolean {
        return isPagingEnabled
    }

    /**
     * Stores the view whose height drives onMeasure, and requests layout so the new height takes
     * effect.
     */
    fun measureCurrentView(currentView: View) {
        this.currentView = currentView
        requestLayout()
    }

    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        return when {
            // Example with LEFT: down at x=100, then a move to x=80 gives -20 < 0, so the move is
            // rejected, while a move to x=130 is allowed. Up, cancel and other actions always
            // pass.
            event.action == MotionEvent.ACTION_DOWN -> {
                initialXValue = event.x
                return true
            }
            // RIGHT rejects moves whose x grew since the down event. LEFT rejects moves whose x
            // shrank since the down event.
            event.action == MotionEvent.ACTION_MOVE &&
                (event.x - initialXValue > 0 && direction == SwipeDirection.RIGHT) -> {
                return false
            }
            event.action == MotionEvent.ACTION_MOVE &&
                (event.x - initialXValue < 0 && direction == SwipeDirection.LEFT) -> {
                return false
            }
            else -> true
        }
    }

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        this.direction = direction
    }

    companion object {
        /**
         * Looked up once per class load. Either value is null when absent, in which case
         * setPageMargin does nothing.
         */
        private val pageMarginField = ViewPager::class.java.getDeclaredFieldOrNull("mPageMargin")
        private val recomputeScrollPositionMethod = ViewPager::class.java.getDeclaredMethodOrNull(
            "recomputeScrollPosition",
            Int::class.java,
            Int::class.java,
            Int::class.java,
            Int::class.java
        )
    }
}
