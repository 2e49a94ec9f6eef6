package com.zendemex.sharedui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendemex.design.component.base.ZestAbstractComposeView

/**
 * The view-system error placeholder: draws [ErrorPlaceHolder] for the bound model; its call to
 * action runs the listener set with [setOnRefreshListener].
 */
class ErrorPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model: ErrorPlaceholderUiModel by mutableStateOf(ErrorPlaceholderUiModel.EMPTY)

    private var onRefresh: () -> Unit by mutableStateOf({})

    fun bind(model: ErrorPlaceholderUiModel) {
        this.model = model
    }

    /** What the call to action (retry) does. */
    fun setOnRefreshListener(listener: () -> Unit) {
        onRefresh = listener
    }

    @Composable
    override fun Content() {
        ErrorPlaceHolder(uiModel = model, onCtaClick = { onRefresh() })
    }
}
