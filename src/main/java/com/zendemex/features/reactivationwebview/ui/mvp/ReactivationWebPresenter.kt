/*
 * Drives a web view for reactivating a subscription. It builds the page URL from query parameters,
 * loads it, and reloads it when connectivity comes back while the no-internet state is shown. It
 * also reloads it when the home refresh publisher emits true. Actions sent by the page arrive
 * through onMobileActionEventReceived and lead to tracking, closing, a success flow,
 * payment-method navigation or stored data. Two pieces of state are shared between calls:
 * chargeAtReactivationJsModel, written by a store action and read when navigating to payment
 * methods, and connectivityReset, which ends older connectivity subscriptions.
 */
package com.zendemex.features.reactivationwebview.ui.mvp

import com.zendemex.domain.reactivation.publisher.ReactivationHomeWebRefreshPublisher
import com.zendemex.domain.reactivation.usecase.RefreshSubscriptionsUseCase
import com.zendemex.domain.reactivationvoucher.UpdateVoucherFromWebViewUseCase
import com.zendemex.domain.url.UrlQueryParams
import com.zendemex.errors.NetworkException
import com.zendemex.errors.ServerException
import com.zendemex.features.reactivationwebview.domain.GetReactivationWebViewUrlUseCase
import com.zendemex.features.reactivationwebview.domain.GetWebViewQueryParametersUseCase
import com.zendemex.features.reactivationwebview.domain.TrackDeepLinkAppliedVoucherUseCase
import com.zendemex.features.reactivationwebview.domain.TrackReactivationSuccessEventUseCase
import com.zendemex.features.reactivationwebview.ui.helper.ReactivationWebViewTrackingHelper
import com.zendemex.features.reactivationwebview.ui.mapper.ReactivationWebDialogMapper
import com.zendemex.features.reactivationwebview.ui.model.ChargeAtReactivationJsModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebDialogUiModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebViewParams
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.ReactivationLaunchTraceFlow
import com.zendemex.react.api.ReactEventPublisher
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.rx.extensions.pair
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileActionEventBuilder
import com.zendemex.web.api.MobileAppAction
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebViewAction

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import timber.log.Timber

