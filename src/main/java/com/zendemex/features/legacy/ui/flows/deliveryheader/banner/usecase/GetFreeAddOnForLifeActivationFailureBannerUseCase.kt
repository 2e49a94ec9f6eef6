/*
 * Emits the add-ons-for-life activation failure banner, carrying a fetched contact-us URL, while
 * the should-show stream is true, and emits None otherwise. Each true value starts a fresh URL
 * fetch, and switchMap drops a pending fetch if the flag emits again first.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.usecase

import com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase.GetContactUsUrlUseCase
import com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase.ShouldShowAddOnsForLifeAlertBannerUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetFreeAddOnForLifeActivationFailureBannerUseCase @Inject constructor(
    private val shouldShowAddOnsForLifeAlertBannerUseCase: ShouldShowAddOnsForLifeAlertBannerUseCase,
    private val getContactUsUrlUseCase: GetContactUsUrlUseCase,
) : ObservableUseCase<Unit, DeliveryBanner> {
    override fun observe(params: Unit): Observable<DeliveryBanner> = shouldShowAddOnsForLifeAlertBannerUseCase.observe(Unit).switchMap { shouldShowBanner ->
        if (shouldShowBanner) {
            // The explicit DeliveryBanner type argument widens the result so it matches the None
            // branch. A failed URL fetch ends the stream with an error.
            getContactUsUrlUseCase.get(Unit).toObservable().map<DeliveryBanner> { contactUsUrl ->
                DeliveryBanner.FreeAddOnForLifeActivationFailure(contactUsUrl)
            }
        } else {
            // distinctUntilChanged below collapses repeats, so the sequence false, false reaches
            // the combiner as a single None.
            Observable.just(DeliveryBanner.None)
        }
    }.distinctUntilChanged()
}
