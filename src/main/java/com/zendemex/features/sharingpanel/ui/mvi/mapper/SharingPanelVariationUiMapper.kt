/*
 * Turns an enabled flag into the panel variation model. True yields Enabled with four localized
 * strings. False yields the Disabled object, and no strings are looked up.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class SharingPanelVariationUiMapper @Inject constructor(private val stringProvider: SimpleStringProvider) {

    fun apply(isEnabled: Boolean): SharingPanelVariationUiModel {
        return if (isEnabled) {
            // The four strings are passed by position, so their order here must match the order of
            // the Enabled constructor's parameters.
            SharingPanelVariationUiModel.Enabled(
                stringProvider.getString("hellofriends.smssharing.title"),
                stringProvider.getString("hellofriends.smssharing.ctatitle.message"),
                stringProvider.getString("hellofriends.smssharing.ctatitle.copy"),
                stringProvider.getString("hellofriends.sharingPanel.helloShare.footerCTA")
            )
        } else {
            SharingPanelVariationUiModel.Disabled
        }
    }

    private companion object
}
