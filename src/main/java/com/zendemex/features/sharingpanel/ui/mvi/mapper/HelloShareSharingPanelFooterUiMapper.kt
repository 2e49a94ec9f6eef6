/*
 * Builds the sharing panel footer from a fixed call-to-action text and a title. The title comes
 * from the caller when given; otherwise one of two localised defaults is used.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.ui.model.SharingPanelFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloShareSharingPanelFooterUiMapper @Inject constructor(private val stringProvider: StringProvider) {
    fun getFooter(
        isFreebieIntoHelloShareEnabled: Boolean,
        title: String?,
    ) =
        SharingPanelFooterUiModel(
            title = getFooterTitle(isFreebieIntoHelloShareEnabled, title),
            ctaText = stringProvider.getString("hellofriends.sharingPanel.helloShare.footerCTA"),
        )

    private fun getFooterTitle(isFreebieIntoHelloShareEnabled: Boolean, title: String?): String {
        // A non-null title wins even when it is empty. The feature flag is consulted only when
        // title is null.
        return title ?: if (isFreebieIntoHelloShareEnabled) {
            stringProvider.getString("hellofriends.home.freebieIntoHelloShareCard.footer.title")
        } else {
            stringProvider.getString("hellofriends.sharingPanel.helloShare.footer.title")
        }
    }

    companion object
}
