// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip), which Maven Central does not serve: a text bubble next to an anchor view.
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A text bubble shown in a popup window above or below its anchor, closed by a touch (per its
 * [ClosePolicy]) or after its show duration.
 */
class Tooltip private constructor(private val builder: Builder) {

    private var onHidden: ((Tooltip) -> Unit)? = null
    private var popup: PopupWindow? = null

    fun doOnHidden(action: (Tooltip) -> Unit): Tooltip = apply { onHidden = action }

    /** Shows the bubble over [parent] at [gravity] of the anchor. */
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean) {
        val anchor = builder.anchorView ?: parent
        val text = TextView(builder.context).apply {
            text = builder.text
            if (builder.maxWidth > 0) maxWidth = builder.maxWidth
            setPadding(24, 16, 24, 16)
            setBackgroundColor(0xFF242424.toInt())
            setTextColor(0xFFFFFFFF.toInt())
        }
        val window = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = builder.closePolicy.closeOnTouch
        window.isFocusable = builder.closePolicy.consume
        window.setOnDismissListener { onHidden?.invoke(this) }
        text.setOnClickListener { if (builder.closePolicy.closeOnTouch) dismiss() }
        // Only TOP moves the bubble above the anchor in this stub; LEFT, RIGHT and CENTER drop
        // below it and fitToScreen is ignored, unlike xtooltip, which places the bubble at each
        // gravity.
        val yOffset = if (gravity == Gravity.TOP) builder.yOffset - anchor.height * 2 else builder.yOffset
        window.showAsDropDown(anchor, builder.xOffset, yOffset, android.view.Gravity.CENTER_HORIZONTAL)
        popup = window
        if (builder.showDuration > 0) anchor.postDelayed({ dismiss() }, builder.showDuration)
    }

    fun dismiss() {
        popup?.takeIf { it.isShowing }?.dismiss()
        popup = null
    }

    enum class Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    class Builder(internal val context: Context) {
        internal var anchorView: View? = null
        internal var xOffset = 0
        internal var yOffset = 0
        internal var text: CharSequence = ""
        internal var maxWidth = 0
        internal var closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME
        internal var showDuration = 0L

        fun anchor(view: View, xoff: Int = 0, yoff: Int = 0, follow: Boolean = false) = apply {
            anchorView = view
            xOffset = xoff
            yOffset = yoff
        }

        fun text(text: CharSequence) = apply { this.text = text }
        fun maxWidth(width: Int) = apply { maxWidth = width }
        fun closePolicy(policy: ClosePolicy) = apply { closePolicy = policy }
        /**
         * arrow, styleId and overlay are ignored in this stub, unlike xtooltip, which applies
         * them.
         */
        fun arrow(show: Boolean) = this
        fun styleId(styleId: Int?) = this
        fun showDuration(millis: Long) = apply { showDuration = millis }
        fun overlay(show: Boolean) = this
        fun create(): Tooltip = Tooltip(this)
    }
}
