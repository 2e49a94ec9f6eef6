/*
 * Combines a week's delivery benefits and its delivery date into a WalletInfo for display. Both
 * streams are subscribed on the io scheduler and paired with combineLatest. Each new pair is
 * mapped, and a week with no benefits becomes WalletInfo.EMPTY. Any error in either stream also
 * ends in WalletInfo.EMPTY.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.BenefitsConfigDataProvider
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.mapper.DeliveryBenefitsMapper
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase.DeliveryBenefitsResult
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase.Params
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.pair
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Use case for [Observable] of [WalletInfo].
 * It maps the delivery benefits of a week, together with its delivery date, into a [WalletInfo].
 */
class GetDeliveryBenefitsInfoUseCase(
    private val getDeliveryBenefitsUseCase: GetDeliveryBenefitsUseCase,
    private val deliveryBenefitsMapper: DeliveryBenefitsMapper,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val countryProvider: CountryProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    private val benefitsConfigDataProvider: BenefitsConfigDataProvider
) : ObservableUseCase<WeekId, WalletInfo> {

    /**
     * The country is fetched once, on the first Data mapping, and reused for every later emission
     * of this instance.
     */
    private val country: Country by lazy { countryProvider.getCountry() }

    /**
     * The renaming flag and benefitsConfigDataProvider are read again for every emitted pair. Each
     * inner Observable.just completes at once, so switchMap never cancels pending work. An
     * upstream error becomes one WalletInfo.EMPTY, and then the stream completes.
     */
    override fun observe(params: WeekId): Observable<WalletInfo> = getDeliveryBenefitsAndDeliveryDate(params)
        .switchMap { (deliveryBenefits, deliveryDate) ->
            when (deliveryBenefits) {
                is DeliveryBenefitsResult.Data -> Observable.just(
                    deliveryBenefitsMapper.apply(
                        deliveryBenefits = deliveryBenefits.deliveryBenefits,
                        state = deliveryDate.state,
                        country = country,
                        isRenameEnabled = isLoyaltyProgramRenamingEnabled(),
                        hfMeta = benefitsConfigDataProvider.provide()
                    )
                )
                is DeliveryBenefitsResult.None -> Observable.just(WalletInfo.EMPTY)
            }
        }
        .onErrorReturn { WalletInfo.EMPTY }

    /**
     * combineLatest waits until both sources have emitted, then re-emits on each new item from
     * either. For example, a new delivery date re-pairs with the last benefits result. This
     * delivery date comes from its own subscription, separate from the one
     * GetDeliveryBenefitsUseCase reads internally.
     */
    private fun getDeliveryBenefitsAndDeliveryDate(weekId: WeekId): Observable<Pair<DeliveryBenefitsResult, DeliveryDate>> = Observable.combineLatest(
        getDeliveryBenefitsUseCase.observe(weekId)
            .subscribeOn(Schedulers.io()),
        getDeliveryDateUseCase.observe(Params(weekId.subscriptionId, weekId.id))
            .subscribeOn(Schedulers.io()),
        pair()
    )
}
