/*
 * A Compose-backed Android view that draws the vertical gap for a menu list from a bound spacing
 * model. bind writes the model into Compose state, which recomposes Content, and Content draws a
 * Spacer sized from a dimension resource.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.topspacing

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.dimensionResource
import com.zendemex.features.legacy.features.menu.editable.ui.model.SpacingUiModel
import com.zendemex.features.legacy.features.menu.editable.ui.model.TopSpacingUiModel

class SpacerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Kept in snapshot state so that a bind after the first composition still triggers
     * recomposition.
     */
    private var model: SpacingUiModel? by mutableStateOf(null)

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @Composable
    override fun Content() {
        // A null model or any SpacingUiModel other than TopSpacingUiModel matches no branch and
        // draws nothing.
        when (val data = model) {
            is TopSpacingUiModel -> Spacer(Modifier.size(dimensionResource(data.sizeId)))
        }
    }

    fun bind(model: SpacingUiModel) {
        this.model = model
    }
}
