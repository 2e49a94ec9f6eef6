package com.zendemex.blocked.message.domain

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The blocked-customer message for the current subscription: visible, leading to the contact page,
 * while the subscription is blocked and the configuration switches the message on; hidden otherwise,
 * and when there is no subscription.
 */
class GetBlockedMessageUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val urlGenerator: UrlGenerator,
) {
    fun get(params: Unit): Single<BlockedMessage> =
        getCurrentSubscriptionUseCase.get(params)
            .map<BlockedMessage> { subscription ->
                val isEnabled = configurationRepository.getConfiguration().features.showBlockedMessage?.enabled == true
                if (subscription.isBlocked && isEnabled) {
                    BlockedMessage.Visible(urlGenerator.appendPathAndLocaleToBaseUrl(CONTACT_PAGE_PATH))
                } else {
                    BlockedMessage.Hidden
                }
            }
            .onErrorReturnItem(BlockedMessage.Hidden)

    private companion object {
        const val CONTACT_PAGE_PATH = "contact"
    }
}
