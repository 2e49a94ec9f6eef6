/*
 * The dialog's state is only its texts; EMPTY wraps BoxDowngradeConfirmationUiModel.EMPTY.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.model

data class BoxDowngradeConfirmationDialogState(val uiModel: BoxDowngradeConfirmationUiModel) {
    companion object {
        val EMPTY = BoxDowngradeConfirmationDialogState(BoxDowngradeConfirmationUiModel.EMPTY)
    }
}
