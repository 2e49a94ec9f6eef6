package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model

/**
 * What the category drawer shows: nothing yet, the week's categories, or an error message.
 */
sealed class CategoryDrawerState {
    data object None : CategoryDrawerState()
    data class SuccessContent(val screenModel: List<CategoryDrawerUiModel>) : CategoryDrawerState()
    data class ErrorContent(val errorMessage: String) : CategoryDrawerState()
}
