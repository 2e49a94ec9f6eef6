/*
 * Handles the ApplyDiscount command by fetching the targeted benefit and requesting the discount
 * replacement, then turning the results into one internal event. Both requests run on the io
 * scheduler and are combined with Single.zip, so the event is emitted only after both have
 * succeeded.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.benefitreplacediscount.api.domain.model.ReplaceDiscountResult
import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isPremiumMeal
import com.zendemex.features.standalonewallet.domain.usecase.GetBenefitByIndexUseCase
import com.zendemex.features.standalonewallet.landing.ui.mapper.ApplyDiscountErrorUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

class ApplyDiscountMiddleware(
    private val getBenefitByIndexUseCase: GetBenefitByIndexUseCase,
    private val replaceDiscountUseCase: ReplaceDiscountUseCase,
    private val applyDiscountErrorUiModelMapper: ApplyDiscountErrorUiModelMapper,
) : SimpleMiddleware<StandaloneWalletCommand.ApplyDiscount, StandaloneWalletEvent.Internal> {

    override fun execute(
        command: StandaloneWalletCommand.ApplyDiscount,
    ): Observable<StandaloneWalletEvent.Internal> {
        // If either Single fails, zip fails and the returned Observable ends with that error,
        // because nothing here handles errors. The benefit lookup is subscribed even when the
        // replacement returns Error.
        return Single.zip(
            getBenefitByIndexUseCase
                .get(GetBenefitByIndexUseCase.Params(command.weekId, command.benefitIndex))
                .subscribeOn(Schedulers.io()),
            replaceDiscountUseCase
                .get(command.promiseId)
                .subscribeOn(Schedulers.io()),
            BiFunction { benefitInfo: WalletBenefitInfo, replaceDiscountResult: ReplaceDiscountResult ->
                when (replaceDiscountResult) {
                    // An Error result ignores the fetched benefit and carries only the mapped
                    // error model.
                    ReplaceDiscountResult.Error -> StandaloneWalletEvent.Internal.DiscountAppliedError(
                        applyDiscountErrorUiModelMapper.apply()
                    )
                    // The two flags come from the benefit's type: the first is true for an addon
                    // and the second for a premium meal.
                    ReplaceDiscountResult.Success -> StandaloneWalletEvent.Internal.DiscountApplied(
                        benefitInfo.benefitType.isAddon(),
                        benefitInfo.benefitType.isPremiumMeal()
                    )
                }
            },
        ).toObservable()
    }
}
