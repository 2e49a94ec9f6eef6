/*
 * Hosts HomeHeader inside a classic Android view. bind and setOnLinkClickListener write Compose
 * state that Content reads, so each call recomposes the header with the new values.
 */
package com.zendemex.customerfeedback.api.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.customerfeedback.api.HomeHeaderUiModel
import com.zendemex.design.foundation.ZestSpacing

class HomeHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as None, so the view draws nothing until bind supplies a Content.
     */
    private var uiModel by mutableStateOf<HomeHeaderUiModel>(HomeHeaderUiModel.None)
    private var onLinkClick: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        // Any model that is not Content, including the initial None, returns early and leaves the
        // view empty.
        val content = uiModel as? HomeHeaderUiModel.Content ?: return
        HomeHeader(
            uiModel = content,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
            onLinkClick = onLinkClick
        )
    }

    fun bind(uiModel: HomeHeaderUiModel) {
        this.uiModel = uiModel
    }

    /**
     * Stored as state, so a listener set after the first composition still reaches the link.
     */
    fun setOnLinkClickListener(onLinkClick: () -> Unit) {
        this.onLinkClick = onLinkClick
    }
}
