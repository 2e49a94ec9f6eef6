/*
 * Maps the recipe-share flag to an icon model; when shown, the icon is always created with false,
 * whatever the input.
 */
package com.zendemex.home.greetings.ui.mapper

import com.zendemex.home.greetings.api.HomeRecipeShareIconUiModel

class HomeRecipeShareIconUiModelMapper {

    fun apply(shouldShowIcon: Boolean): HomeRecipeShareIconUiModel {
        return if (shouldShowIcon) {
            HomeRecipeShareIconUiModel.Available(false)
        } else {
            HomeRecipeShareIconUiModel.NotAvailable
        }
    }
}
