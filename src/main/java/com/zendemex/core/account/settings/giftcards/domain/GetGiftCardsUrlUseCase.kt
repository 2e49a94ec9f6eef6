/*
 * Resolves the gift cards web address from loaded configuration, then has the URL generator append
 * path and locale to it.
 */
package com.zendemex.core.account.settings.giftcards.domain

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.support.weburl.UrlGenerator
import kotlinx.coroutines.rx3.await

class GetGiftCardsUrlUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val urlGenerator: UrlGenerator
) {
    /**
     * Suspends until the Rx configuration load completes; a null gift cards link throws
     * NullPointerException, so callers must handle failure.
     */
    suspend operator fun invoke(): String {
        // isDayChanged = false, forceNetworkRequest = false (a Java method: no named arguments)
        val giftCardsUrl = configurationRepository.loadConfiguration(false, false).await().website.links.giftCards
            ?: throw NullPointerException("'gift_cards' was null in RCS, but value is expected!")

        return urlGenerator.appendPathAndLocaleToBaseUrl(giftCardsUrl)
    }
}
