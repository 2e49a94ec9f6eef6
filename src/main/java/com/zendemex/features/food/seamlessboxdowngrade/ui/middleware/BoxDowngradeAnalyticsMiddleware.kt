/*
 * Turns each analytics command from the downgrade confirmation dialog into a tracking-helper call
 * with the command's week id. The work runs in a Completable converted to an Observable, so no
 * events go back to the store.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.middleware

import com.zendemex.features.food.seamlessboxdowngrade.domain.analytics.BoxDowngradeTrackingHelper
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Class that interacts with the [BoxDowngradeTrackingHelper] to dispatch analytics events.
 * */
class BoxDowngradeAnalyticsMiddleware(
    private val boxDowngradeTrackingHelper: BoxDowngradeTrackingHelper,
) : SimpleMiddleware<BoxDowngradeConfirmationDialogCommand.Analytics, BoxDowngradeConfirmationDialogEvent.Internal> {

    /**
     * The when block runs only on subscription. fromCallable discards the helper's return value,
     * and the stream completes without emitting items.
     */
    override fun execute(command: BoxDowngradeConfirmationDialogCommand.Analytics): Observable<BoxDowngradeConfirmationDialogEvent.Internal> =
        Completable.fromCallable {
            when (command) {
                is BoxDowngradeConfirmationDialogCommand.Analytics.OnDialogShown -> {
                    boxDowngradeTrackingHelper.onOpenBoxDowngradeConfirmation(command.weekId)
                }

                is BoxDowngradeConfirmationDialogCommand.Analytics.OnPositiveButtonClicked -> {
                    // The positive button is the add-meals action, so it is tracked as a cancelled
                    // downgrade, while the negative button is tracked as confirmed.
                    boxDowngradeTrackingHelper.onBoxDowngradeCancelled(command.weekId)
                }

                is BoxDowngradeConfirmationDialogCommand.Analytics.OnNegativeButtonClicked -> {
                    boxDowngradeTrackingHelper.onBoxDowngradeConfirmed(command.weekId)
                }
            }
        }.toObservable()
}
