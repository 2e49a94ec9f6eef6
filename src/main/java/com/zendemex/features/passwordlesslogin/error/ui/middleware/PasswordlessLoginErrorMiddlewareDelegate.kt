/*
 * Turns the error screen's commands into events for its store. LoadContent reads the three
 * localised texts and answers with a single ContentLoaded event. SendPasswordlessAnalyticsEvent
 * records a request-new-link click and emits nothing.
 */
package com.zendemex.features.passwordlesslogin.error.ui.middleware

import com.zendemex.features.passwordlesslogin.error.domain.PasswordlessLoginTrackingHelper
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessEvent
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorCommand
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorEvent
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class PasswordlessLoginErrorMiddlewareDelegate @Inject constructor(
    private val stringProvider: StringProvider,
    private val trackingHelper: PasswordlessLoginTrackingHelper,
) : MiddlewareDelegate<PasswordlessLoginErrorCommand, PasswordlessLoginErrorEvent> {

    override fun processCommands(command: PasswordlessLoginErrorCommand): Observable<PasswordlessLoginErrorEvent> =
        when (command) {
            // fromCallable defers the string lookups until subscription, so they run on whichever
            // scheduler the store subscribes on, and a failing lookup arrives as an error in the
            // stream instead of being thrown here.
            PasswordlessLoginErrorCommand.LoadContent -> Observable.fromCallable {
                PasswordlessLoginErrorEvent.Internal.ContentLoaded(
                    PasswordlessLoginErrorUiModel(
                        title = stringProvider.getString("passwordless_login_error_title"),
                        message = stringProvider.getString("passwordless_login_error_message"),
                        requestNewLinkButtonText = stringProvider.getString("passwordless_login_request_new_link")
                    )
                )
            }

            // The tracking call yields Unit; flatMap to empty drops that value, so the command
            // completes without feeding any event back into the store.
            PasswordlessLoginErrorCommand.SendPasswordlessAnalyticsEvent -> Observable.fromCallable {
                trackingHelper.sendPasswordlessEvent(PasswordlessEvent.RequestNewLinkClicked)
            }.flatMap { Observable.empty() }
        }
}
