/*
 * Drives the deep link flow for its view. On activity creation it logs the link, then refreshes
 * configurations and initializes a sticky experiment in parallel on the io scheduler. Once both
 * finish, it sends tracking events and checks force update and configuration validity together.
 * Only when no update is forced and the configuration is valid does it choose a destination: a
 * redirect resolution, an in-app review, or the route built from the model. Every error path and
 * the invalid state fall back to the view's launch screen, and each view call is skipped while no
 * view is attached.
 */
package com.zendemex.features.deeplinkhandler.ui

import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.domain.init.UpdateConfigurationsUseCase
import com.zendemex.domain.update.ForceUpdateUseCase
import com.zendemex.features.deeplinkhandler.domain.DeeplinkHandlerTrackingHelper
import com.zendemex.features.deeplinkhandler.domain.usecase.GetConfigurationValidityUseCase
import com.zendemex.features.deeplinkhandler.domain.usecase.GetRedirectedUrlUseCase
import com.zendemex.features.deeplinkhandler.domain.usecase.InitializeStickyExperiment
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.navigation.Route
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.adjust.internal.AdjustInternalTrackingHelper
import com.zendemex.web.api.WebViewTrackingHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import timber.log.Timber

/**
 * Presenter used by [DeepLinkHandlerActivity] to drive the logic for all the steps of deep link URL handling.
 */
