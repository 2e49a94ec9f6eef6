package com.zendemex.features.legacy.features.deeplink.domain.usecase

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * A use case that receives a subscription and a week and lets one open the correct screen for them
 *
 * > If the delivery is in the rating state, the user will be redirected to the past deliveries screen
 * > If not, the subscription week overview will be opened
 *
 * @param deliveryDateRepository the repository that we use to ask for a particular delivery
 * @param currentSubscriptionIdProvider A provider that will give us a subscription id on cases that one is needed
 */
class ShouldRedirectToPastDeliveriesUseCase(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : UseCase<ShouldRedirectToPastDeliveriesUseCase.Params, ProcessedDeepLink> {

    /**
     * Only the first delivery date counts. onErrorReturn also catches a failed subscription lookup
     * and an empty repository stream, which firstOrError turns into NoSuchElementException.
     */
    override fun get(params: Params): Single<ProcessedDeepLink> =
        getSubscriptionId(params)
            .switchMap { resolvedParams ->
                fetchDeliveryDate(resolvedParams)
                    .map { shouldOpenPastDeliveries(it) }
                    .map { shouldOpenPastDeliveries -> if (shouldOpenPastDeliveries) ProcessedDeepLink.ProfileTab.OpenPastDeliveries else toOpenSubscriptionWeekOverviewDeeplink(resolvedParams) }
            }
            .firstOrError()
            // On any error we fall back to the subscription week overview
            .onErrorReturn { toOpenSubscriptionWeekOverviewDeeplink(params) }

    /**
     * An empty subscriptionId means "use the current subscription". Any non-empty value is passed
     * through unchanged.
     */
    private fun getSubscriptionId(params: Params): Observable<Params> =
        if (params.subscriptionId.isEmpty()) {
            // Obtain the default subscription ID
            currentSubscriptionIdProvider
                .getId()
                .map { subscriptionId -> params.copy(subscriptionId = subscriptionId) }
        } else {
            // There is already one, just continue
            Single.just(params)
        }.toObservable()

    private fun fetchDeliveryDate(params: Params): Observable<DeliveryDate> =
        deliveryDateRepository.getDeliveryDate(params.subscriptionId, params.weekId)

    /**
     * Only RATING leads to past deliveries. Every other sub-status opens the week overview.
     */
    private fun shouldOpenPastDeliveries(deliveryDate: DeliveryDate): Boolean =
        deliveryDate.subStatus == DeliveryDate.SubStatus.RATING

    private fun toOpenSubscriptionWeekOverviewDeeplink(params: Params): ProcessedDeepLink.MenuTab.OpenSubscriptionWeekOverview {
        return ProcessedDeepLink.MenuTab.OpenSubscriptionWeekOverview(params.subscriptionId, params.weekId)
    }

    data class Params(
        val subscriptionId: String,
        val weekId: String
    )
}
