/*
 * Reacts to a requested scroll position: for a ScrollToIndex it notifies the caller, then jumps to
 * the top of the list only when the index is 0.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.lazy.LazyListState

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition

import kotlinx.coroutines.CoroutineScope

internal class ParentCategoryScrollEffect(
    private val firstVisibleItem: ScrollPosition,
    private val onPostScrollToRecipe: () -> Unit,
    private val listState: LazyListState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (firstVisibleItem is ScrollPosition.ScrollToIndex) {
            // This callback runs before scrollToItem suspends, so it fires even if the scroll is
            // later cancelled.
            onPostScrollToRecipe()
            if (firstVisibleItem.index == 0) {
                listState.scrollToItem(0, 0)
            }
        }
    }
}
