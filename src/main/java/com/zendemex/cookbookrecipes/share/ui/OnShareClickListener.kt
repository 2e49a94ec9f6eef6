/*
 * Hears a share tap for the recipe with the given id.
 */
package com.zendemex.cookbookrecipes.share.ui

interface OnShareClickListener {
    fun onShareClick(recipeId: String)
}
