package com.zendemex.features.legacy.features.home.ui.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Sizes a recipe card of the home's horizontal recipe lists from the screen width: the width shows
 * [recipeCardSizeRatio] cards side by side, the height keeps the card square.
 */
object RecipeCardSizeHelper {

    enum class LayoutParamToUpdate {
        WIDTH,
        HEIGHT,
        BOTH,
    }

    fun View.updateSize(recipeCardSizeRatio: Float, updateParam: LayoutParamToUpdate) {
        val size = (resources.displayMetrics.widthPixels / recipeCardSizeRatio).toInt()
        val params = layoutParams ?: RecyclerView.LayoutParams(size, size)
        if (updateParam != LayoutParamToUpdate.HEIGHT) params.width = size
        if (updateParam != LayoutParamToUpdate.WIDTH) params.height = size
        layoutParams = params
    }
}
