/*
 * Closed set of actions, each also an EditDeliveryDialogUiModel.Action, so a `when` over them can
 * match all three exhaustively.
 */
package com.zendemex.features.holidayshift.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.route.EditDeliveryRoute

sealed class Action : EditDeliveryDialogUiModel.Action {

    /**
     * Unlike Accept and Confirm, carries identifiers and routing data.
     */
    data class OpenReschedule(
        val weekId: String,
        val subscriptionId: String,
        val entryPoint: EditDeliveryRoute.EntryPoint,
        val destination: EditDeliveryRoute.Destination
    ) : Action()

    data object Accept : Action()
    data object Confirm : Action()
}
