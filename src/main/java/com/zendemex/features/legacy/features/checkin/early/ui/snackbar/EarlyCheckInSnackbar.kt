package com.zendemex.features.legacy.features.checkin.early.ui.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar
import com.zendemex.features.legacy.R

/**
 * A bottom bar whose body is the supplied view. The callback fades that view in and out with the
 * timings the bar provides.
 */
class EarlyCheckInSnackbar(
    parent: ViewGroup,
    content: View,
    private val message: String
) : BaseTransientBottomBar<EarlyCheckInSnackbar>(parent, content, EarlyCheckInContentViewCallback(content)) {

    private var onArrowDownClickListener: (() -> Unit)? = null
    private var onVisibilityChangeListener: ((Boolean) -> Unit)? = null

    init {
        view.apply {
            setPadding(0, 0, 0, 0)

            findViewById<TextView>(R.id.textViewSnackbar).text = message
            // The listener is read when the click happens, so one set after construction still
            // fires. A tap anywhere on the bar counts, not just the arrow.
            setOnClickListener {
                onArrowDownClickListener?.invoke()
            }
        }

        behavior = object : BaseTransientBottomBar.Behavior() {}
        // Indefinite, so the bar stays up until dismiss() is called.
        duration = Snackbar.LENGTH_INDEFINITE
        // A swipe or another bar taking this one's place hides it without dismiss(), so observers
        // are told here, once it is hidden, whatever hid it.
        addCallback(object : BaseTransientBottomBar.BaseCallback<EarlyCheckInSnackbar>() {
            override fun onDismissed(transientBottomBar: EarlyCheckInSnackbar?, event: Int) {
                onVisibilityChangeListener?.invoke(false)
            }
        })
    }

    fun setOnArrowDownClickListener(listener: () -> Unit) {
        onArrowDownClickListener = listener
    }

    fun setOnVisibilityChangeListener(listener: (Boolean) -> Unit) {
        onVisibilityChangeListener = listener
    }

    /**
     * The visibility listener fires after showing starts and before dismissing starts, so
     * observers see true and false in that order; the callback added in init tells false again
     * once the bar is hidden.
     */
    override fun show() {
        super.show()
        onVisibilityChangeListener?.invoke(true)
    }

    override fun dismiss() {
        onVisibilityChangeListener?.invoke(false)
        super.dismiss()
    }

    private class EarlyCheckInContentViewCallback(private val content: View) : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            // The alpha is reset first, so the fade always runs the full range even if an earlier
            // animation stopped part way.
            content.alpha = 0f
            content.animate().alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            content.alpha = 1f
            content.animate().alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    companion object {
        /**
         * Makes a Snackbar that displays a message as the primary text in the Snackbar
         * @param view A View which is used to find a parent [ViewGroup]
         * @param text The message to show
         * **/
        fun make(view: View, text: String): EarlyCheckInSnackbar {
            // With no usable ancestor, this throws instead of returning a bar that has nowhere to
            // appear.
            val suitableParent = findSuitableParent(view)
                ?: throw IllegalStateException("No suitable parent found from the given view. Please provide a valid view.")
            val inflater = LayoutInflater.from(view.context)

            // Not attached here. The bar adds it to the parent itself.
            val snackbarView = inflater.inflate(
                R.layout.snackbar_early_check_in,
                suitableParent,
                false
            ) as View
            return EarlyCheckInSnackbar(suitableParent, snackbarView, text)
        }

        /**
         * Walks up the view hierarchy tree looking for a suitable parent.
         * A suitable parent is considered to be the first encountered [CoordinatorLayout]
         * or the content view (android.R.id.content) or if none found
         * the last encountered [FrameLayout]
         */
        @Suppress("LoopWithTooManyJumpStatements")
        private fun findSuitableParent(view: View?): ViewGroup? {
            var viewParent = view
            var fallback: ViewGroup? = null

            // The do-while checks the given view itself before its ancestors. A null view ends at
            // once and returns null.
            do {
                if (viewParent is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return viewParent
                } else if (viewParent is FrameLayout) {
                    if (viewParent.id == android.R.id.content) {
                        // If we've hit the content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return viewParent
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = viewParent
                    }
                }

                if (viewParent != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parent = viewParent.parent
                    // The walk stops at the first parent that is not a View, so "fallback" ends up
                    // as the outermost FrameLayout found.
                    viewParent = if (parent is View) parent else null
                }
            } while (viewParent != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }
    }
}
