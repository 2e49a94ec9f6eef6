/*
 * Builds the freebie sharing panel header from a localised title and a tagline in which the
 * box-count token is replaced by the freebie count.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.ui.model.SharingPanelHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class FreebieSharingPanelHeaderUiMapper @Inject constructor(private val stringProvider: StringProvider) {
    fun getHeader(freebieCount: Int): SharingPanelHeaderUiModel {
        return SharingPanelHeaderUiModel(
            title = stringProvider.getString("hellofriends.sharingPanel.freebie.title"),
            tagline = stringProvider.getString("hellofriends.sharingPanel.freebie.tagline")
                .replace(BOX_COUNT_PLACEHOLDER, freebieCount.toString()),
        )
    }

    companion object {
        /**
         * This token must match the translated tagline exactly. String.replace swaps every
         * occurrence, and a text without the token is returned unchanged.
         */
        private const val BOX_COUNT_PLACEHOLDER = "[BOX_COUNT]"
    }
}
