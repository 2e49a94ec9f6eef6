/*
 * Fetches the web-view access token once and pairs it with the URL of the cancellation page for
 * the given subscription. The result is emitted as an Observable.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation

import com.zendemex.features.webbrowser.domain.GetWebViewAccessTokenUseCase
import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The web page that cancels a subscription (for the current locale), with the customer's token.
 */
class GetCancellationFunnelInfoUseCase @Inject constructor(
    private val urlGenerator: UrlGenerator,
    private val getWebViewAccessTokenUseCase: GetWebViewAccessTokenUseCase,
) {
    /**
     * The URL is built inside map, so it exists only once the token has arrived. A failing token
     * request fails the stream without a URL. For example, subscription id 42 gives
     * account-settings/cancellation?subscription=42 before the generator adds the base URL and the
     * locale.
     */
    fun observe(params: Params): Observable<CancellationFunnelInfo> =
        getWebViewAccessTokenUseCase.get(Unit)
            .map { token ->
                CancellationFunnelInfo(
                    url = urlGenerator.appendPathAndLocaleToBaseUrl("$CANCELLATION_PATH?subscription=${params.subscriptionId}"),
                    accessToken = token,
                )
            }
            .toObservable()

    data class Params(val subscriptionId: String)

    private companion object {
        const val CANCELLATION_PATH = "account-settings/cancellation"
    }
}
