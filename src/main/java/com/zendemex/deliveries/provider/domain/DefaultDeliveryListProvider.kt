/*
 * Builds the delivery list as a Flow: the current subscription id leads to one read of that
 * subscription, then to its observed delivery date lists, and that stream goes with the caller's
 * filters into FilteredDeliveryListFlow. The status info provider and week filter mapper are
 * internal because collectors such as DeliveryListFilteringCollector reach them through the
 * provider they are handed.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import timber.log.Timber

/**
 * The current subscription's delivery dates from the current week on, each resolved to its status info, filtered by
 * the caller's filters.
 */
internal class DefaultDeliveryListProvider(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getBaseDeliveryDatesListUseCase: GetBaseDeliveryDatesListUseCase,
    internal val deliveryInfoStatusInfoProvider: DeliveryStatusInfoProvider,
    internal val weekFilterMapper: WeekFilterMapper,
) : DeliveryListProvider {

    /**
     * take(1) keeps only the first subscription the repository gives, so later changes to it do
     * not restart the chain. With at most one id, switchMap sees one subscription. The Rx chain is
     * subscribed only when the Flow is collected.
     */
    override fun invoke(filters: List<FilterInterface>): Flow<List<DeliveryStatusInfo>> =
        FilteredDeliveryListFlow(
            source = currentSubscriptionIdProvider.getId()
                .flatMapObservable { singleSubscriptionRepository.getSubscription(it).take(1) }
                .switchMap(getBaseDeliveryDatesListUseCase::observe)
                .asFlow(),
            provider = this,
            filters = filters,
        )

    /** Logs a failure to resolve the status info of [date]. */
    internal fun deliveryDateErrorConsumer(date: DeliveryDate): Consumer<Throwable> =
        Consumer { error -> Timber.e(error, "No delivery status info for delivery %s", date.id) }
}
