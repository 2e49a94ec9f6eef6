package com.zendemex.features.seamlessreschedule.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.route.EditDeliveryRoute

/** Opens the edit-delivery flow of the week on [destination], to order it on another day. */
data class RescheduleDeliveryAction(
    val weekId: String,
    val subscriptionId: String,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val feature: EditDeliveryRoute.Feature,
    val destination: EditDeliveryRoute.Destination,
    val forceShowOnboardingDialog: Boolean,
) : EditDeliveryDialogUiModel.Action