internal class DeepLinkHandlerPresenter(
    private val updateConfigurationsUseCase: UpdateConfigurationsUseCase,
    private val configurationValidityUseCase: GetConfigurationValidityUseCase,
    private val deepLinkRouteFactory: DeepLinkRouteFactory,
    private val forceUpdateUseCase: ForceUpdateUseCase,
    private val getRedirectedUrlUseCase: GetRedirectedUrlUseCase,
    private val trackingHelper: DeeplinkHandlerTrackingHelper,
    private val pushAnalyticsTracker: PushAnalyticsTracker,
    private val defaultWebViewTrackingHelper: WebViewTrackingHelper,
    private val adjustInternalTrackingHelper: AdjustInternalTrackingHelper,
    private val initializeStickyExperiment: InitializeStickyExperiment,
) : BasePresenter<DeepLinkHandlerContract.View>() {

    /**
     * Called when [DeepLinkHandlerActivity] is created
     */
    fun onActivityCreated(model: DeepLinkModel) {
        logDeepLink(model)

        // Zip waits for both sources. The experiment's errors are swallowed by onErrorComplete,
        // and toSingleDefault turns it into a Single so it can be zipped. Only a configuration
        // update failure therefore reaches onError, and the combiner discards both results.
        Single.zip(
            updateConfigurationsUseCase.get(UpdateConfigurationsUseCase.Params(force = false)).subscribeOn(Schedulers.io()),
            initializeStickyExperiment.initialize()
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .toSingleDefault(Completable.complete()),
            { _, _ -> },
        ).withDefaultSchedulers().subscribeToDisposeLater(
            onSuccess = {
                sendTrackingEvents(model)
                initializeDeepLinkFlow(model)
            },
            onError = {
                Timber.tag(LOG_TAG).e(Throwable("DeepLinkHandlerPresenter: Error on Processing Deep Link Flow", it))
                view?.openLaunchScreen()
            },
        )
    }

    /**
     * Forwards the identifier that the activity extracts from a push intent to the push analytics
     * tracker.
     */
    fun onNotificationOpened(crmMessageIdentifier: CrmMessageIdentifier) =
        pushAnalyticsTracker.sendPushNotificationOpenedEvent(crmMessageIdentifier)

    /**
     * This method checks for force update status and configuration validity
     * to navigate either to lander screen or intended screen in the app.
     */
    private fun initializeDeepLinkFlow(model: DeepLinkModel) {
        // Combines both checks into one flag: no forced update and a valid configuration gives
        // true, while a forced update gives false whatever the validity.
        Single.zip(
            forceUpdateUseCase.get(Unit),
            configurationValidityUseCase[Unit],
            { isForceUpdateNeeded, isConfigurationValid -> !isForceUpdateNeeded && isConfigurationValid },
        ).withDefaultSchedulers().subscribeToDisposeLater(
            onSuccess = {
                val url = model.url
                when {
                    // Branch order matters: the campaign check runs first and needs a non-null
                    // url, so a model whose url is null can never take this branch.
                    it && url != null && isSendGridEmailCampaign(url) -> handleSendGridCampaign(url)
                    // Prefix match on the model's host, so any host starting with
                    // "requestAppStoreReview" shows the review, and the activity finishes on
                    // completion or error.
                    it && isInAppReview(model.host) -> view?.showInAppReview()
                    // Valid configuration but no special host: navigate to the factory-built
                    // route.
                    it -> openNextScreen(model)
                    else -> view?.openLaunchScreen()
                }
            },
            onError = {
                Timber.tag(LOG_TAG).e(it, "Error on Fetching Valid configuration")
                view?.openLaunchScreen()
            },
        )
    }

    /**
     * Sends the UTM params, deep link and Adjust internal deep link tracking events,
     * plus the pay deep link event for pay URLs.
     */
    private fun sendTrackingEvents(model: DeepLinkModel) {
        // An empty data string skips every tracking event, including the Adjust and pay events.
        if (model.dataString.isNotEmpty()) {
            trackingHelper.sendUtmParamsEvent(model.dataString)
            trackingHelper.sendDeepLinkEvent(model.dataString, model.referrer)
            sendAdjustInternalDeeplinkTracking(model.dataString)
            // Matches "/pay" anywhere in the string, so a path such as "/payment" also counts.
            if (model.dataString.isPayDeeplink()) {
                defaultWebViewTrackingHelper.sendPayDeeplinkEvent()
            }
        }
    }

    private fun sendAdjustInternalDeeplinkTracking(deeplink: String) {
        if (deeplink.isNotEmpty() && deeplink.isNotBlank()) {
            // Drops the query string before reporting, so "a/b?c=1" is sent as "a/b"; a link
            // without '?' is sent whole.
            adjustInternalTrackingHelper.onDeepLinkTriggeredFlag(deeplink.substringBefore('?'))
        }
    }

    /**
     * This method will navigate the user to the route built from [DeepLinkModel].
     */
    private fun openNextScreen(model: DeepLinkModel) {
        val route = deepLinkRouteFactory.fromDeepLink(model)
        // The activity finishes right after delegating the route to the coordinator.
        view?.navigateTo(route)
    }

    /**
     * Resolves the redirect target and opens the launch screen with that URL. If resolution fails,
     * it opens the launch screen with the original intent data.
     */
    private fun handleSendGridCampaign(url: URL) = getRedirectedUrlUseCase[url]
        .withDefaultSchedulers()
        .subscribeToDisposeLater(
            onSuccess = { url -> view?.openLaunchScreenUsingUrl(url) },
            onError = { throwable ->
                Timber.tag(LOG_TAG).e(throwable, "Error on resolving URL")
                view?.openLaunchScreen()
            },
        )

    /**
     * Prefix match on the URL host, so any host starting with "click" counts as a campaign link.
     */
    private fun isSendGridEmailCampaign(url: URL) = url.host.startsWith(SEND_GRID_EMAIL_CAMPAIGN_DEEPLINK_URL)

    private fun isInAppReview(host: String) = host.startsWith(IN_APP_REVIEW_DEEPLINK_URL)

    private fun logDeepLink(model: DeepLinkModel) = Timber.tag(LOG_TAG).i("Deep Link: uri=${model.uri}")

    private fun String.isPayDeeplink(): Boolean = contains("/pay")

    companion object {
        private const val LOG_TAG = "DeepLinkHandlerPresenter"
        private const val IN_APP_REVIEW_DEEPLINK_URL = "requestAppStoreReview"
        private const val SEND_GRID_EMAIL_CAMPAIGN_DEEPLINK_URL = "click"
    }
}
