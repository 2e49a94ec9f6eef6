/*
 * Reads the wallet's fixed headings and the contact block from the string provider. The contact
 * page URL is the only value that comes from the caller.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletUiModel
import com.zendemex.features.standalonewallet.landing.ui.model.WalletContactUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/** The wallet's fixed texts and its contact line. */
class StandaloneWalletStaticUiModelMapper(
    private val stringProvider: StringProvider,
) {
    /**
     * The strings are looked up on each call, so the result follows the current localisation.
     */
    fun uiModel(): StandaloneWalletUiModel = StandaloneWalletUiModel(
        title = stringProvider.getString("wallet.standalone.title"),
        discountsSectionTitle = stringProvider.getString("wallet.standalone.discounts.title"),
        addDiscountButtonText = stringProvider.getString("wallet.standalone.addDiscount"),
    )

    /**
     * The URL is passed through unchanged; the title, prefix, call-to-action and suffix texts
     * around it come from localisation keys.
     */
    fun contact(contactPageUrl: String): WalletContactUiModel = WalletContactUiModel(
        title = stringProvider.getString("wallet.contact.title"),
        prefixText = stringProvider.getString("wallet.contact.prefix"),
        ctaText = stringProvider.getString("wallet.contact.cta"),
        suffixText = stringProvider.getString("wallet.contact.suffix"),
        contactPageUrl = contactPageUrl,
        contactPageTitle = stringProvider.getString("wallet.contact.pageTitle"),
    )
}
