/*
 * Hosts the CustomizationNudge composable inside a classic Android View so view-based layouts can
 * use it. The current model lives in Compose state: bind replaces it, and Content then recomposes
 * with the new value. Until bind is first called the model is EMPTY, so the view draws nothing.
 */
package com.zendemex.core.food.recipecustomization.api.ui.view.nudge

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel

class CustomizationNudgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    private var model by mutableStateOf(CustomizationNudgeUiModel.EMPTY)

    @Composable
    override fun Content() {
        // MdcTheme builds the Material theme from the theme of the view's context, so colours and
        // type follow the host screen.
        MdcTheme {
            Box {
                // When the view is larger than the nudge, TopEnd alignment pins the nudge to the
                // top-end corner.
                CustomizationNudge(model, modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    }

    /**
     * Only the state write happens here; the redraw follows through recomposition.
     */
    fun bind(model: CustomizationNudgeUiModel) {
        this.model = model
    }
}
