/*
 * Turns a list of configured wallet FAQ entries into a FaqSectionUiModel by resolving the section
 * title and each entry's question and answer keys through the string provider.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.core.helpsection.ui.model.FaqSectionUiModel
import com.zendemex.data.configuration.model.feature.StandaloneWallet
import com.zendemex.localisation.api.stringprovider.StringProvider

class FaqSectionUiModelMapper(
    private val stringProvider: StringProvider,
) {
    /**
     * Resolved once on first read, then reused by every later apply call.
     */
    val title: String by lazy { stringProvider.getString("wallet.faq.title") }

    fun apply(walletFaq: List<StandaloneWallet.WalletFaq>): FaqSectionUiModel = FaqSectionUiModel(
        title = title,
        faqs = walletFaq.map { faq ->
            FaqSectionUiModel.FaqItem(
                answer = stringProvider.getString(faq.answer),
                question = stringProvider.getString(faq.question),
            )
        },
    )
}
