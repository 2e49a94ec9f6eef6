package com.zendemex.design.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.zendemex.design.component.base.ZestAbstractComposeView

/**
 * The view-system Zest spinner. [show] and [hide] toggle its visibility.
 */
class ZestProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    @Composable
    override fun Content() {
        ZestProgressIndicator(size = ProgressSize.Medium)
    }
}
