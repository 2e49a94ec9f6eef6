/*
 * Picks the one banner the delivery header shows for a subscription and delivery date by merging
 * five banner sources. Four sources get the same subscription and date ids, and the add-on failure
 * source takes no parameters. combineLatest reruns the priority choice each time any source emits,
 * and the result is a stream of single banners with consecutive equal ones dropped.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase

import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.paymentbanner.domain.usecase.GetPaymentBannerUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetDeliveryBannerUseCase @Inject constructor(
    private val getHolidayShiftUseCase: GetHolidayShiftUseCase,
    private val getPaymentBannerUseCase: GetPaymentBannerUseCase,
    private val getDelayedBannerUseCase: GetDelayedBannerUseCase,
    private val getEarlyBannerUseCase: GetEarlyBannerUseCase,
    private val getFreeAddOnForLifeActivationFailureBannerUseCase: GetFreeAddOnForLifeActivationFailureBannerUseCase,
) : ObservableUseCase<GetDeliveryBannerUseCase.Params, DeliveryBanner> {

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
    )

    /**
     * combineLatest produces nothing until every one of the five sources has emitted at least
     * once. If any source never emits, the header gets no banner at all, and an error from any
     * source ends the whole stream.
     */
    override fun observe(params: Params): Observable<DeliveryBanner> = Observable.combineLatest(
        getPaymentBannerUseCase.observe(params = BannerProvider.Params(params.subscriptionId, params.deliveryDateId)),
        getHolidayShiftUseCase.observe(params = GetHolidayShiftUseCase.Params(params.subscriptionId, params.deliveryDateId)),
        getDelayedBannerUseCase.observe(params = GetDelayedBannerUseCase.Params(params.subscriptionId, params.deliveryDateId)),
        getEarlyBannerUseCase.observe(params = GetEarlyBannerUseCase.Params(params.subscriptionId, params.deliveryDateId)),
        getFreeAddOnForLifeActivationFailureBannerUseCase.observe(Unit),
        {
            payment,
            holidays,
            delayed,
            early,
            freeAddOnForLifeActivationFailureBanner,
            ->
            // Banners are picked in order of priority
            when {
                // The first matching branch wins. For example, if a delayed and an early banner
                // are present together, only the delayed one is shown. Every source except payment
                // is matched by its own subtype, so a source emitting DeliveryBanner.None falls
                // through to the next branch.
                freeAddOnForLifeActivationFailureBanner is DeliveryBanner.FreeAddOnForLifeActivationFailure -> freeAddOnForLifeActivationFailureBanner
                // Payment is the only source tested with isAvailable() rather than by type, and
                // the matching value is wrapped in DeliveryBanner.Payment.
                payment.isAvailable() -> DeliveryBanner.Payment(payment)
                delayed is DeliveryBanner.Delayed -> delayed
                early is DeliveryBanner.Early -> early
                holidays is DeliveryBanner.HolidayShift -> holidays
                else -> DeliveryBanner.None
            }
        },
    ).distinctUntilChanged()
}
