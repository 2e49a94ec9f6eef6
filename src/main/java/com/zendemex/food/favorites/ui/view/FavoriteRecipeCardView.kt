/*
 * Hosts FavoriteRecipeCard inside a classic Android View so list rows can show it. The model, test
 * tags and both click listeners are Compose snapshot state, so assigning any of them after
 * composition recomposes the card in place. Content wraps the card in MdcTheme so it uses the View
 * theme's Material colors and typography.
 */
package com.zendemex.food.favorites.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.food.favorites.model.FavoriteRecipeCardUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags

class FavoriteRecipeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as EMPTY so composition before bind has a model, which also keeps the favorite icon
     * unanimated.
     */
    private var model by mutableStateOf(FavoriteRecipeCardUiModel.EMPTY)
    private var testTag by mutableStateOf(RecipeCardTestTags())

    var onRecipeClickListener: (() -> Unit)? by mutableStateOf(null)
    var onFavouriteClickListener: () -> Unit by mutableStateOf({})

    init {
        // Full width and wrapped height are set here so the view spans the list even when inflated
        // without layout params.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @Composable
    override fun Content() {
        MdcTheme {
            FavoriteRecipeCard(
                model = model,
                onFavouriteClickListener = onFavouriteClickListener,
                onRecipeClickListener = onRecipeClickListener,
                tags = testTag,
            )
        }
    }

    internal fun bind(model: FavoriteRecipeCardUiModel, position: Int) {
        this.model = model
        // Tags are rebuilt from the adapter position at each bind.
        this.testTag = RecipeCardTestTags(position)
    }

}
