/*
 * Logs the user out from the account deletion flow. It first notifies the app's logout path,
 * marked as a user action from the account_deletion source, and then logs out of the Facebook
 * LoginManager.
 */
package com.zendemex.features.accountdeletion.ui.middleware

import com.facebook.login.LoginManager
import com.zendemex.auth.LogoutNotifier
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LogoutAccount
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

internal class LogoutAccountMiddleware(
    private val logoutNotifier: LogoutNotifier,
    private val stringProvider: StringProvider
) : SimpleMiddleware<LogoutAccount, Internal> {

    /**
     * The Facebook logout runs only after the notifier's logout completes. A failure in either
     * step becomes AccountLogoutFailed with a localised message, and success emits Ignored.
     */
    override fun execute(command: LogoutAccount): Observable<Internal> = logoutNotifier.logout(
        isUserAction = true,
        source = "account_deletion"
    ).andThen(Observable.fromCallable<Internal> {
            LoginManager.getInstance().logOut()
            Internal.Ignored
        })
        .onErrorReturn {
            Internal.AccountLogoutFailed(
                errorMessage = stringProvider.getString("toast_error_has_occurred_try_later")
            )
        }
}
