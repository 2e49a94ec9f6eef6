package com.zendemex.blocked.message.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the blocked-customer message as a snackbar that stays until its action is tapped.
 */
object BlockedMessageSnackbarView {

    /**
     * Shows [uiModel] over [view] when it is [BlockedMessageUiModel.Visible]; [onAction] runs when its
     * action is tapped. [isRtl] lays the snackbar out right to left.
     */
    fun showBlockedMessage(
        view: View,
        uiModel: BlockedMessageUiModel,
        isRtl: Boolean,
        onAction: () -> Unit,
    ) {
        if (uiModel !is BlockedMessageUiModel.Visible) return
        Snackbar.make(view, uiModel.message, Snackbar.LENGTH_INDEFINITE)
            .setAction(uiModel.action) { onAction() }
            .apply {
                this.view.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            }
            .show()
    }
}