class ReactivationWebPresenter(
    private val getReactivationWebViewUrlUseCase: GetReactivationWebViewUrlUseCase,
    private val reactivationWebViewTrackingHelper: ReactivationWebViewTrackingHelper,
    private val refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
    private val updateVoucherFromWebViewUseCase: UpdateVoucherFromWebViewUseCase,
    private val networkHelper: NetworkHelper,
    private val tracer: Tracer,
    private val dialogMapper: ReactivationWebDialogMapper,
    private val stringProvider: StringProvider,
    private val trackDeepLinkAppliedVoucherUseCase: TrackDeepLinkAppliedVoucherUseCase,
    private val trackReactivationSuccessEventUseCase: TrackReactivationSuccessEventUseCase,
    private val getWebViewQueryParametersUseCase: GetWebViewQueryParametersUseCase,
    private val reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
    private val mobileAppActionEventBuilder: MobileActionEventBuilder,
    private val reactEventPublisher: ReactEventPublisher
) : BasePresenter<ReactivationWebContract.View>(), MobileWebViewActionInterface {

    /**
     * Only a ChargeAtReactivation store action assigns this, and each later one replaces the
     * previous model. navigateToPaymentMethods checks isInitialized before reading it, so a
     * payment request that arrives before any store action falls back to the plain payment-methods
     * screen.
     */
    internal lateinit var chargeAtReactivationJsModel: ChargeAtReactivationJsModel

    /**
     * Emits once at the start of each load, so the connectivity stream from the previous load
     * completes through takeUntil and at most one stream stays active.
     */
    private val connectivityReset = PublishSubject.create<Unit>()

    private fun handleSuccess(isMyMenu: Boolean) {
        // Zip waits for both sources, so the dialog only appears after tracking has completed and
        // subscriptions have been refreshed. If either fails, the zip fails and neither the events
        // nor the dialog happen.
        Single.zip(
            trackReactivationSuccessEventUseCase
                .execute("Reactivation")
                .andThen(Single.defer { Single.just(Unit) }),
            refreshSubscriptionsUseCase.get(Unit),
            pair()
        )
            .withDefaultSchedulers()
            .withProgressLoad(view)
            .doOnSuccess {
                // The reload events are published only after both zipped sources succeed, and
                // before the view receives the mapped dialog.
                reactEventPublisher.publishEvent("reloadSubscriptions")
                reactEventPublisher.publishEvent("deliveriesUpdated")
            }
            .subscribeToDisposeLater { (_, subscriptions) ->
                view?.handleSuccess(dialogMapper.apply(isMyMenu, subscriptions))
            }
    }

    fun onViewCreated(reactivationParams: ReactivationWebViewParams) {
        if (reactivationParams.isOpenedThroughDeepLink) {
            // Deep-link voucher tracking runs on its own alongside the page load, and its result
            // does not affect it.
            trackDeepLinkAppliedVoucherUseCase.execute(reactivationParams.subscriptionId)
                .withDefaultSchedulers()
                .subscribeToDisposeLater()
        }
        loadWebview(reactivationParams)
        // Every true emission reloads the page with the same params and restarts connectivity
        // watching. False emissions are ignored.
        reactivationHomeWebRefreshPublisher.shouldRefreshWebview
            .withDefaultSchedulers()
            .subscribeToDisposeLater {
                if (it) {
                    loadWebview(reactivationParams)
                }
            }
    }

    override fun onMobileActionEventReceived(action: WebViewAction) {
        // Track, Redirection and Store are handled here. Unknown logs the raw JSON it carried, and
        // any other subtype is only logged as an error.
        when (action) {
            is WebViewAction.Track -> reactivationWebViewTrackingHelper.sendTrackAction(action)
            is WebViewAction.Redirection -> processRedirection(action.direction)
            is WebViewAction.Store -> processStore(action.info)
            is WebViewAction.Unknown -> Timber.e("Unknown command ${action.originalJson}")
            else -> Timber.e("Reactivation - Unknown $action MobileActionEvent received")
        }
    }

    private fun processRedirection(redirection: WebViewAction.Direction) {
        // The two success directions differ only in the isMyMenu flag given to the dialog mapper:
        // true for MY_MENU, false for SETTINGS. Directions not listed are ignored.
        when (redirection) {
            WebViewAction.Direction.REACTIVATION_CLOSE -> view?.close()
            WebViewAction.Direction.REACTIVATION_SUCCESS_MY_MENU -> handleSuccess(true)
            WebViewAction.Direction.REACTIVATION_SUCCESS_SETTINGS -> handleSuccess(false)
            WebViewAction.Direction.INITIATE_NATIVE_CHANGE_PAYMENT_METHODS -> navigateToPaymentMethods()
            else -> Unit
        }
    }

    fun startLaunchTrace() {
        // The page type is set on the same instance after it is started. Stopping looks the flow
        // up by class, so stopLaunchTrace has effect only after startLaunchTrace.
        val reactivationLaunchTraceFlow = ReactivationLaunchTraceFlow()
        tracer.startTraceFlow(reactivationLaunchTraceFlow)
        reactivationLaunchTraceFlow.setPageType("webview")
    }

    fun stopLaunchTrace() {
        tracer.stopTraceFlow(ReactivationLaunchTraceFlow::class)
    }

    fun openScreen() {
        reactivationWebViewTrackingHelper.sendOpenScreenEvent("Reactivation")
    }

    fun onPageLoadError() {
        // Only offline failures change the view here. Other load errors leave the view as it is,
        // and the connectivity stream later triggers a reload once the no-internet state is
        // showing.
        if (!networkHelper.hasNetworkConnection()) {
            view?.showNoInternetState()
        }
    }

    private fun onConnectivityChanged(
        isConnected: Boolean,
        urlQueryParams: UrlQueryParams,
        isVoucherDiscoverabilityEnabled: Boolean
    ) {
        // With no view attached, this returns early. The page reloads only when the connection is
        // up and the no-internet state is shown. Connected with the state hidden does nothing, so
        // a working page is not reloaded; disconnected does nothing either.
        val isNoInternetConnectionShown = view?.isNoInternetConnectionShown ?: return
        if (isConnected && isNoInternetConnectionShown) {
            loadWebViewData(urlQueryParams, isVoucherDiscoverabilityEnabled)
        }
    }

    private fun loadWebViewData(
        urlQueryParams: UrlQueryParams,
        isVoucherDiscoverabilityEnabled: Boolean
    ) {
        // The result gives the URL and access token to show, plus the debug flag. Failures become
        // a user-facing message through getErrorMessage.
        getReactivationWebViewUrlUseCase
            .get(GetReactivationWebViewUrlUseCase.Params(urlQueryParams, isVoucherDiscoverabilityEnabled))
            .withDefaultSchedulers()
            .withProgressLoad(view)
            .subscribeToDisposeLater(
                {
                    view?.showUrl(it.url, it.accessToken)
                    view?.enableDebugMode(it.isDebugModeEnabled)
                },
                { throwable -> view?.showError(getErrorMessage(throwable)) }
            )
    }

    private fun getErrorMessage(error: Throwable): String {
        // NetworkException maps to the no-internet key, ServerException to the server-error key,
        // and any other throwable to the general error key.
        return when (error) {
            is NetworkException -> stringProvider.getString(NETWORK_ERROR)
            is ServerException -> stringProvider.getString(SERVER_ERROR_OCCURRED)
            else -> stringProvider.getString(GENERAL_ERROR)
        }
    }

    private fun processStore(storeInfo: WebViewAction.Info) {
        // A Voucher action updates the voucher. A ChargeAtReactivation action copies every field
        // into a new model for a later native payment flow. Other info types are ignored.
        when (storeInfo) {
            is WebViewAction.Info.Voucher -> updateTheVoucher(storeInfo.voucher)
            is WebViewAction.Info.ChargeAtReactivation -> chargeAtReactivationJsModel =
                ChargeAtReactivationJsModel(
                    subscriptionId = storeInfo.subscriptionId,
                    businessUnit = storeInfo.businessUnit,
                    locale = storeInfo.locale,
                    hfWeek = storeInfo.hfWeek,
                    voucherCode = storeInfo.voucherCode,
                    productSku = storeInfo.productSku,
                    deliveryOption = storeInfo.deliveryOption,
                    deliveryShiftDisabled = storeInfo.deliveryShiftDisabled
                )
            else -> Unit
        }
    }

    private fun updateTheVoucher(voucherCode: String) {
        // Fire-and-forget: the presenter does not show the outcome to the view.
        updateVoucherFromWebViewUseCase.execute(UpdateVoucherFromWebViewUseCase.Params(voucherCode))
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    fun onSuccessConfirmPressed(nextScreen: ReactivationWebDialogUiModel.NextScreen) {
        // MyMenu and Settings both lead to the deliveries screen for the given subscription id.
        // Only SubscriptionList goes elsewhere.
        when (nextScreen) {
            is ReactivationWebDialogUiModel.NextScreen.MyMenu ->
                view?.navigateToMyDeliveries(nextScreen.subscriptionId)
            is ReactivationWebDialogUiModel.NextScreen.SubscriptionList ->
                view?.navigateToSubscriptionList()
            is ReactivationWebDialogUiModel.NextScreen.Settings ->
                view?.navigateToMyDeliveries(nextScreen.subscriptionId)
        }
    }

    fun onNativePaymentMethodResult(result: PaymentMethodsRoute.PaymentMethodsRouteResult) {
        // Success and PayPal results are sent back into the page as JavaScript events built by
        // mobileAppActionEventBuilder. A failed add sends nothing, so the page gets no notice of
        // it.
        when (result) {
            PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodSuccessful -> view?.runJavaScript(mobileAppActionEventBuilder.create(MobileAppAction.AddNativePaymentMethodSuccessful))
            PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodFailed -> return
            PaymentMethodsRoute.PaymentMethodsRouteResult.LaunchPayPalWebView -> view?.runJavaScript(mobileAppActionEventBuilder.create(MobileAppAction.LaunchPayPalWebView))
        }
    }

    private fun loadWebview(reactivationParams: ReactivationWebViewParams) {
        // Query parameters are computed first. Both the connectivity stream and the URL load below
        // need them, so neither starts until they arrive.
        getWebViewQueryParametersUseCase.execute(reactivationParams)
            .withDefaultSchedulers()
            .subscribeToDisposeLater { queryParams ->
                connectivityReset.onNext(Unit)
                networkHelper.getInternetConnectedObservable()
                    .withDefaultSchedulers()
                    .takeUntil(connectivityReset)
                    .subscribeToDisposeLater(
                        { onConnectivityChanged(it, queryParams, reactivationParams.isVoucherDiscoverabilityEnabled) },
                        { Timber.d(it) }
                    )
                // The connectivity observer is subscribed before this first load, so it can retry
                // once the connection returns. Each call to loadWebview ends the previous such
                // subscription.
                loadWebViewData(queryParams, reactivationParams.isVoucherDiscoverabilityEnabled)
            }
    }

    private fun navigateToPaymentMethods() {
        // Chooses the pay-and-charge flow only when the page stored charge data earlier in this
        // presenter's life.
        if (this::chargeAtReactivationJsModel.isInitialized) {
            view?.navigateToNativePaymentMethodsAndPay(chargeAtReactivationJsModel)
        } else {
            view?.navigateToNativePaymentMethods()
        }
    }

    /**
     * Keys looked up through StringProvider for the error messages shown by showError.
     */
    private companion object {
        private const val NETWORK_ERROR = "APPLANGA_NO_INTERNET_CONNECTION"
        private const val SERVER_ERROR_OCCURRED = "APPLANGA_SERVER_ERROR_OCCURRED"
        private const val GENERAL_ERROR = "toast_error_has_occurred_try_later"
    }
}
