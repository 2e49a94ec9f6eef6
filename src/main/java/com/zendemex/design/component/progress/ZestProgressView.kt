package com.zendemex.design.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.zendemex.design.component.base.ZestAbstractComposeView

/**
 * The view-system Zest spinner. [show] and [hide] toggle its visibility; with a content view set and
 * [setHideContentOnProgress] on, the content is hidden while the spinner shows.
 */
class ZestProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var content: View? = null
    private var hideContentOnProgress = false

    /** The view this spinner loads; see [setHideContentOnProgress]. */
    fun setContent(view: View) {
        content = view
    }

    fun setHideContentOnProgress(hide: Boolean) {
        hideContentOnProgress = hide
    }

    fun show() {
        visibility = View.VISIBLE
        if (hideContentOnProgress) content?.visibility = View.INVISIBLE
    }

    fun hide() {
        visibility = View.GONE
        content?.visibility = View.VISIBLE
    }

    @Composable
    override fun Content() {
        ZestProgressIndicator(size = ProgressSize.Medium)
    }
}
