/*
 * Hosts the NonMenuRecipeCard composable inside a classic Android View. The model, the test tags
 * and the three click listeners are all held in Compose mutable state. Calling bind or setting a
 * listener therefore makes Content recompose with the new values. Content wraps the card in
 * MdcTheme, which builds the Compose Material theme from the hosting context's theme.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.cookbookrecipes.recipes.ui.model.NonMenuRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

class NonMenuRecipeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(
    context,
    attrs
) {
    /**
     * Holds NonMenuRecipeUiModel.EMPTY until the first bind call.
     */
    private var model by mutableStateOf(NonMenuRecipeUiModel.EMPTY)
    private var testTag by mutableStateOf(RecipeCardTestTags())

    var onRecipeClickListener: (() -> Unit)? by mutableStateOf(null)

    /**
     * Defaults to a no-op so the card always gets a non-null favourite callback.
     */
    var onFavouriteClickListener: () -> Unit by mutableStateOf({ Unit })

    var onShareClickListener: (() -> Unit)? by mutableStateOf(null)

    init {
        // The view takes the parent's full width, and its height follows the composed content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @Composable
    override fun Content() {
        MdcTheme {
            NonMenuRecipeCard(
                model = model,
                onRecipeClickListener = onRecipeClickListener,
                onFavouriteClickListener = onFavouriteClickListener,
                onShareClickListener = onShareClickListener,
                tags = testTag
            )
        }
    }

    /**
     * Replaces both the model and the test tags. The tags are built from position, so each bound
     * card carries position-specific tags.
     */
    fun bind(
        model: NonMenuRecipeUiModel,
        position: Int
    ) {
        this.model = model
        this.testTag = RecipeCardTestTags(position = position)
    }
}
