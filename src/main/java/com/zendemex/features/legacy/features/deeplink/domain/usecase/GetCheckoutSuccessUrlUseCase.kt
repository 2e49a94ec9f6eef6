/*
 * Builds the web URL for the checkout success page. It reads the configured address from the
 * website links and hands it to GetWebUrlUseCase, returning that use case's Single unchanged.
 */
package com.zendemex.features.legacy.features.deeplink.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

internal class GetCheckoutSuccessUrlUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val getWebUrlUseCase: GetWebUrlUseCase
) : UseCase<Unit, String> {

    override fun get(params: Unit): Single<String> {
        // error() throws IllegalStateException while get() itself runs when the link is absent, so
        // callers see it as a thrown exception, not as an onError of a returned Single.
        val checkoutSuccess = configurationRepository.configuration.website.links.checkoutSuccess
            ?: error("GetCheckoutSuccessUrlUseCase: links.checkoutSuccess is null")
        return getWebUrlUseCase.get(GetWebUrlUseCase.Params(checkoutSuccess))
    }

    companion object
}
