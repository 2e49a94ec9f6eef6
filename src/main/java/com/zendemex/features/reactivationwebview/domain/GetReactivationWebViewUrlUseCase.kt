/*
 * Fetches the web-view access token once, then builds the page address from the given query
 * parameters plus the voucherDiscoverability flag, with every name and value encoded.
 */
package com.zendemex.features.reactivationwebview.domain

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.domain.url.UrlQueryParams
import com.zendemex.features.webbrowser.domain.GetWebViewAccessTokenUseCase
import com.zendemex.support.weburl.UrlGenerator
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import java.net.URLEncoder
import javax.inject.Inject

/**
 * The reactivation web page (for the current locale) with the given query parameters, the
 * customer's token to open it with, and whether the page may be debugged (debug builds).
 */
class GetReactivationWebViewUrlUseCase @Inject constructor(
    private val urlGenerator: UrlGenerator,
    private val getWebViewAccessTokenUseCase: GetWebViewAccessTokenUseCase,
    private val buildConfigProvider: BuildConfigProvider,
) : UseCase<GetReactivationWebViewUrlUseCase.Params, GetReactivationWebViewUrlUseCase.ReactivationWebViewUrl> {

    /**
     * If the token fetch fails, the Single fails. Adding the pair overrides any
     * voucherDiscoverability already in the parameters. For example, {"utm": "a b"} with the flag
     * on becomes "reactivation?utm=a+b&voucherDiscoverability=true", to which urlGenerator then
     * adds the base and locale.
     */
    override fun get(params: Params): Single<ReactivationWebViewUrl> =
        getWebViewAccessTokenUseCase.get(Unit).map { token ->
            val query = (params.urlQueryParams.params + (VOUCHER_DISCOVERABILITY to params.isVoucherDiscoverabilityEnabled.toString()))
                .entries.joinToString("&") { (name, value) -> "${encode(name)}=${encode(value)}" }
            ReactivationWebViewUrl(
                url = urlGenerator.appendPathAndLocaleToBaseUrl("$REACTIVATION_PATH?$query"),
                accessToken = token,
                isDebugModeEnabled = buildConfigProvider.isDebug,
            )
        }

    /**
     * Form encoding with UTF-8: a space becomes "+" and "&" becomes "%26", so a value cannot split
     * the query.
     */
    private fun encode(text: String) = URLEncoder.encode(text, Charsets.UTF_8.name())

    data class Params(
        val urlQueryParams: UrlQueryParams,
        val isVoucherDiscoverabilityEnabled: Boolean,
    )

    data class ReactivationWebViewUrl(
        val url: String,
        val accessToken: String,
        val isDebugModeEnabled: Boolean,
    )

    private companion object {
        const val REACTIVATION_PATH = "reactivation"
        const val VOUCHER_DISCOVERABILITY = "voucherDiscoverability"
    }
}
