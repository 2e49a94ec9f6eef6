/*
 * Produces the full deliveries screen state for a subscription as a stream. It resolves which
 * subscription to show, then combines that subscription with the customer and the edit-delivery
 * feature info. For each such combination it starts an inner stream that merges the delivery list
 * with the first-non-actionable flag. Each result is packed into DeliveriesInfo together with the
 * holiday banner flag. When the subscription, customer or feature info changes, the inner stream
 * is replaced, and identical consecutive results are suppressed.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.editdelivery.domain.model.EditDeliveryFeatureInfo
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryFeatureInfoUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.data.configuration.FeatureLoader
import com.zendemex.data.configuration.extension.isEnabled
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.ShouldShowFirstUpcomingDeliveryNonActionableExperienceUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.DeliveriesInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.rx.extensions.triple
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

@Suppress("LongParameterList")
class GetDeliveriesInfoUseCase @Inject constructor(
    private val featureLoader: FeatureLoader,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val customerRepository: CustomerRepository,
    private val getEditDeliveryFeatureInfoUseCase: GetEditDeliveryFeatureInfoUseCase,
    private val getDeliveriesUseCase: GetDeliveriesUseCase,
    private val getMyDeliveriesSubscriptionIdUseCase: GetMyDeliveriesSubscriptionIdUseCase,
    private val isFirstNonActionableDeliveryUseCase: ShouldShowFirstUpcomingDeliveryNonActionableExperienceUseCase
) : ObservableUseCase<String?, DeliveriesInfo> {

    /**
     * Read once on first access and cached for the lifetime of this instance, so later
     * configuration changes do not alter the banner flag in emitted results.
     */
    val isHolidaySeasonalBannerEnabled by lazy {
        featureLoader { it.holidayShiftSeasonalBanner }
            .isEnabled()
    }

    /**
     * The id may be null; getMyDeliveriesSubscriptionIdUseCase turns it into the id actually used
     * before the subscription is loaded.
     */
    override fun observe(subscriptionId: String?): Observable<DeliveriesInfo> {
        val subscription = getMyDeliveriesSubscriptionIdUseCase.get(subscriptionId)
            .flatMapObservable { singleSubscriptionRepository.getSubscription(it) }

        val customer = customerRepository.getCustomer()

        // The feature info comes from a Single, so it contributes one value; combineLatest keeps
        // reusing it as the other two sources update.
        val editDeliveryFeatureInfo = getEditDeliveryFeatureInfoUseCase.get(Unit).toObservable()

        // combineLatest emits only after subscription, customer and feature info have each
        // emitted, and triple() bundles them so they can be read back as first, second and third.
        return Observable.combineLatest(subscription, customer, editDeliveryFeatureInfo, triple())
            .switchMap {
                // switchMap drops the previous deliveries stream whenever any outer input changes,
                // so stale deliveries from an earlier subscription are not mixed in.
                observeDeliveries(it.first, it.second, it.third)
            }
            .distinctUntilChanged()
    }

    /**
     * Emits once both the delivery list and the first-non-actionable flag have values, then again
     * on every change to either; the subscription, customer and feature info stay fixed for the
     * life of this inner stream.
     */
    private fun observeDeliveries(
        subscription: Subscription,
        customer: Customer,
        editDeliveryFeatureInfo: EditDeliveryFeatureInfo
    ): Observable<DeliveriesInfo> =
        Observable.combineLatest(
            getDeliveriesUseCase.observe(GetDeliveriesUseCase.Params(subscription.id)),
            isFirstNonActionableDeliveryUseCase.observe(subscription.id),
            BiFunction { deliveries: List<Delivery>, isFirstNonActionable: Boolean ->
                Pair(deliveries, isFirstNonActionable)
            }
        ).map { deliveriesWithFlag ->
            DeliveriesInfo(
                subscription,
                customer.id,
                customer.boxesReceived,
                editDeliveryFeatureInfo,
                deliveriesWithFlag.first,
                deliveriesWithFlag.second,
                isHolidaySeasonalBannerEnabled
            )
        }
}
