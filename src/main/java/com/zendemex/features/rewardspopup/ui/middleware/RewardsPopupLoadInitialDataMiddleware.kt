/*
 * Loads the referral credit and stores its discount credit in the reward scheme flag. It then
 * emits one InitialDataLoaded event holding the popup model mapped from that credit and the
 * command's translation.
 */
package com.zendemex.features.rewardspopup.ui.middleware

import com.zendemex.core.hellofriends.domain.flag.RewardSchemeCreditFlag
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.features.rewardspopup.ui.mapper.RewardsPopupLoadInitialDataMapper
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupCommand
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RewardsPopupLoadInitialDataMiddleware @Inject constructor(
    private val useCase: GetReferralCreditByCountryUseCase,
    private val rewardSchemeCreditFlag: RewardSchemeCreditFlag,
    private val mapper: RewardsPopupLoadInitialDataMapper,
) : SimpleMiddleware<RewardsPopupCommand.LoadInitialData, RewardsPopupEvent.Internal> {

    override fun execute(command: RewardsPopupCommand.LoadInitialData): Observable<RewardsPopupEvent.Internal> =
        useCase.get(true)
            .flatMapObservable {
                // `andThen` holds back the event until the flag update completes. If the update
                // fails, the error propagates and no event is emitted. The model itself is built
                // eagerly, when this lambda runs, before the update finishes.
                rewardSchemeCreditFlag.updateCompletable(it.discountCredit)
                    .andThen(Observable.just(RewardsPopupEvent.Internal.InitialDataLoaded(mapper.apply(it, command.translation))))
            }
}
