/*
 * Declares the reaction after a week's selection is saved or discarded.
 */
package com.zendemex.storefront.presentation.delegate

interface PostSelectionAction {
    fun updatePostSelection(weekId: String, isDiscard: Boolean)
}
