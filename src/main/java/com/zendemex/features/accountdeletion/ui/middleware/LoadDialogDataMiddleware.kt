package com.zendemex.features.accountdeletion.ui.middleware

import com.zendemex.features.accountdeletion.ui.mapper.AccountDeletionDialogUiMapper
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LoadDialogData
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.features.accountdeletion.ui.model.DialogUiModel
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Builds the dialog of the command's type. Deletion can only be confirmed once the subscription is
 * cancelled: before that, the confirmation asks to finish the first step instead.
 */
internal class LoadDialogDataMiddleware(
    private val dialogUiMapper: AccountDeletionDialogUiMapper,
) : SimpleMiddleware<LoadDialogData, Internal> {

    override fun execute(command: LoadDialogData): Observable<Internal> = Observable.fromCallable {
        val type = if (command.type == DialogUiModel.Type.CANCELLATION_CONFIRMATION && !command.isSubscriptionCancelled) {
            DialogUiModel.Type.FIRST_STEP_INCOMPLETE
        } else {
            command.type
        }
        Internal.LoadDialogUI(dialogUiMapper.apply(type))
    }
}
