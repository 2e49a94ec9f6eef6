/*
 * A deprecated View-based counterpart that shows and hides another view by animating its layout
 * height. Call toggleWith first to attach a target; until then, expand and collapse return at
 * once. A one-time layout listener stores the target's measured height and sets its layout height
 * to 0, and clicks on this view then switch between expand and collapse. Both animations also swap
 * the chevron and update the shown flag.
 */
package com.zendemex.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import com.zendemex.sharedui.R
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.sharedui.databinding.VSimpleexpandableBinding
import kotlin.jvm.JvmOverloads

@Deprecated("")
class ExpandableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: VSimpleexpandableBinding by viewBinding()
    private var currentView: View? = null
    /**
     * Records whether the last call was expand or collapse, which the click listener uses to
     * choose the next action.
     */
    private var shown = false
    /**
     * Zero means no height has been stored yet.
     */
    private var viewHeight = 0

    fun setLabel(value: String) {
        binding.textViewLabel.text = value
    }

    fun expand() {
        val v = currentView ?: return
        if (v.visibility != View.VISIBLE) v.visibility = View.VISIBLE
        // If no height has been stored yet, the view's current height is used; a stored positive
        // height is never replaced here.
        if (viewHeight <= 0) viewHeight = v.height
        v.startAnimation(ExpandCollapseAnimation(v, 0, viewHeight))
        binding.imageViewIcon.setImageResource(R.drawable.ic_chevron_up_outline_24)
        shown = true
    }

    fun collapse() {
        val v = currentView ?: return
        // The animation starts from the current height, so a collapse started during an expand
        // continues from where the view is.
        v.startAnimation(ExpandCollapseAnimation(v, v.height, 0))
        binding.imageViewIcon.setImageResource(R.drawable.ic_chevron_down_outline_24)
        shown = false
    }

    fun toggleWith(view: View) {
        // Passing the same view again does nothing, so the listeners are not registered twice.
        // Passing a new view replaces the target and the click listener.
        if (currentView != view) {
            currentView = view
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewHeight = view.height
                    view.layoutParams.height = 0
                    // The listener removes itself, so the height is stored only on the first
                    // layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            setOnClickListener {
                if (shown) {
                    collapse()
                } else {
                    expand()
                }
            }
        }
    }

    /**
     * Simple Animation to help expand/collapsed the views
     */
    @Suppress("MagicNumber")
    private class ExpandCollapseAnimation(
        private val targetView: View,
        private val startHeight: Int,
        private val endHeight: Int
    ) : Animation() {

        init {
            duration = 300
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val heightChange = endHeight - startHeight

            // Linear interpolation of the height: from 0 to 400 at interpolatedTime 0.5 gives 200.
            // In both directions, alpha goes from 0.9 to 1.0.
            val newHeight = (startHeight + heightChange * interpolatedTime).toInt()
            applyAlphaAnimation(targetView, 0.9f + 0.1f * interpolatedTime)
            targetView.layoutParams.height = newHeight
            targetView.requestLayout()
        }

        /**
         * Tells the framework that this animation changes the view's size.
         */
        override fun willChangeBounds(): Boolean = true

        private fun applyAlphaAnimation(view: View, alpha: Float) {
            view.alpha = alpha
        }
    }
}
