package com.zendemex.features.menuviewinterface.ui.model

/**
 * The change-meals button of a week's header, or none.
 */
sealed class MenuViewInterfaceChangeMealsButtonUiModel {

    data class Default(
        val weekId: String,
        private val message: String,
    ) : MenuViewInterfaceChangeMealsButtonUiModel() {
        val text: String get() = message
    }

    object Empty : MenuViewInterfaceChangeMealsButtonUiModel()

    fun isNotEmpty(): Boolean = this != Empty
}
