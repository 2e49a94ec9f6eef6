package com.zendemex.features.seamlessreschedule.ui.model

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel

/** Orders the skipped week on its own day. */
data object UnskipAction : EditDeliveryDialogUiModel.Action
