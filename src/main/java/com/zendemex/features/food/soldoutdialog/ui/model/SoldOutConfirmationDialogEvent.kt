package com.zendemex.features.food.soldoutdialog.ui.model

import com.zendemex.route.SoldOutConfirmationDialogRoute

sealed class SoldOutConfirmationDialogEvent {
    sealed class Ui : SoldOutConfirmationDialogEvent() {
        /** The dialog asks to confirm [action] on a sold-out item. */
        data class Init(val action: SoldOutConfirmationDialogRoute.ActionToConfirm) : Ui()
    }
}
