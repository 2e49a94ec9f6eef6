/*
 * Redeems a reward and turns the outcome into the single event that fills the popup. execute
 * passes the command's rewardUUID to the redemption use case. It then maps the returned
 * ManualCredit, together with the command's translation, into a screen model through the mapper,
 * and wraps that model in the event matching the outcome. Each result value yields exactly one
 * event.
 */
package com.zendemex.features.manualcreditpopup.ui.middleware

import com.zendemex.features.manualcreditpopup.domain.model.ManualCredit
import com.zendemex.features.manualcreditpopup.domain.usecase.ManualCreditRedemptionUseCase
import com.zendemex.features.manualcreditpopup.ui.mapper.ManualCreditPopupLoadInitialDataMapper
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ManualCreditPopupLoadInitialDataMiddleware @Inject constructor(
    private val manualCreditRedemptionUseCase: ManualCreditRedemptionUseCase,
    private val mapper: ManualCreditPopupLoadInitialDataMapper
) : SimpleMiddleware<ManualCreditPopupCommand.LoadInitialData, ManualCreditPopupEvent.Internal> {

    override fun execute(command: ManualCreditPopupCommand.LoadInitialData): Observable<ManualCreditPopupEvent.Internal> {
        // An error signalled by the use case stream is not mapped to RewardRedemptionFailed here;
        // it reaches the subscriber as a stream error. Only a ManualCredit.Error value produces
        // the failure event.
        return manualCreditRedemptionUseCase
            .get(
                rewardUUID = command.rewardUUID
            )
            .flatMapObservable { manualCredit ->
                when (manualCredit) {
                    is ManualCredit.Claimed -> Observable.just(
                        ManualCreditPopupEvent.Internal.RewardClaimed(
                            screenModel = mapper.apply(manualCredit, command.translation)
                        )
                    )
                    is ManualCredit.AlreadyClaimed -> Observable.just(
                        ManualCreditPopupEvent.Internal.RewardAlreadyClaimed(
                            screenModel = mapper.apply(ManualCredit.AlreadyClaimed, command.translation)
                        )
                    )
                    is ManualCredit.Error -> Observable.just(
                        ManualCreditPopupEvent.Internal.RewardRedemptionFailed(
                            screenModel = mapper.apply(ManualCredit.Error, command.translation)
                        )
                    )
                }
            }
    }
}
