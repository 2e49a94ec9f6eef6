/*
 * Emits the getting started top banner for the home. Each customer emission becomes VISIBLE when
 * the customer has received no boxes and HIDDEN otherwise, and the mapper turns that state into a
 * HomeBannerRaw. An error in the customer stream or the mapper ends the stream with
 * HomeBannerRaw.EMPTY instead of failing.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.mappers.GettingStartedBannerMapper
import com.zendemex.features.legacy.features.home.domain.models.GettingStartedBanner
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The "getting started" top banner of a new customer: shown until the customer's first box is
 * delivered (no box received yet), else empty.
 */
class GetGettingStartedBannerSegmentUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val gettingStartedBannerMapper: GettingStartedBannerMapper,
) : ObservableUseCase<Unit, HomeBannerRaw> {

    /**
     * On error, one EMPTY banner is emitted and the stream completes.
     * GetBannersToBeDisplayedUseCase drops EMPTY, so the failure shows as no banner.
     */
    override fun observe(params: Unit): Observable<HomeBannerRaw> =
        customerRepository.getCustomer()
            .map { customer ->
                val banner = if (customer.boxesReceived == 0) {
                    GettingStartedBanner.VISIBLE
                } else {
                    GettingStartedBanner.HIDDEN
                }
                gettingStartedBannerMapper.apply(banner)
            }
            .onErrorReturnItem(HomeBannerRaw.EMPTY)
}
