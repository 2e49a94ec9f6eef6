package com.zendemex.features.ultimateunpause.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/**
 * The success dialog's button: it closes the sheet.
 */
data object Dismiss : EditDeliveryDialogUiModel.Action
