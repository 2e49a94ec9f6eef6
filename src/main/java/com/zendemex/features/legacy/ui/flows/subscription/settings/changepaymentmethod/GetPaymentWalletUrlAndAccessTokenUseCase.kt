/*
 * Builds the payment wallet web URL and pairs it with the current access token. It first checks
 * whether the native change-payment-method drawer is enabled and turns the answer into query
 * parameters. It then loads configuration, reads the payment wallet link, and passes the link and
 * parameters to GetWebUrlUseCase. The access token is read synchronously inside the final map, so
 * it is read only after the URL has resolved.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.cpmpaymentmethods.usecase.IsNativeChangePaymentMethodEnabledUseCase
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class GetPaymentWalletUrlAndAccessTokenUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val getWebUrlUseCase: GetWebUrlUseCase,
    private val isNativeChangePaymentMethodEnabledUseCase: IsNativeChangePaymentMethodEnabledUseCase
) : UseCase<Unit, Pair<String, String>> {

    override fun get(params: Unit): Single<Pair<String, String>> {
        return getNativePaymentMethodsQueryParams()
            .flatMap { queryParameters ->
                getPaymentWalletUrl(queryParameters)
            }
    }

    private fun getPaymentWalletUrl(queryParameters: Map<String, String>): Single<Pair<String, String>> =
        configurationRepository.loadConfiguration(false, false)
            .flatMap { configuration ->
                val paymentWalletUrl = configuration.website.links.paymentWallet
                    ?: throw NullPointerException("'payment_wallet' was null in RCS, but value is expected!")
                // Each resolved URL is paired with the token as (url, accessToken), which is the
                // order the presenter destructures.
                getWebUrlUseCase.get(GetWebUrlUseCase.Params(paymentWalletUrl, queryParameters))
                    .map { url -> url to getAccessToken() }
            }

    private fun getNativePaymentMethodsQueryParams(): Single<Map<String, String>> {
        return isNativeChangePaymentMethodEnabledUseCase.get(Unit)
            .map { isNativeDrawerEnabled ->
                if (isNativeDrawerEnabled) {
                    // For example, enabled yields {presentsNativePaymentDrawer=true}; disabled
                    // yields an empty map, so no drawer parameter is added.
                    mapOf(NATIVE_PAYMENT_METHOD_DRAWER_QUERY to "true")
                } else {
                    emptyMap()
                }
            }
    }

    /**
     * A null authentication throws IllegalStateException inside the map. Unlike the missing-link
     * case, the presenter shows an error message for it.
     */
    private fun getAccessToken(): String = checkNotNull(accessTokenRepository.getAuthentication()) {
        "GetPaymentWalletUrlAndAccessTokenUseCase: fetchAuthentication() returns null"
    }.accessToken

    private companion object {
        private const val NATIVE_PAYMENT_METHOD_DRAWER_QUERY = "presentsNativePaymentDrawer"
    }
}
