// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip), which Maven Central does not serve: when a tooltip closes.
package it.sephiroth.android.library.xtooltip

/** Whether a touch closes the tooltip, and whether that touch goes on to the views below. */
class ClosePolicy private constructor(val closeOnTouch: Boolean, val consume: Boolean) {
    companion object {
        val TOUCH_ANYWHERE_CONSUME = ClosePolicy(closeOnTouch = true, consume = true)
        val TOUCH_NONE = ClosePolicy(closeOnTouch = false, consume = false)
    }
}
