/*
 * Turns a LoginWithMagicLinkParams intent into a result intent for the passwordless-login flow. A
 * user who is already authenticated short-circuits to UserAlreadyAuthenticated, and the use case
 * is never called. Otherwise the use case exchanges the params for an authentication result; on
 * success, tracking fires and an optional route is built from the redirect URL. getErrorHandler
 * maps any throwable to LoginWithMagicLinkFailed.
 */
package com.zendemex.features.legacy.ui.flows.login.passwordless.finish.middleware

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.tracking.AdjustLoginTrackingEvent
import com.zendemex.features.legacy.ui.flows.login.usecase.FinishLoginWithMagicLinkUseCase
import com.zendemex.features.legacy.ui.flows.login.usecase.SendTrackingInformationUseCase
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginIntent
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoginWithMagicLinkMiddleware @Inject constructor(
    private val loginWithMagicLinkUseCase: FinishLoginWithMagicLinkUseCase,
    private val sendTrackingInformationUseCase: SendTrackingInformationUseCase,
    private val deepLinkRouteFactory: DeepLinkRouteFactory,
    private val loginTrackingHelper: LoginTrackingHelper,
    private val deepLinkModelBuilder: DeepLinkModel.Builder,
    private val authTrackingHelper: AuthTrackingHelper,
    private val userSessionState: UserSessionState,
    private val adjustLoginTrackingEvent: AdjustLoginTrackingEvent
) : BaseMviMiddleware<FinishPasswordlessLoginIntent.LoginWithMagicLinkParams, FinishPasswordlessLoginIntent, FinishPasswordlessLoginState>() {

    override fun getFilterType() = FinishPasswordlessLoginIntent.LoginWithMagicLinkParams::class.java

    override fun processIntent(
        intent: FinishPasswordlessLoginIntent.LoginWithMagicLinkParams,
        state: FinishPasswordlessLoginState
    ): Observable<FinishPasswordlessLoginIntent> {
        // Checked on every call, so a session that is already authenticated never reaches the use
        // case.
        return if (userSessionState.isAuthenticated()) {
            Observable.just(FinishPasswordlessLoginIntent.UserAlreadyAuthenticated)
        } else {
            // The use-case result is converted to an Observable to match the return type.
            loginWithMagicLinkUseCase.get(intent.magicLinkParams)
                .toObservable()
                .map { magicLinkAuthentication ->
                    trackLoginSuccess(magicLinkAuthentication.publicId.takeUnless { it.isNullOrBlank() })
                    // A null or blank redirectUrl gives a null route; otherwise the URL is parsed
                    // into a DeepLinkModel and then resolved to a route.
                    val route = magicLinkAuthentication.redirectUrl?.takeIf { it.isNotBlank() }?.let { redirectUrl ->
                        deepLinkRouteFactory.fromDeepLink(deepLinkModelBuilder.fromUrl(redirectUrl))
                    }
                    // Route may be null when no usable redirect URL came back.
                    FinishPasswordlessLoginIntent.LoginWithMagicLinkSucceeded(route)
                }
        }
    }

    /**
     * Every throwable produces the same failure intent, whatever its type.
     */
    override fun getErrorHandler(throwable: Throwable): FinishPasswordlessLoginIntent =
        FinishPasswordlessLoginIntent.LoginWithMagicLinkFailed

    /**
     * Called inside map, so these five tracking calls run in this order only after the use case
     * succeeds and before the route is built.
     */
    private fun trackLoginSuccess(userId: String?) {
        authTrackingHelper.sendProspectClassificationTrackingEvent()
        loginTrackingHelper.sendLoginEvent(SocialProvider.MAGIC_LINK, userId)
        loginTrackingHelper.sendLoginEventToSnowplow(SocialProvider.MAGIC_LINK)
        adjustLoginTrackingEvent.track()
        sendTrackingInformationUseCase.execute(Unit)
    }
}
