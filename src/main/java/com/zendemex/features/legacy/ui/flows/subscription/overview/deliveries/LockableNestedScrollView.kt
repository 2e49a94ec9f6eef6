/*
 * Wraps NestedScrollView so that touch scrolling can be switched on and off.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    /**
     * Starts locked, so touch scrolling stays off until setScrollable(true) is called.
     */
    private var isScrollable = false

    fun setScrollable(isScrollable: Boolean) {
        this.isScrollable = isScrollable
    }

    /**
     * When locked, the short-circuit skips super, so the view consumes no touch and does not
     * intercept touches meant for its children.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollable && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollable && super.onInterceptTouchEvent(ev)
}
