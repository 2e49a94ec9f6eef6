/*
 * Builds plain alert dialogs from localized strings. Each dialog has a single positive button that
 * dismisses it and then runs the caller's callback.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The dialogs shown after a week's delivery was donated or resized.
 */
object EditDeliveryDialogs {

    fun createDonateSuccessDialog(
        context: Context,
        stringProvider: StringProvider,
        onCloseClick: () -> Unit,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(stringProvider.getString("mydeliveries.donate.success.title"))
        .setMessage(stringProvider.getString("mydeliveries.donate.success.message"))
        .setPositiveButton(stringProvider.getString("mydeliveries.donate.success.close")) { dialog, _ ->
            dialog.dismiss()
            // Runs after dismiss. Closing the dialog with back or an outside tap cancels it
            // without calling onCloseClick.
            onCloseClick()
        }
        .create()

    /**
     * A resized skipped week says its new size applies once it is unskipped.
     */
    fun createResizeDeliverySuccessDialog(
        context: Context,
        stringProvider: StringProvider,
        isWeekPaused: Boolean,
        onCloseClick: () -> Unit,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(stringProvider.getString("mydeliveries.resize.success.title"))
        .setMessage(
            stringProvider.getString(
                if (isWeekPaused) "mydeliveries.resize.success.message.paused" else "mydeliveries.resize.success.message"
            )
        )
        .setPositiveButton(stringProvider.getString("mydeliveries.resize.success.selectMeals")) { dialog, _ ->
            dialog.dismiss()
            // Same order as the donate dialog. Only the message key depends on isWeekPaused; the
            // title and button keys do not.
            onCloseClick()
        }
        .create()
}
