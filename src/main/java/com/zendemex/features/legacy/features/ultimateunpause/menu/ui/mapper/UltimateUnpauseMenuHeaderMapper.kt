/*
 * Chooses the menu header's form from one flag. It returns a Button model when the menu is shown
 * and a Link model otherwise, each carrying a localised title looked up by key.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseMenuHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Provides a model to be displayed in Ultimate Unpause Menu header.
 */
class UltimateUnpauseMenuHeaderMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * The flag decides only the model type and which string key is used; nothing else affects the
     * result.
     */
    fun apply(showMenu: Boolean): UltimateUnpauseMenuHeaderUiModel {
        return if (showMenu) {
            UltimateUnpauseMenuHeaderUiModel.Button(stringProvider.getString("myDeliveries.ultimateunpause.header.button.title"))
        } else {
            UltimateUnpauseMenuHeaderUiModel.Link(stringProvider.getString("myDeliveries.ultimateunpause.header.link.title"))
        }
    }

    companion object
}
