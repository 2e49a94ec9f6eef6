/*
 * Builds the order history web address. It loads the configuration, takes the order history path
 * from its website links and has the UrlGenerator add the base URL and locale to it. The result is
 * a one-shot Single.
 */
package com.zendemex.domain.payment

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.support.weburl.UrlGenerator
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetOrderHistoryUrlUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val urlGenerator: UrlGenerator
) : UseCase<Unit, String> {

    override fun get(params: Unit): Single<String> =
        configurationRepository.loadConfiguration(false, false)
            .flatMap { configurations ->
                val orderHistoryPath = configurations.website.links.orderHistory

                if (!orderHistoryPath.isNullOrEmpty()) {
                    Single.just(urlGenerator.appendPathAndLocaleToBaseUrl(orderHistoryPath))
                } else {
                    // A null or empty path fails the Single with IllegalStateException, so
                    // subscribers get an error instead of a URL.
                    Single.error(IllegalStateException("Order history path is null or empty."))
                }
            }
}
