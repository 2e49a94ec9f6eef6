/*
 * Tells a list to keep its scroll position or jump to an index.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.model

sealed class ScrollPosition {
	data object KeepCurrent : ScrollPosition()
	data class ScrollToIndex(val index: Int) : ScrollPosition()

	/**
	 * KeepCurrent yields 0, the same as ScrollToIndex(0).
	 */
	fun scrollIndex(): Int = when (this) {
		is KeepCurrent -> 0
		is ScrollToIndex -> index
	}
}
