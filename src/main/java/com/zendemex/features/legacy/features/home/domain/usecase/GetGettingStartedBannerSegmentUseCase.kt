package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.features.legacy.features.home.domain.mappers.GettingStartedBannerMapper
import com.zendemex.features.legacy.features.home.domain.models.GettingStartedBanner
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The "getting started" top banner of a new customer: shown until the current subscription's
 * first box is delivered, else empty.
 */
class GetGettingStartedBannerSegmentUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val gettingStartedBannerMapper: GettingStartedBannerMapper,
) : ObservableUseCase<Unit, HomeBannerRaw> {

    override fun observe(params: Unit): Observable<HomeBannerRaw> =
        getCurrentSubscriptionUseCase.get(Unit).toObservable()
            .flatMap { subscription -> getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(subscription.id)) }
            .map { weeks ->
                val banner = if (weeks.none { it.status == DeliveryDate.Status.DELIVERED }) {
                    GettingStartedBanner.VISIBLE
                } else {
                    GettingStartedBanner.HIDDEN
                }
                gettingStartedBannerMapper.apply(banner)
            }
            .onErrorReturnItem(HomeBannerRaw.EMPTY)
}
