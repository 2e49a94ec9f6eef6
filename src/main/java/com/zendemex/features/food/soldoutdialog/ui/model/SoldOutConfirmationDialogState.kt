/*
 * The dialog's state is only its texts; EMPTY starts from the blank ui model.
 */
package com.zendemex.features.food.soldoutdialog.ui.model

data class SoldOutConfirmationDialogState(val uiModel: SoldOutConfirmationUiModel) {
    companion object {
        val EMPTY = SoldOutConfirmationDialogState(SoldOutConfirmationUiModel.EMPTY)
    }
}
