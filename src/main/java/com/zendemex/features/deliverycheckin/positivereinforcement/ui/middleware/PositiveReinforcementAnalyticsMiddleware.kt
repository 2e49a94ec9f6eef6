/*
 * Turns the screen's analytics commands into calls on the delivery check-in tracking helper and
 * feeds no events back. Each command runs inside Observable.fromAction, so the tracking call
 * happens only on subscription. The observable then completes without emitting, and an exception
 * from the helper reaches subscribers as an error.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.middleware

import com.zendemex.features.deliverycheckin.domain.DeliveryCheckInTrackingHelper
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementCommand
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class PositiveReinforcementAnalyticsMiddleware @Inject constructor(
    private val trackingHelper: DeliveryCheckInTrackingHelper
) : SimpleMiddleware<PositiveReinforcementCommand.Analytics, PositiveReinforcementEvent.Internal> {

    override fun execute(command: PositiveReinforcementCommand.Analytics) = Observable.fromAction<PositiveReinforcementEvent.Internal> {
        when (command) {
            is PositiveReinforcementCommand.Analytics.LogFeedback -> {
                // Option texts are joined with commas in list order, e.g. "Tasty" and "Quick" give
                // "Tasty,Quick". An empty list gives an empty string.
                val joinedPills = command.data.map { it.text }.joinToString(",").ifEmpty {
                    ""
                }
                // A null menu week is sent as an empty string, here and in the dismiss event
                // below.
                trackingHelper.sendPositiveReinforcementFeedback(
                    entryPoint = command.entryPoint,
                    menuWeek = command.menuWeek.orEmpty(),
                    feedbackPills = joinedPills,
                    extraInfo = command.extraInfo,
                )
            }
            is PositiveReinforcementCommand.Analytics.LogDismissEvent -> {
                // Dismissal sends only the entry point and menu week, with no pills or extra info.
                trackingHelper.sendPositiveReinforcementDismissedEvent(
                    entryPoint = command.entryPoint,
                    menuWeek = command.menuWeek.orEmpty()
                )
            }
        }
    }
}
