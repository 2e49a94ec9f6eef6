/*
 * Shows a bottom-sheet drawer where the user adds a payment method through Adyen Drop-in,
 * Braintree PayPal or card, or ProcessOut card with 3DS, then reports the outcome to whoever
 * opened it. Clicks and every provider callback become PaymentMethodsEvent values sent to one
 * store. The store's state picks the Compose content and the provider flow to start, and render
 * reacts to terminal flags. Results go back as a serialized PaymentMethodsRouteResult on the
 * activity's fragment manager under REQUEST_KEY. The companion's show registers a one-shot
 * listener for that key before showing the fragment, so it must be the way the drawer is opened.
 */
package com.zendemex.features.paymentmethods.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.core.util.Consumer
import com.adyen.checkout.core.AdyenLogLevel
import com.adyen.checkout.core.AdyenLogger
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.CardTokenizeCallback
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalNativeCheckoutAccountNonce
import com.braintreepayments.api.PayPalNativeCheckoutClient
import com.braintreepayments.api.PayPalNativeCheckoutListener
import com.braintreepayments.api.PayPalNativeCheckoutVaultRequest
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.features.paymentmethods.adyen.AdyenDropInConfigurationProvider
import com.zendemex.features.paymentmethods.adyen.AdyenDropInService
import com.zendemex.features.paymentmethods.adyen.HFAdyenLogger
import com.zendemex.features.paymentmethods.navigation.model.AdyenNavigationModel
import com.zendemex.features.paymentmethods.navigation.model.BraintreeNavigationModel
import com.zendemex.features.paymentmethods.ui.model.CardFormUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentProvider
import com.zendemex.features.paymentmethods.ui.mvi.PaymentMethodsMiddlewareDelegate
import com.zendemex.features.paymentmethods.ui.mvi.PaymentMethodsReducer
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethod
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsDrawerState
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnAddPaymentMethodFailure
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnAddPaymentMethodSuccess
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnCreditCardDetailsSubmit
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnCreditCardSubmitClick
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnErrorDrawerButtonClick
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnNativeDialogDismiss
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnPayPalAccountDetailsSubmit
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnPayPalRedirection
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnPaymentMethodClick
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.OnProcessOutCreditCardDetailsSubmit
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent.Ui.ResetState
import com.zendemex.features.paymentmethods.ui.screen.PaymentCardFormDrawer
import com.zendemex.features.paymentmethods.ui.screen.PaymentMethodsDrawer
import com.zendemex.features.paymentmethods.ui.screen.PaymentMethodsErrorDrawer
import com.zendemex.features.paymentmethods.ui.screen.PaymentProgressBar
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.processout.ProcessOutSdk
import com.zendemex.processout.model.CardData
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.route.PaymentMethodsRoute.ChargeAtReactivationRoute.ChargeAtReactivationModel
import com.zendemex.route.PaymentMethodsRoute.EntryPoint
import com.zendemex.route.PaymentMethodsRoute.PaymentMethodsRouteResult
import com.zendemex.route.ProcessOut3DSRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The fragment is the callback object for each SDK it drives: Drop-in results arrive in
 * onDropInResult, native PayPal in onPayPalSuccess and onPayPalFailure, and Braintree card
 * tokenization in onResult.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class PaymentMethodsDrawerFragment :
    Hilt_PaymentMethodsDrawerFragment(),
    TeaDelegate<PaymentMethodsEvent, PaymentMethodsDrawerState>,
    DropInCallback,
    PayPalNativeCheckoutListener,
    CardTokenizeCallback {

    /**
     * Passed to createStore together with reducer, so both must be injected before the store
     * holder first builds a store.
     */
    @Inject
    internal lateinit var middlewareDelegate: PaymentMethodsMiddlewareDelegate

    /**
     * Supplies the application scheme used to build the PayPal return URL in
     * startBraintreePayPalClient.
     */
    @Inject
    internal lateinit var buildConfigProvider: BuildConfigProvider

    /**
     * Initialized with this fragment in onCreate before launchCreditCardFlow can be used by
     * startProcessOutCreditCardFlow.
     */
    @Inject
    internal lateinit var processOutSdk: ProcessOutSdk

    /**
     * Installed as the global Adyen logger for the fragment's lifetime, and also called directly
     * to log Drop-in failures.
     */
    @Inject
    internal lateinit var hfAdyenLogger: HFAdyenLogger

    /**
     * Builds the Drop-in configuration from a context and the client key of the current
     * AdyenNavigationModel.
     */
    @Inject
    internal lateinit var configurationProvider: AdyenDropInConfigurationProvider

    /**
     * Used only to open the ProcessOut 3DS screen, whose result comes back through the route's
     * onResult lambda.
     */
    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: SimpleStringProvider

    private val screen: TeaScreen<PaymentMethodsEvent, PaymentMethodsDrawerState> =
        TeaScreen(this, lifecycle)

    /**
     * Created as a property initializer, so it is registered during construction, before onCreate
     * runs; its results are delivered to onDropInResult.
     */
    private val dropInLauncher = DropIn.registerForDropInResult(this, this)

    /**
     * Written by loadBraintreeDataCollector just before it runs its onSuccess block, and read by
     * the PayPal and card callbacks; each collection overwrites the previous value.
     */
    private lateinit var deviceData: String

    override val initEvent by lazy { Ui.Init }

    @Inject
    lateinit var reducer: PaymentMethodsReducer

    /**
     * Takes a function reference rather than a store, so createStore, which reads the injected
     * reducer and middlewareDelegate, is not called while the fragment is being constructed.
     */
    override val storeHolder: StoreHolder<PaymentMethodsEvent, PaymentMethodsDrawerState> =
        LifecycleAwareStoreHolder(
            lifecycle = lifecycle,
            storeFactory = ::createStore
        )

    /**
     * Reads through the holder on every access instead of caching, so callers always get the store
     * the holder currently owns.
     */
    private val store: Store<PaymentMethodsEvent, PaymentMethodsDrawerState>
        get() = storeHolder.store

    /**
     * Every new store starts from PaymentMethodsDrawerState.EMPTY; nothing from a previous store
     * is carried over.
     */
    fun createStore() = BaseStore(
        initialState = PaymentMethodsDrawerState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate
    )

    /**
     * Injected fields are usable here because Hilt fragments are injected in onAttach, which runs
     * before onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdyenLogger.setLogger(hfAdyenLogger)
        processOutSdk.initializeCreditCardComponent(this)
        // onNewIntentListener is already initialized here, because property initializers run at
        // construction; onDestroy removes the same instance.
        requireActivity().addOnNewIntentListener(onNewIntentListener)
    }

    /**
     * Unregisters from the activity before super so that an intent arriving during teardown is not
     * pushed into this fragment's store.
     */
    override fun onDestroy() {
        requireActivity().removeOnNewIntentListener(onNewIntentListener)
        AdyenLogger.resetLogger()
        super.onDestroy()
    }

    @Composable
    override fun BottomSheetContent() {
        // Seeding with currentState lets the first composition render the present state without
        // waiting for the stream to emit.
        val state = store.states.subscribeAsState(store.currentState).value
        // Branch order sets priority: the list beats the error, and the error beats the progress
        // bar. For example, a state with both showError and showProgressBar true shows the error
        // drawer.
        when {
            state.showPaymentMethodList -> PaymentMethodsDrawer(
                list = state.list,
                drawerHeaderUiModel = state.drawerHeaderUiModel,
                showProgressBar = state.showProgressBar,
                onPaymentMethodClick = { store.accept(OnPaymentMethodClick(it.provider, it.paymentMethodType)) }
            )
            // Tapping the error drawer's button only sends OnErrorDrawerButtonClick; what happens
            // next is decided by the store.
            state.showError -> PaymentMethodsErrorDrawer(
                errorUiModel = state.errorUiModel,
                onButtonClick = { store.accept(OnErrorDrawerButtonClick) }
            )
            state.showProgressBar -> PaymentProgressBar()
            else -> LoadSelectedPaymentMethod(state)
        }
    }

    /**
     * Runs when the sheet is cancelled, for example by back press or an outside tap. The caller
     * then receives AddPaymentMethodFailed, and this path does not go through the dismiss
     * override.
     */
    override fun onCancel(dialog: DialogInterface) {
        val bundle = bundleOf(
            KEY_RESULT to PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodFailed
        )
        // Uses the activity's fragment manager because that is where
        // createPaymentMethodDrawerFragment registered the listener for REQUEST_KEY.
        requireActivity().supportFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundle
        )
        super.onCancel(dialog)
    }

    /**
     * Only the first matching flag acts, in order dismissDrawer, redirectToSettings, PayPal web
     * view. Each one publishes a result and then closes the sheet through dismiss, which also
     * resets the store.
     */
    override fun render(state: PaymentMethodsDrawerState) {
        when {
            state.dismissDrawer -> {
                val bundle = bundleOf(
                    KEY_RESULT to PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodFailed
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundle
                )
                dismiss()
            }
            state.redirectToSettings -> {
                val bundle = bundleOf(
                    KEY_RESULT to PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodSuccessful
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundle
                )
                dismiss()
            }
            // LoadSelectedPaymentMethod does nothing for this method, so this branch is where the
            // PayPal web view case is completed: the caller is told to launch it.
            state.selectedPaymentMethod is PaymentMethod.RedirectionPaymentMethod.PayPalWebView -> {
                val bundle = bundleOf(
                    KEY_RESULT to PaymentMethodsRoute.PaymentMethodsRouteResult.LaunchPayPalWebView
                )
                requireActivity().supportFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundle
                )
                dismiss()
            }
        }
    }

    /**
     * A null result is only logged and sends no event, so the drawer state stays as it was.
     */
    override fun onDropInResult(dropInResult: DropInResult?) {
        if (dropInResult == null) {
            hfAdyenLogger.log(
                AdyenLogLevel.ERROR,
                PAYMENT_METHODS_DRAWER_FRAGMENT_ON_DROP_IN_RESULT,
                "dropInResult was null",
                throwable = null
            )
            return
        }
        // Adyen cancellation is reported as a dismiss with PaymentType.UNKNOWN, because the result
        // does not carry which method the user was on.
        if (dropInResult is DropInResult.CancelledByUser) {
            store.accept(
                OnNativeDialogDismiss(PaymentProvider.ADYEN, PaymentType.UNKNOWN)
            )
            return
        }
        // The same reason text goes both to the log and into the failure event.
        if (dropInResult is DropInResult.Error) {
            val reason = getReason(dropInResult)

            hfAdyenLogger.log(
                AdyenLogLevel.ERROR,
                PAYMENT_METHODS_DRAWER_FRAGMENT_ON_DROP_IN_RESULT,
                reason,
                throwable = null
            )
            store.accept(
                OnAddPaymentMethodFailure(
                    paymentProvider = PaymentProvider.ADYEN,
                    message = reason
                )
            )
            return
        }
        // Any result that is neither a cancellation nor an error counts as success.
        store.accept(OnAddPaymentMethodSuccess(PaymentProvider.ADYEN))
    }

    /**
     * Falls back when the reason is absent or is the literal text "null" in any case. For example,
     * "NULL" gives DROP_IN_RESULT_ERROR_NOT_VALID, while "Refused" is returned unchanged.
     */
    private fun getReason(dropInResult: DropInResult.Error): String {
        return when {
            dropInResult.reason != null && !dropInResult.reason.equals(NULL_STR, ignoreCase = true) -> {
                dropInResult.reason.toString()
            }
            else -> DROP_IN_RESULT_ERROR_NOT_VALID
        }
    }

    /**
     * Device data is normally set by loadBraintreeDataCollector before checkout launches; if it
     * was never set, the result is reported as a failure instead of submitting the nonce.
     */
    override fun onPayPalSuccess(payPalAccountNonce: PayPalNativeCheckoutAccountNonce) {
        if (::deviceData.isInitialized) {
            store.accept(OnPayPalAccountDetailsSubmit(payPalAccountNonce, deviceData))
        } else {
            store.accept(
                OnAddPaymentMethodFailure(PaymentProvider.BRAINTREE, ERROR_DEVICE_DATA_UNINITIALISED)
            )
        }
    }

    /**
     * Cancellation is recognised only by an exact match on the exception message. A user cancel
     * becomes a dismiss, while any other message, or the generic text when the message is null,
     * becomes a failure.
     */
    override fun onPayPalFailure(error: Exception) {
        if (error.message == USER_HAS_CANCELED) {
            store.accept(
                OnNativeDialogDismiss(PaymentProvider.BRAINTREE, PaymentType.PAYPAL)
            )
            return
        }
        store.accept(
            OnAddPaymentMethodFailure(PaymentProvider.BRAINTREE, error.message ?: ERROR_PAYPAL_GENERIC)
        )
    }

    /**
     * A non-null nonce wins even if an error is also present. The early return keeps the failure
     * event from being sent as well.
     */
    override fun onResult(cardNonce: CardNonce?, error: Exception?) {
        cardNonce?.let {
            store.accept(OnCreditCardDetailsSubmit(it, deviceData))
            return
        }
        store.accept(
            OnAddPaymentMethodFailure(PaymentProvider.BRAINTREE, error?.message ?: ERROR_CARD_GENERIC)
        )
    }

    /**
     * ResetState is sent before the sheet closes, so the store is cleared whenever the drawer is
     * closed through this method, including every branch of render.
     */
    override fun dismiss() {
        store.accept(ResetState)
        super.dismiss()
    }

    /**
     * Maps the selected method to either a form shown inside the sheet (the Braintree card) or a
     * provider flow started from here. The None and PayPal web view cases do nothing.
     */
    @Composable
    private fun LoadSelectedPaymentMethod(state: PaymentMethodsDrawerState) {
        when (state.selectedPaymentMethod) {
            is PaymentMethod.BraintreePaymentMethod.PayPal -> {
                // Starting the PayPal flow does not draw anything in this branch; progress is
                // signalled to the store through OnPayPalRedirection.
                startBraintreePayPalClient(state.braintreeNavigationModel)
            }
            is PaymentMethod.BraintreePaymentMethod.CreditCard -> {
                // The form only collects the fields; submitting starts tokenization, and
                // cancelling reports a Braintree card dismiss.
                PaymentCardFormDrawer(
                    drawerTitle = state.selectedPaymentMethod.drawerTitle,
                    addButtonText = state.selectedPaymentMethod.addButton,
                    cancelButtonText = state.selectedPaymentMethod.cancelButton,
                    onFormSubmit = { cardNumber, expiry, cvv ->
                        startBraintreeCardClient(
                            state.braintreeNavigationModel,
                            CardFormUiModel(cardNumber, expiry, cvv)
                        )
                    },
                    onFormCanceled = {
                        store.accept(
                            OnNativeDialogDismiss(
                                PaymentProvider.BRAINTREE,
                                PaymentType.CREDIT_CARD
                            )
                        )
                    }
                )
            }
            is PaymentMethod.ProcessOutPaymentMethod.CreditCard -> {
                // The ProcessOut SDK shows its own card UI with texts taken from the selected
                // method, and reports back through the listener built below.
                startProcessOutCreditCardFlow(state.selectedPaymentMethod)
            }
            is PaymentMethod.RedirectionPaymentMethod.ProcessOutWebView -> {
                // The 3DS URL travels with the selected method and is opened as a separate route.
                startProcessOut3DSFlow(state.selectedPaymentMethod.url)
            }
            is PaymentMethod.AdyenPaymentMethod -> {
                startAdyenDropInPayment(state.adyenNavigationModel)
            }
            PaymentMethod.RedirectionPaymentMethod.PayPalWebView -> {
                // Handled in render()
            }
            PaymentMethod.None -> { /* No actions required */ }
        }
    }

    /**
     * Drop-in receives the provider's payment-methods response and the service class, and returns
     * its outcome through dropInLauncher to onDropInResult.
     */
    private fun startAdyenDropInPayment(adyenNavigationModel: AdyenNavigationModel) {
        val dropInConfiguration = configurationProvider.getDropInConfiguration(requireContext(), adyenNavigationModel.clientKey)
        DropIn.startPayment(
            requireContext(),
            dropInLauncher,
            adyenNavigationModel.apiResponse,
            dropInConfiguration,
            AdyenDropInService::class.java
        )
    }

    /**
     * OnPayPalRedirection is sent first. Device data is then collected, and only after it succeeds
     * does the native vault checkout launch, with this fragment as its listener.
     */
    private fun startBraintreePayPalClient(braintreeNavigationModel: BraintreeNavigationModel) {
        store.accept(OnPayPalRedirection)
        loadBraintreeDataCollector(braintreeNavigationModel) { braintreeClient ->
            PayPalNativeCheckoutClient(braintreeClient).apply {
                setListener(this@PaymentMethodsDrawerFragment)
                PayPalNativeCheckoutVaultRequest().apply {
                    returnUrl = "${buildConfigProvider.getApplicationScheme()}://paypalpay"
                    launchNativeCheckout(requireActivity(), this)
                }
            }
        }
    }

    /**
     * OnCreditCardSubmitClick is sent before the asynchronous work, and the card is tokenized only
     * after device data has been collected. The nonce or error lands in onResult.
     */
    private fun startBraintreeCardClient(
        braintreeNavigationModel: BraintreeNavigationModel,
        cardFormUiModel: CardFormUiModel
    ) {
        store.accept(OnCreditCardSubmitClick)
        loadBraintreeDataCollector(braintreeNavigationModel) { braintreeClient ->
            val card = Card()
            card.number = cardFormUiModel.cardNumber
            card.expirationDate = cardFormUiModel.expiry
            card.cvv = cardFormUiModel.cvv
            CardClient(braintreeClient).tokenize(card, this)
        }
    }

    /**
     * Maps the SDK's three outcomes onto store events: success submits the card data, cancel
     * becomes a dismiss, and error becomes a failure.
     */
    private fun startProcessOutCreditCardFlow(paymentMethod: PaymentMethod.ProcessOutPaymentMethod.CreditCard) {
        val title = paymentMethod.drawerTitle
        val positiveCtaText = paymentMethod.positiveCta
        val negativeCtaText = paymentMethod.negativeCta

        processOutSdk.launchCreditCardFlow(
            title,
            positiveCtaText,
            negativeCtaText,
            object : com.zendemex.processout.CardListener {
                override fun onSuccess(cardData: CardData) {
                    // Data the SDK returns as a success is still checked; if it is invalid, a
                    // ProcessOut failure with ERROR_INVALID_CARD_ENTERED is sent instead of the
                    // card data.
                    if (cardData.isValid()) {
                        store.accept(OnProcessOutCreditCardDetailsSubmit(cardData))
                    } else {
                        store.accept(
                            OnAddPaymentMethodFailure(
                                PaymentProvider.PROCESS_OUT,
                                ERROR_INVALID_CARD_ENTERED
                            )
                        )
                    }
                }

                override fun onCancel() {
                    store.accept(
                        OnNativeDialogDismiss(PaymentProvider.PROCESS_OUT, PaymentType.CREDIT_CARD)
                    )
                }

                // Only errorMessage reaches the store; errorCode is not forwarded.
                override fun onError(errorCode: String, errorMessage: String) {
                    store.accept(
                        OnAddPaymentMethodFailure(PaymentProvider.PROCESS_OUT, errorMessage)
                    )
                }
            }
        )
    }

    /**
     * Each 3DS outcome becomes exactly one event. An Error without a message is reported with an
     * empty string.
     */
    private fun startProcessOut3DSFlow(url: String) {
        routeCoordinator.navigateTo(
            ProcessOut3DSRoute(
                url = url,
                onResult = {
                    store.accept(
                        when (it) {
                            is ProcessOut3DSRoute.ProcessOut3DSResult.Success ->
                                OnAddPaymentMethodSuccess(PaymentProvider.PROCESS_OUT)
                            is ProcessOut3DSRoute.ProcessOut3DSResult.Error ->
                                OnAddPaymentMethodFailure(PaymentProvider.PROCESS_OUT, it.errorMessage.orEmpty())
                            is ProcessOut3DSRoute.ProcessOut3DSResult.Cancel ->
                                OnNativeDialogDismiss(PaymentProvider.PROCESS_OUT, PaymentType.CREDIT_CARD)
                        }
                    )
                }
            )
        )
    }

    /**
     * The BraintreeClient built here is the same one handed to onSuccess, so tokenization and
     * device data use one client and key.
     */
    private fun loadBraintreeDataCollector(
        navigationModel: BraintreeNavigationModel,
        onSuccess: (BraintreeClient) -> Unit
    ) {
        val braintreeClient = BraintreeClient(requireContext(), navigationModel.clientKey)
        // When deviceData is non-null, let returns the Unit from onSuccess, so the elvis branch
        // runs only when no data came back. It then reports the error's message, or
        // ERROR_DATA_COLLECTOR if that is null.
        DataCollector(braintreeClient).collectDeviceData(requireContext()) { deviceData, error ->
            deviceData?.let {
                // The field is assigned before onSuccess, so the callbacks reached from that flow
                // can read it.
                this.deviceData = it
                onSuccess(braintreeClient)
            } ?: store.accept(
                OnAddPaymentMethodFailure(PaymentProvider.BRAINTREE, error?.message ?: ERROR_DATA_COLLECTOR)
            )
        }
    }

    // Adyen redirects back to the app with this scheme once the payment method was added
    private val onNewIntentListener = Consumer<Intent> {
        if (it.data?.scheme == ADYEN_CHECKOUT_SCHEME) {
            store.accept(OnAddPaymentMethodSuccess(PaymentProvider.ADYEN))
        }
    }

    companion object {

        /**
         * Fragment tag used when the drawer is shown.
         */
        private const val TAG = "PaymentMethodsDrawerFragment"
        /**
         * Bundle key under which the serialized PaymentMethodsRouteResult is stored.
         */
        private const val KEY_RESULT = "extra_result"
        /**
         * Request key shared by every setFragmentResult call and by the listener in
         * createPaymentMethodDrawerFragment.
         */
        private const val REQUEST_KEY = "key_result"
        private const val ARG_ENTRY_POINT = "entryPoint"
        private const val ARG_CHARGE_AT_REACTIVATION_MODEL = "chargeAtReactivationModel"
        /**
         * The %s placeholder is filled with the missing argument's key, for example "Missing
         * argument entryPoint".
         */
        private const val MISSING_ARGUMENT_ERROR_MSG = "PaymentMethodsDrawerFragment: Missing argument %s"
        private const val ADYEN_CHECKOUT_SCHEME = "adyencheckout"
        private const val PAYMENT_METHODS_DRAWER_FRAGMENT_ON_DROP_IN_RESULT = "PaymentMethodsDrawerFragment_onDropInResult"
        /**
         * Compared case-insensitively in getReason.
         */
        private const val NULL_STR = "null"
        private const val DROP_IN_RESULT_ERROR_NOT_VALID = "dropInResult error is not valid"
        private const val ERROR_DEVICE_DATA_UNINITIALISED = "Device data uninitialised"
        /**
         * Compared with equality against the PayPal error message in onPayPalFailure.
         */
        private const val USER_HAS_CANCELED = "User has canceled"
        private const val ERROR_PAYPAL_GENERIC = "Some error occurred in PayPal"
        private const val ERROR_CARD_GENERIC = "Some error occurred in Braintree Card"
        private const val ERROR_INVALID_CARD_ENTERED = "Data entered in CardForm is invalid"
        private const val ERROR_DATA_COLLECTOR = "Some error occurred in DataCollector"

        /**
         * On API 33 and above, the typed getSerializable overload is used. There a missing
         * argument yields null, which the elvis turns into an IllegalAccessException naming
         * ARG_ENTRY_POINT.
         */
        fun PaymentMethodsDrawerFragment.parseEntryPoint(): EntryPoint =
            requireArguments().run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(ARG_ENTRY_POINT, EntryPoint::class.java)
                } else {
                    getSerializable(ARG_ENTRY_POINT) as EntryPoint
                }
            } ?: throw IllegalAccessException(MISSING_ARGUMENT_ERROR_MSG.format(ARG_ENTRY_POINT))

        /**
         * Same lookup as parseEntryPoint, applied to the charge-at-reactivation model stored by
         * show.
         */
        fun PaymentMethodsDrawerFragment.parseChargeAtReactivationModel(): ChargeAtReactivationModel =
            requireArguments().run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(ARG_CHARGE_AT_REACTIVATION_MODEL, ChargeAtReactivationModel::class.java)
                } else {
                    getSerializable(ARG_CHARGE_AT_REACTIVATION_MODEL) as ChargeAtReactivationModel
                }
            } ?: throw IllegalAccessException(MISSING_ARGUMENT_ERROR_MSG.format(ARG_CHARGE_AT_REACTIVATION_MODEL))

        /**
         * Packs both values into the fragment's arguments under the keys the parse functions read,
         * and forwards each route result to onResult.
         */
        fun show(
            model: ChargeAtReactivationModel,
            entryPoint: EntryPoint,
            onResult: (PaymentMethodsRouteResult) -> Unit,
            activity: AppCompatActivity
        ) {
            createPaymentMethodDrawerFragment(
                bundleOf(
                    ARG_ENTRY_POINT to entryPoint,
                    ARG_CHARGE_AT_REACTIVATION_MODEL to model
                ),
                onResult = {
                    onResult(it)
                },
                activity = activity
            )
        }

        /**
         * Registers the result listener before showing the fragment, so a result published at any
         * point after the drawer opens has a receiver.
         */
        private fun createPaymentMethodDrawerFragment(
            bundle: Bundle,
            onResult: (PaymentMethodsRouteResult) -> Unit,
            activity: AppCompatActivity
        ) {
            val fragmentManager = activity.supportFragmentManager
            // The activity owns the listener, so delivery follows its lifecycle. After the first
            // result the listener clears itself, so later results under the same key are not
            // forwarded.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, activity) { key, resultBundle ->
                (resultBundle.getSerializable(KEY_RESULT) as? PaymentMethodsRouteResult)?.let { onResult(it) }
                fragmentManager.clearFragmentResultListener(key)
            }
            // Arguments are set before show, so they are in place before the fragment's lifecycle
            // starts.
            PaymentMethodsDrawerFragment().apply {
                arguments = bundle
                show(fragmentManager, TAG)
            }
        }
    }
}
