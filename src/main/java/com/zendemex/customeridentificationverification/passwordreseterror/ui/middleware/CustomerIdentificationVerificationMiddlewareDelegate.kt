/*
 * Turns identity check commands into events. Loading data reads the sheet texts from the string
 * provider and emits a loaded or reloaded event. The resend command calls the password reset API
 * on the IO scheduler and emits nothing. Each analytics command sends one Firebase event and emits
 * nothing. A failed reset request is logged and then completed, so it never errors the sheet's
 * stream.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.middleware

import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationCommand
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationEvent
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationFlow
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationUiModel
import com.zendemex.features.forgotpassword.data.PasswordResetApi
import com.zendemex.features.forgotpassword.data.PasswordResetRequestRaw
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Runs the identity check sheet's commands: texts, resending the password reset link and the
 * sheet's analytics.
 */
internal class CustomerIdentificationVerificationMiddlewareDelegate @Inject constructor(
    private val passwordResetApi: PasswordResetApi,
    private val stringProvider: StringProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<CustomerIdentificationVerificationCommand, CustomerIdentificationVerificationEvent> {

    /**
     * The when is exhaustive over the sealed command type, nested Analytics included, so adding a
     * command subclass forces a new branch here.
     */
    override fun processCommands(
        command: CustomerIdentificationVerificationCommand
    ): Observable<CustomerIdentificationVerificationEvent> =
        when (command) {
            is CustomerIdentificationVerificationCommand.LoadData -> Observable.fromCallable {
                // The texts are read inside fromCallable, so the string lookups run when the
                // Observable is subscribed, not when the command arrives.
                val uiModel = CustomerIdentificationVerificationUiModel(
                    title = stringProvider.getString("customer_identification_verification_title"),
                    message = stringProvider.getString(
                        if (command.isFirstLoad) "customer_identification_verification_message"
                        else "customer_identification_verification_link_resent"
                    ),
                    buttonText = stringProvider.getString("customer_identification_verification_resend_link")
                )
                // isFirstLoad picks both the message key and the event type: true gives the first
                // message and InitialDataLoaded, false gives the resent message and
                // InitialDataReloaded.
                if (command.isFirstLoad) {
                    CustomerIdentificationVerificationEvent.Internal.InitialDataLoaded(uiModel)
                } else {
                    CustomerIdentificationVerificationEvent.Internal.InitialDataReloaded(uiModel)
                }
            }

            is CustomerIdentificationVerificationCommand.HandleResendLinkClick ->
                passwordResetApi.requestPasswordReset(PasswordResetRequestRaw(command.email))
                    .subscribeOn(Schedulers.io())
                    .doOnError { Timber.e(it, "Resending the password reset link failed") }
                    .onErrorComplete()
                    .toObservable()

            is CustomerIdentificationVerificationCommand.Analytics.TrackResendLinkClicked ->
                track("CustomerIdentificationVerification_ResendLinkClicked", command.flow)

            is CustomerIdentificationVerificationCommand.Analytics.TrackSecurityModalDisplay ->
                track("CustomerIdentificationVerification_SecurityModalDisplay", command.flow)
        }

    /**
     * Sends one event to the Firebase tracker only, with the flow name in lower case as the "flow"
     * parameter (ACCOUNT_MANAGEMENT becomes account_management). flatMap turns the send result
     * into an empty Observable, so the command completes without emitting an event.
     */
    private fun track(eventName: String, flow: CustomerIdentificationVerificationFlow): Observable<CustomerIdentificationVerificationEvent> =
        Observable.fromCallable {
            hfAnalytics.send(
                AnalyticsEvent(SCREEN_NAME, eventName).addParameter("flow", flow.name.lowercase()),
                FirebaseTracker::class
            )
        }.flatMap { Observable.empty() }

    private companion object {
        /**
         * The screen name on every analytics event sent from this delegate.
         */
        const val SCREEN_NAME = "Customer Identification Verification"
    }
}
