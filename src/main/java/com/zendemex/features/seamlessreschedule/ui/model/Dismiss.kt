package com.zendemex.features.seamlessreschedule.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/** Closes the sheet. */
data object Dismiss : EditDeliveryDialogUiModel.Action
