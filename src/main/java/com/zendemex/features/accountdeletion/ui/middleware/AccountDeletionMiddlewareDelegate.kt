/*
 * Routes each account deletion command to the middleware that handles its subtype and returns that
 * middleware's stream of internal events. The delegate holds no state of its own and only
 * dispatches; the five injected middlewares do the loading, tracking, deletion request, dialog
 * data and logout work.
 */
package com.zendemex.features.accountdeletion.ui.middleware

import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LoadDialogData
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LoadSubscriptionState
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LogoutAccount
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.RequestAccountDeletion
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.SendTrackingEvent
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.support.tea.MiddlewareDelegate

import io.reactivex.rxjava3.core.Observable

internal class AccountDeletionMiddlewareDelegate(
    private val analyticsMiddleware: AccountDeletionAnalyticsMiddleware,
    private val loadDialogDataMiddleware: LoadDialogDataMiddleware,
    private val loadSubscriptionStateMiddleware: LoadSubscriptionStateMiddleware,
    private val logoutAccountMiddleware: LogoutAccountMiddleware,
    private val requestAccountDeletionMiddleware: RequestAccountDeletionMiddleware
) : MiddlewareDelegate<AccountDeletionCommand, Internal> {

    /**
     * Because this when is an expression without an else branch, a new AccountDeletionCommand
     * subtype needs a branch here and a matching middleware in the constructor. Branch order does
     * not matter, since each branch checks a distinct type.
     */
    override fun processCommands(command: AccountDeletionCommand): Observable<Internal> = when (command) {
        is LoadSubscriptionState -> loadSubscriptionStateMiddleware.execute(command)
        is SendTrackingEvent -> analyticsMiddleware.execute(command)
        is RequestAccountDeletion -> requestAccountDeletionMiddleware.execute(command)
        is LoadDialogData -> loadDialogDataMiddleware.execute(command)
        is LogoutAccount -> logoutAccountMiddleware.execute(command)
    }
}
