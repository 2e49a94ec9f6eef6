/*
 * Binds a FavoriteRecipeCardView to list data and turns its clicks into callbacks keyed by recipe
 * id.
 */
package com.zendemex.food.favorites.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.zendemex.food.favorites.model.FavoriteRecipeCardUiModel
import com.zendemex.presentation.extensions.withSafeAdapterPosition

class FavoriteRecipeCardViewHolder(
    private val view: FavoriteRecipeCardView,
    private val onFavoriteClicked: (String) -> Unit,
    private val onRecipeClicked: (String, Int) -> Unit,
) : RecyclerView.ViewHolder(view) {

    /**
     * Both listeners capture the recipe id and the supplied position at bind time, and each rebind
     * replaces them.
     */
    internal fun onBind(model: FavoriteRecipeCardUiModel) =
        withSafeAdapterPosition { position ->
            view.apply {
                bind(model, position)
                // A recipe click also reports the position; a favorite click reports only the id.
                onRecipeClickListener = { onRecipeClicked(model.recipeId, position) }
                onFavouriteClickListener = { onFavoriteClicked(model.recipeId) }
            }
        }

}
