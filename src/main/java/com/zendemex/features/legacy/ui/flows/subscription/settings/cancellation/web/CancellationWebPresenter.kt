/*
 * Runs a subscription-cancellation funnel shown as a web page and turns the page's events into
 * native navigation. After initWith stores the subscription ID, onPostAttach fetches the funnel
 * URL and access token and has the view load them. onPageFinished runs a listener script in the
 * page. The page then reports data-layer events through handleDataLayerEventPushed, which routes
 * each one by its action to a redirect, a data reload or the cancelled flag. That flag decides how
 * back presses and leave events end the flow.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web

import android.webkit.JavascriptInterface

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.usecase.ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancelSubscriptionAdjustEvent
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancellationTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.GetCancellationFunnelInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web.webclient.CancellationJavaScriptInterface
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.JavaScriptCreator
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class CancellationWebPresenter(
    private val trackingHelper: CancellationTrackingHelper,
    private val networkHelper: NetworkHelper,
    private val customerRepository: CustomerRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val reloadUseCase: ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase,
    private val getCancellationFunnelInfoUseCase: GetCancellationFunnelInfoUseCase,
    private val cancelSubscriptionAdjustEvent: CancelSubscriptionAdjustEvent,
    private val javaScriptCreator: JavaScriptCreator,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : BasePresenter<CancellationWebContract.View>(),
    CancellationJavaScriptInterface {

    /**
     * Becomes true only through setSubscriptionCancelled, on a "CancelSubscription" event, and
     * never resets. onBackPressed and checkNavigationUpdate read it to pick the exit path.
     */
    internal var isSubscriptionCancelled = false
        private set
    /**
     * initWith must run before onPostAttach or any page event, because reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionId: String

    override fun onPostAttach() {
        view?.showProgress(true)
        // firstOrError takes only the first emitted funnel info, so later updates do not reload
        // the page. The progress shown on success stays up until onPageFinished hides it, and only
        // the error path hides it here.
        getCancellationFunnelInfoUseCase.observe(GetCancellationFunnelInfoUseCase.Params(subscriptionId))
            .firstOrError()
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = {
                    view?.loadUrl(it.url, it.accessToken)
                },
                onError = {
                    Timber.e(it)
                    view?.showProgress(false)
                }
            )
    }

    @JavascriptInterface
    override fun handleDataLayerEventPushed(eventDetailJson: String?) {
        // Skips null and the literal text "undefined", so only real payloads reach the JSON
        // parser.
        if (eventDetailJson == null || eventDetailJson == "undefined") return
        try {
            val eventDetail = JSONObject(eventDetailJson)
            // optString returns "" for a missing key, so events without "event" equal to
            // "gaEventTrigger" are ignored without being tracked.
            if (eventDetail.optString("event") == "gaEventTrigger") {
                trackingHelper.sendGTMCancellationEvent(subscriptionId, eventDetailJson)
                parseCancellationEvents(eventDetail)
            }
        } catch (jex: JSONException) {
            // Also catches the JSONException that getString in parseCancellationEvents throws when
            // "gaEventLabel" is missing, so a bad event is logged and dropped instead of crashing
            // the bridge call.
            Timber.e(jex, "There was an error when parsing the new data layer event")
        }
    }

    @JavascriptInterface
    override fun onShowPreferenceChangedDialogEvent(subscriptionId: String, newPreference: String) {
        view?.showProgress(true)
        // Keeps the progress visible for one second before redirecting. A timer error only hides
        // the progress.
        Completable.timer(1000, TimeUnit.MILLISECONDS)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onComplete = {
                    if (isWeeklyNavigationExperimentEnabled()) {
                        view?.redirectToNextEditableSingleWeek(
                            DeepLinkInternalRoute(
                                DeepLinkTarget.Action(
                                    FirstEditableWeekAction.OpenWeek(),
                                    MainRoute.NavigationTabId.HOME
                                )
                            )
                        )
                    } else {
                        // Passes the new preference inside the PreferenceUpdated dialog type so
                        // the menu screen can show what changed.
                        view?.redirectToNextEditableSingleWeek(
                            MainRoute(
                                data = mapOf(
                                    "KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU,
                                    "BUNDLE_DIALOG_TYPE" to MyDeliveriesConstants.DialogType.PreferenceUpdated(
                                        newPreference
                                    ),
                                    "BUNDLE_SUBSCRIPTION_ID_EXTRA" to subscriptionId
                                )
                            )
                        )
                    }
                },
                onError = {
                    view?.showProgress(false)
                }
            )
    }

    @JavascriptInterface
    override fun onShowMultipleUpDialogEvent(subscriptionId: String) {
        // Nothing in this method hides the progress again, and the same holds for the other
        // redirect handlers.
        view?.showProgress(true)
        if (isWeeklyNavigationExperimentEnabled()) {
            view?.redirectToNextEditableSingleWeek(
                DeepLinkInternalRoute(
                    DeepLinkTarget.Action(
                        FirstEditableWeekAction.OpenWeek(),
                        MainRoute.NavigationTabId.HOME
                    )
                )
            )
        } else {
            view?.redirectToNextEditableSingleWeek(
                MainRoute(
                    data = mapOf(
                        "KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU,
                        "BUNDLE_DIALOG_TYPE" to MyDeliveriesConstants.DialogType.MultipleUp,
                        "BUNDLE_SUBSCRIPTION_ID_EXTRA" to subscriptionId
                    )
                )
            )
        }
    }

    @JavascriptInterface
    override fun onShowEditDeliveryDialogEvent(subscriptionId: String) {
        view?.showProgress(true)
        // Unlike the week handlers, the experiment branch here uses the OpenEditDelivery action
        // instead of OpenWeek().
        if (isWeeklyNavigationExperimentEnabled()) {
            view?.redirectToNextEditableSingleWeek(
                DeepLinkInternalRoute(
                    DeepLinkTarget.Action(
                        FirstEditableWeekAction.OpenEditDelivery,
                        MainRoute.NavigationTabId.HOME
                    )
                )
            )
        } else {
            view?.redirectToNextEditableSingleWeek(
                MainRoute(
                    data = mapOf(
                        "KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU,
                        "BUNDLE_DIALOG_TYPE" to MyDeliveriesConstants.DialogType.EditDelivery,
                        "BUNDLE_SUBSCRIPTION_ID_EXTRA" to subscriptionId
                    )
                )
            )
        }
    }

    @JavascriptInterface
    override fun onShowRAFEvent() {
        view?.showProgress(true)
        view?.redirectToSpecificTab(MainRoute.NavigationTabId.RAF)
    }

    @JavascriptInterface
    override fun onShowMyDeliveriesNextEditableWeekEvent(subscriptionId: String) {
        view?.showProgress(true)
        if (isWeeklyNavigationExperimentEnabled()) {
            view?.redirectToNextEditableSingleWeek(
                DeepLinkInternalRoute(
                    DeepLinkTarget.Action(
                        FirstEditableWeekAction.OpenWeek(),
                        MainRoute.NavigationTabId.HOME
                    )
                )
            )
        } else {
            // No dialog type is put in this bundle, so only the tab and the subscription are
            // selected.
            view?.redirectToNextEditableSingleWeek(
                MainRoute(
                    data = mapOf(
                        "KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU,
                        "BUNDLE_SUBSCRIPTION_ID_EXTRA" to subscriptionId
                    )
                )
            )
        }
    }

    @JavascriptInterface
    override fun onShowGiftsAndDiscountEvent() {
        view?.showProgress(true)
        view?.redirectToGiftsAndDiscount()
    }

    @JavascriptInterface
    override fun onShowCreditsEvent() {
        view?.showProgress(true)
        view?.redirectToSpecificTab(MainRoute.NavigationTabId.PROFILE)
    }

    /**
     * Called for each finished load, so every loaded page gets the data-layer listener script and
     * its own open-screen tracking event.
     */
    fun onPageFinished(
        url: String,
        pageLoadTime: Long
    ) {
        trackingHelper.sendOpenScreenEvent("Cancellation")
        view?.apply {
            runJavaScript(javaScriptCreator.dataLayerEventPushedListener())
            showProgress(false)
        }
    }

    fun onPageLoadError() {
        // Only a missing connection changes the UI. Other load errors leave the page as it is.
        if (!networkHelper.hasNetworkConnection()) {
            view?.showNoInternetState()
        }
    }

    fun initWith(subscriptionId: String) {
        this.subscriptionId = subscriptionId
    }

    fun onBackPressed() {
        // After a cancellation, the exit goes through checkNavigationUpdate so cached subscription
        // data is cleared first. Otherwise the view leaves directly.
        when (isSubscriptionCancelled) {
            true -> checkNavigationUpdate()
            false -> view?.exitCancellation()
        }
    }

    private fun parseCancellationEvents(cancellationEvent: JSONObject) {
        // Any action not listed is ignored. Several actions reuse the public bridge handlers, so
        // page-triggered and native-routed redirects behave the same way.
        when (cancellationEvent.optString("gaEventAction")) {
            "keepMyBenefits|preSurvey" -> onShowMyDeliveriesNextEditableWeekEvent(subscriptionId)
            "skipWeek|Soft C2C", "digitalProduct|postSurvey|manageWeek" -> onShowEditDeliveryDialogEvent(
                subscriptionId
            )
            "digitalProduct|postSurvey|mealSelectionTutorial" -> onShowMultipleUpDialogEvent(
                subscriptionId
            )
            "MealPreferences" -> ifSaveThenReloadMenuAndExitCancellation(cancellationEvent) {
                // Takes the text between the first ":" and the first "|". For example,
                // "Save:veggie|x" gives substring(5, 11) = "veggie". The label must contain a "|"
                // after the ":".
                val preference = cancellationEvent.getString("gaEventLabel").run {
                    substring(indexOf(":") + 1, indexOf("|"))
                }
                onShowPreferenceChangedDialogEvent(subscriptionId, preference)
            }
            "CancelSubscription" -> setSubscriptionCancelled()
            "Feedback" -> exitIfSendOrSkip(cancellationEvent)
            "LeaveCancellation" -> checkNavigationUpdate()
            "toReactivation" -> showSubscriptionReactivation()
            "toMyDeliveries" -> {
                // This branch takes the subscription ID from the event label instead of the stored
                // subscriptionId.
                val label = cancellationEvent.optString("gaEventLabel")
                onShowMyDeliveriesNextEditableWeekEvent(label)
            }
            "stay|preSurvey" -> handlePreSurveyRedirections(cancellationEvent.getString("gaEventLabel"))
            "modifyFrequency", "modifyFrequency|Soft C2C", "DeliveryIntervals", "BoxSize" -> ifSaveThenReloadMenuAndExitCancellation(
                cancellationEvent
            ) { view?.exitCancellationWithChanges() }
        }
    }

    private fun checkNavigationUpdate() {
        // Takes the first customer emission, then clears the subscription repository, then exits
        // with success. Both the success and the error paths end in exitCancellationWithSuccess.
        customerRepository.getCustomer()
            .firstOrError()
            .map {
                // Calls fetchAllDeliveryDates only when the subscription was cancelled in this
                // session.
                if (isSubscriptionCancelled) {
                    deliveryDateRepository.fetchAllDeliveryDates(subscriptionId)
                }
            }
            .flatMapCompletable { subscriptionRepository.clear() }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onComplete = { exitCancellation() },
                onError = { onFetchCustomerError() }
            )
    }

    /**
     * A failed customer fetch still leaves the funnel, so the user is never stuck on an error.
     */
    private fun onFetchCustomerError() {
        exitCancellation()
    }

    private fun handlePreSurveyRedirections(gaLabel: String) {
        // The first matching branch wins. A label containing both "credit" and "mwd" opens
        // credits, and a label matching none of the checks does nothing.
        when {
            gaLabel.contains("freebies") -> onShowRAFEvent()
            gaLabel.contains("credit") -> onShowCreditsEvent()
            LABEL_DISCOUNT.any { gaLabel.contains(it)} -> onShowGiftsAndDiscountEvent()
        }
    }

    private fun exitIfSendOrSkip(jsonObject: JSONObject) {
        jsonObject.optString("gaEventLabel").run {
            // The check is case-sensitive, and feedback labels that start with anything else keep
            // the user in the funnel.
            if (startsWith("Send") || startsWith("Skip")) {
                checkNavigationUpdate()
            }
        }
    }

    /**
     * Acts only on labels starting with "Save". It reloads delivery dates and editable menus for
     * the stored subscription, then runs uIUpdateMethod on the main thread.
     */
    private fun ifSaveThenReloadMenuAndExitCancellation(cancellationEvent: JSONObject, uIUpdateMethod: () -> Unit) {
        cancellationEvent.optString("gaEventLabel").run {
            if (this.startsWith("Save")) {
                view?.showProgress(true)
                // delaySubscription waits one second on RxJava's computation scheduler before the
                // reload starts. observeOn moves the callbacks to the main thread because the view
                // is touched there. An error logs and hides the progress without running the
                // callback.
                reloadUseCase.execute(ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase.Params(subscriptionId))
                    .delaySubscription(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeToDisposeLater(
                        onComplete = { uIUpdateMethod() },
                        onError = {
                            Timber.e(it)
                            view?.showProgress(false)
                        }
                    )
            }
        }
    }

    private fun exitCancellation() {
        view?.exitCancellationWithSuccess()
    }

    private fun setSubscriptionCancelled() {
        // The flag only records the cancellation. Leaving happens later, through a back press or a
        // "LeaveCancellation" event, or through feedback whose label starts with "Send" or "Skip".
        cancelSubscriptionAdjustEvent.track()
        isSubscriptionCancelled = true
    }

    private fun showSubscriptionReactivation() {
        view?.showSubscriptionReactivation()
    }

    companion object {
        /**
         * Each entry is matched with a case-sensitive contains against the pre-survey label.
         */
        private val LABEL_DISCOUNT = arrayOf("mwd", "singleWeekDiscount", "permanentDiscount")
    }
}
