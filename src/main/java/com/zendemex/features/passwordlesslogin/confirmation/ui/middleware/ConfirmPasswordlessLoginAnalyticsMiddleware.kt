/*
 * Turns the two analytics commands of the confirmation screen into tracking calls and sends no
 * event back to the store. execute wraps the when in fromCallable, so the tracking call runs only
 * once the returned Observable is subscribed. It then flatMaps that single result into an empty
 * stream, so subscribers see completion with no item.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.middleware

import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.error.domain.PasswordlessLoginTrackingHelper
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

class ConfirmPasswordlessLoginAnalyticsMiddleware(
  private val trackingHelper: PasswordlessLoginTrackingHelper
) : SimpleMiddleware<ConfirmPasswordlessLoginCommand.Analytics, ConfirmPasswordlessLoginEvent.Internal> {

  /**
   * An exception from the tracking helper reaches the subscriber as onError instead of being
   * thrown from execute.
   */
  override fun execute(command: ConfirmPasswordlessLoginCommand.Analytics): Observable<ConfirmPasswordlessLoginEvent.Internal> =
    Observable.fromCallable {
      when (command) {
        ConfirmPasswordlessLoginCommand.Analytics.ResendEmailClicked ->
          trackingHelper.sendPasswordlessEvent(PasswordlessEvent.ResendEmailClicked)

        ConfirmPasswordlessLoginCommand.Analytics.ResendEmailConfirmationClosed ->
          trackingHelper.sendPasswordlessEvent(PasswordlessEvent.ResendConfirmationClosed)
      }
    }.flatMap { Observable.empty<ConfirmPasswordlessLoginEvent.Internal>() }
}
