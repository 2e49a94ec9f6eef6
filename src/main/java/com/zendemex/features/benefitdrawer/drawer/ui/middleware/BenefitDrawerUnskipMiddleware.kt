/*
 * Runs the unskip action for the command's week and reports the outcome as one event:
 * WeekUnskipped once the action completes, or WeekUnskippedError with a localized message.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerErrorUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/** Resumes the drawer's skipped week; a failure keeps the drawer open with the app's message. */
internal class BenefitDrawerUnskipMiddleware(
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val stringProvider: StringProvider,
) : SimpleMiddleware<BenefitDrawerCommand.UnskipWeek, BenefitDrawerEvent.Internal> {

    /**
     * andThen emits WeekUnskipped only after the action completes. The error text is looked up as
     * soon as execute builds the chain, before the action runs, and is emitted only if the action
     * fails.
     */
    override fun execute(command: BenefitDrawerCommand.UnskipWeek): Observable<BenefitDrawerEvent.Internal> =
        unskipDeliveryAction.unskip(command.weekId)
            .andThen(Observable.just<BenefitDrawerEvent.Internal>(BenefitDrawerEvent.Internal.WeekUnskipped))
            .onErrorReturnItem(
                BenefitDrawerEvent.Internal.WeekUnskippedError(
                    BenefitDrawerErrorUiModel(stringProvider.getString("benefitDrawer.error.unskip")),
                ),
            )
}
