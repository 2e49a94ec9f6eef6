/*
 * Handles reactivation deep links. For OpenWebView, a false React active journey flag leads to a
 * lookup of the current inactive subscription. The voucher from the link's "c" query parameter is
 * then saved through the update use case, and the result is a Reactivation.OpenWebView carrying
 * the subscription id and the original query parameters. If the flag is true, or anything in that
 * chain fails, the result is HomeTab.None. Other Reactivation subtypes give
 * ProcessedDeepLink.None.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.reactivationapi.usecase.GetCurrentInactiveSubscriptionUseCase
import com.zendemex.domain.reactivationvoucher.UpdateReactivationVoucherUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.Subscription

import io.reactivex.rxjava3.core.Single

class ReactivationProcessor(
    private val getCurrentInactiveSubscriptionUseCase: GetCurrentInactiveSubscriptionUseCase,
    private val updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) : DeepLinksProcessor() {

    override fun canHandle(deepLink: DeepLink): Boolean =
        deepLink is DeepLink.Reactivation

    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> =
        when (deepLink) {
            is DeepLink.Reactivation.OpenWebView ->
                if (isReactActiveJourneyEnabled()) {
                    Single.just(ProcessedDeepLink.HomeTab.None)
                } else {
                    getInactiveSubscription()
                        .flatMap {
                            getReactivationForSubscription(deepLink, it.id)
                        }.onErrorReturn {
                            // Covers failures from both the subscription lookup and the voucher
                            // update, so the caller always gets a value and never an error.
                            ProcessedDeepLink.HomeTab.None
                        }
                }
            else -> Single.just(ProcessedDeepLink.None)
        }

    /**
     * A missing "c" parameter sends an empty string as the voucher. The OpenWebView result is
     * emitted only after the update Completable completes.
     */
    private fun getReactivationForSubscription(deepLink: DeepLink.Reactivation.OpenWebView, subscriptionId: String): Single<ProcessedDeepLink> =
        updateReactivationVoucherUseCase.execute(UpdateReactivationVoucherUseCase.Params(reactivationVoucher = deepLink.queryParameters["c"] ?: "", isApplicationSource = true))
            .toSingle {
                ProcessedDeepLink.Reactivation.OpenWebView(
                    subscriptionId = subscriptionId,
                    screenEntryPoint = ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_MY_MENU,
                    queryParameters = deepLink.queryParameters
                )
            }

    /**
     * Only this lookup gets withDefaultSchedulers. The voucher update chained after it in process
     * is subscribed inside flatMap, on whatever thread this Single emits on.
     */
    private fun getInactiveSubscription(): Single<Subscription> =
        getCurrentInactiveSubscriptionUseCase
            .get()
            .withDefaultSchedulers()
}
