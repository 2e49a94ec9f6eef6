/*
 * Hosts a Compose card inside a classic View so that a RecyclerView can show it. bind stores the
 * model and the position-based test tags in Compose state. Content then redraws the card whenever
 * that state or the click listener changes.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PcbdRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

internal class LegacyPostCutOffBeforeDeliveryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private var model by mutableStateOf(PcbdRecipeUiModel.EMPTY)
    private var testTags by mutableStateOf(RecipeCardTestTags())
    /**
     * The listener is kept in Compose state, so a listener set after bind still reaches the card.
     */
    var onRecipeClickListener: (() -> Unit)? by mutableStateOf(null)

    init {
        // Fills the parent's width and wraps its height, because the view is built from a Context
        // alone, with no parent layout params.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    override fun Content() {
        MdcTheme {
            PostCutOffBeforeDeliveryCard(
                model = model,
                onClick = onRecipeClickListener,
                tags = testTags
            )
        }
    }

    fun bind(model: PcbdRecipeUiModel, position: Int) {
        this.model = model
        this.testTags = RecipeCardTestTags(position)
    }
}
