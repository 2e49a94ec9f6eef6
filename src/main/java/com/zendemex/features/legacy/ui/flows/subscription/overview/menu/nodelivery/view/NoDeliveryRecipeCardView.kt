/*
 * Hosts NoDeliveryRecipeCard inside a classic view hierarchy by wrapping it in a compose view
 * themed with MdcTheme. The model, click listener and test tags are all Compose state. Writing any
 * of them through bind or the listener property recomposes the card without rebuilding the view.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

class NoDeliveryRecipeCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {
    
    /**
     * Starts as EMPTY so Content can render before the first bind.
     */
    private var model by mutableStateOf(NoDeliveryRecipeUiModel.EMPTY)
    
    /**
     * Being state, setting this after composition swaps the card's click handler on the next
     * recomposition.
     */
    var onRecipeClickListener: (() -> Unit)? by mutableStateOf(null)

    private var recipeTags by mutableStateOf(RecipeCardTestTags())
    
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    
    @Composable
    override fun Content() {
        MdcTheme {
            NoDeliveryRecipeCard(model, onRecipeClickListener, recipeTags)
        }
    }
    
    /**
     * The position is passed into RecipeCardTestTags, so rebinding the same view for a new row
     * updates both the content and its tags.
     */
    fun bind(model: NoDeliveryRecipeUiModel, position: Int) {
        this.model = model
        recipeTags = RecipeCardTestTags(position)
    }
}
