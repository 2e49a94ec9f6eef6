/*
 * A full-screen dialog that shows the editable order summary (cart) for one week and subscription.
 * It draws one of two Compose screens, and a feature flag picks which. The fragment acts as an MVI
 * view of its view model: each state arrives through render and is stored in Compose state that
 * drives recomposition, and each effect arrives through handleEffect. Effects navigate through
 * routeCoordinator, update feedback or toast state, or post a fragment result to the parent and
 * dismiss. User actions go back as intents to viewModel.userIntent. The week and launcher step are
 * read lazily from arguments, which showNow writes under fixed keys.
 */
package com.zendemex.food.editableordersummary.ui.screen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.design.extensions.toColor
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.autosave.cart.infobanner.api.ui.view.CartInfoBannerProvider
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.listener.DiscardListener
import com.zendemex.food.editableordersummary.ui.model.FeedbackUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryEffect
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.editableordersummary.ui.revamp.component.CartSurveyComponent
import com.zendemex.food.editableordersummary.ui.revamp.component.RescheduleDateProducer
import com.zendemex.food.editableordersummary.ui.revamp.screen.CartScreen
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view.InteractionState
import com.zendemex.food.editableordersummary.ui.view.EditableOrderSummaryActions
import com.zendemex.food.editableordersummary.ui.view.EditableOrderSummaryScreen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.extensions.updateWindowInsetsForVanillaIceCreamAndAbove
import com.zendemex.route.EbtPaymentsRoute
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.MainRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen
import com.zendemex.sharedui.view.composable.updateSystemUiVisibility
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt injects the fields below before onCreate runs, so every lateinit injected field can be used
 * from onCreate onward.
 */
@AndroidEntryPoint(DialogFragment::class)
class EditableOrderSummaryDialogFragment :
    Hilt_EditableOrderSummaryDialogFragment(),
    MviView<EditableOrderSummaryState, EditableOrderSummaryEffect>,
    ScreenSourceProvider,
    WeekIdProvider {

    companion object {

        /**
         * Builds the fragment with its arguments and adds it to the back stack, so a system back
         * pop removes it like any other entry.
         */
        fun showNow(
            fragmentManager: FragmentManager,
            launcherStep: EditableOrderSummaryLauncherStep,
            weekId: String,
            subscriptionId: String
        ) {
            EditableOrderSummaryDialogFragment()
                .apply {
                    // These keys must match the ones the lazy weekId and launcherStep properties
                    // read; a missing key makes those properties throw on first access.
                    arguments = bundleOf(
                        "subscription_id" to subscriptionId,
                        "delivery_date_id" to weekId
                    ).apply {
                        putSerializable("screen_name", launcherStep)
                    }
                }
                .run {
                    // Committing after state is saved would throw IllegalStateException, so in
                    // that case the dialog is silently not shown.
                    if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
                    fragmentManager.beginTransaction().apply {
                        setReorderingAllowed(true)
                        // The tag is the prefix with the week id appended, e.g. week "abc" gives
                        // "editable_summary_bottom_sheetabc", so each week gets its own tag.
                        add(this@run, "editable_summary_bottom_sheet" + weekId)
                        addToBackStack(null)
                        commit()
                    }
                }
        }
    }

    @Inject
    internal lateinit var viewModel: EditableOrderSummaryViewModel

    @Inject
    lateinit var priceSummaryUiProvider: PriceSummaryUiProvider

    @Inject
    lateinit var cartInfoBannerProvider: CartInfoBannerProvider

    @Inject
    lateinit var snapInlineBannerProvider: SnapInlineBannerProvider

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var debounceDelay: SelectionUIDebounceDelay

    @Inject
    lateinit var cartSurveyComponent: CartSurveyComponent

    @Inject
    lateinit var discardListener: DiscardListener

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private lateinit var composeView: ComposeView

    @Inject
    lateinit var rescheduleDateProducer: RescheduleDateProducer

    /**
     * Compose snapshot state: render writes it and the content reads it, so each new state from
     * the view model recomposes the screen.
     */
    private var state by mutableStateOf(EditableOrderSummaryState.empty)
        private set

    /**
     * The MutableState objects themselves are handed to the legacy screen, so both the screen and
     * handleEffect can read and replace the same value.
     */
    private var feedbackUiModel = mutableStateOf<FeedbackUiModel?>(null)
    private var confirmationToast = mutableStateOf<ConfirmationToastUiModel?>(null)

    private val screenSourceProvider: EditableOrderSummaryScreenSourceProvider by lazy { EditableOrderSummaryScreenSourceProvider(launcherStep) }
    /**
     * requireArguments throws if no arguments were set, and requireNotNull throws
     * IllegalArgumentException if either key is missing.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            id = requireNotNull(requireArguments().getString("delivery_date_id")),
            subscriptionId = requireNotNull(requireArguments().getString("subscription_id"))
        )
    }
    private val launcherStep: EditableOrderSummaryLauncherStep by lazy {
        // The cast throws ClassCastException if the serialized value is of another type.
        requireNotNull(requireArguments().getSerializable("screen_name")) as EditableOrderSummaryLauncherStep
    }
    private var disposable: Disposable? = null

    @Inject
    lateinit var cartRevampFeatureFlagState: CartRevampFeatureFlagState

    /**
     * Read once, on first use during composition, and kept for the fragment's lifetime.
     */
    private val isCartRevampEnabled by lazy { cartRevampFeatureFlagState.isEnabled() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_ZendeMex_DialogFullScreen)
        // Binds before the first intent below, so the states and effects that intent produces
        // reach render and handleEffect.
        disposable = bind(viewModel)
        viewModel.userIntent(EditableOrderSummaryIntent.OpenScreenEvent(launcherStep, weekId))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // The dialog window is created here, so the navigation bar color is set before the dialog
        // is shown.
        window?.navigationBarColor = ContextCompat.getColor(context, R.color.elevation_level_2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // With decor fitting turned off the content draws behind the system bars, so the
            // status bar color and light icons are set to match the page background.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = R.color.page_background_default.toColor(context)
            WindowInsetsControllerCompat(this, view).isAppearanceLightStatusBars = true
            setBackgroundDrawableResource(R.color.page_background_default)
        }
        // The binding is released with the view, so a recreated view binds again here.
        if (disposable == null) disposable = bind(viewModel)
        // Sent on every view creation, including a recreated view, while OpenScreenEvent in
        // onCreate is sent once per fragment instance.
        viewModel.userIntent(EditableOrderSummaryIntent.InitialData.Load(weekId, launcherStep))
        registerBackPressed()
        startPriceSummary()
    }

    /**
     * Also used as the retry action for the feedback bar and the persistent error, so a retry
     * starts the price summary again and tracks another survey open.
     */
    private fun startPriceSummary() {
        priceSummaryUiProvider.initializer(
            weekId = weekId,
            onLoaded = { viewModel.userIntent(EditableOrderSummaryIntent.Internal.HidePersistentError) },
            onError = { viewModel.userIntent(EditableOrderSummaryIntent.SelectionResult.UnhandledError(it)) }
        )
        cartSurveyComponent.trackOpen(requireActivity())
    }

    private fun registerBackPressed() {
        // Back is handled only while the UI is enabled, and only the key-up event is consumed, so
        // the close-basket flow starts once per press. Otherwise returning false leaves the event
        // to the dialog's default handling, which isCancelable gates.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (state.isUiEnabled && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                viewModel.userIntent(EditableOrderSummaryIntent.StartCloseBasketFlow)
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is left fullscreen only when updateSystemUiVisibility returns true; false or
        // a null window result clears the fullscreen flag.
        if (requireDialog().window?.updateSystemUiVisibility() != true) {
            requireDialog().window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContent {
            // Keyed on isUiEnabled, so the effect reruns whenever it changes and keeps the dialog
            // non-cancelable while the UI is disabled.
            LaunchedEffect(state.isUiEnabled) {
                isCancelable = state.isUiEnabled
            }
            if (!isCartRevampEnabled) {
                EditableOrderSummaryScreen(
                    state = state,
                    feedbackUiModel = feedbackUiModel,
                    cartInfoBannerProvider = cartInfoBannerProvider,
                    priceSummaryProvider = priceSummaryUiProvider,
                    snapInlineBannerProvider = snapInlineBannerProvider,
                    confirmationToastProvider = confirmationToastProvider,
                    confirmationToast = confirmationToast,
                    debounceDelay = debounceDelay,
                    onPriceSummaryExpand = priceSummaryUiProvider::onScrollEnd,
                    modifier = Modifier,
                    actions = viewModel::userIntent
                )
            } else {
                val itemsData = state.menu.addonUnSelectedItems
                CartScreen(
                    weekId = weekId,
                    screenSource = screenSource(),
                    addonUnSelectedItems = itemsData,
                    priceSummaryUiProvider = priceSummaryUiProvider,
                    debounceDelay = debounceDelay,
                    interactionState = InteractionState(isEnabled = state.isUiEnabled),
                    confirmationToastProvider = confirmationToastProvider, menuFloatingCTAButtonUiModel = state.menuFloatingCTAButtonUiModel,
                    snapInlineBannerProvider = snapInlineBannerProvider,
                    snapInlineBannerUiModel = state.snapInlineBannerUiModel,
                    snapDynamicBannerUiModel = state.snapDynamicBannerUiModel,
                    onMenuFloatingCtaClick = {
                        (state.menuFloatingCTAButtonUiModel as? MenuFloatingCTAButtonUiModel.Default)?.title?.let {
                            viewModel.userIntent(state.menuFloatingButtonClickIntent)
                        }
                    },
                    userIntent = viewModel::userIntent,
                    feedbackBarClick = this@EditableOrderSummaryDialogFragment::startPriceSummary,
                    onEditDeliveryClicked = this@EditableOrderSummaryDialogFragment::openEditDelivery
                )
            }
        }
    }.also {
        // Reads the flag again rather than using isCartRevampEnabled; when it is off, the legacy
        // screen gets the window inset update with false.
        if (!cartRevampFeatureFlagState.isEnabled()) {
            it.updateWindowInsetsForVanillaIceCreamAndAbove(false)
        }
        // Stored so onDestroyView can remove its child views.
        composeView = it
    }

    private fun openEditDelivery() {
        routeCoordinator.navigateTo(
            route = EditDeliveryRoute(
                weekId = this@EditableOrderSummaryDialogFragment.weekId.id,
                subscriptionId = this.weekId.subscriptionId,
                entryPoint = EditDeliveryRoute.EntryPoint.CART,
                feature = EditDeliveryRoute.Feature.EDIT_DELIVERY,
                destination = EditDeliveryRoute.Destination.RescheduleDelivery(),
                onResult = {
                    if (it is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled) {
                        rescheduleDateProducer.notifyDeliveryDateChanged()
                    }
                }
            )
        )
    }

    /**
     * The result goes to the parent fragment manager only while the fragment is added and resumed;
     * otherwise it is dropped and only logged. Callers therefore call this before dismiss.
     */
    internal fun setResult(result: EditableOrderSummaryActions) {
        if (isAdded && isResumed) {
            parentFragmentManager.setFragmentResult(
                "editable_order_summary_result_request_key",
                bundleOf("editable_order_summary_result_key" to result)
            )
        } else Timber.e("EOS called setResult with $result, with invalid lifecyle state:  isAdded = $isAdded isResumed = $isResumed")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, which starts removing the fragment.
        parentFragmentManager.clearFragmentResultListener("editable_order_summary_result_key")
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model first, then releases the binding, the discard listener and the
        // price summary, the same three releases onDestroyView performs.
        viewModel.clear()
        disposable?.dispose()
        disposable = null
        discardListener.dispose()
        priceSummaryUiProvider.onCleared()
    }

    override fun render(state: EditableOrderSummaryState) {
        // Assigning the snapshot state schedules recomposition; the market-place check runs on
        // each rendered state.
        this.state = state
        handleOpenMarketPlace(state)
    }

    override fun handleEffect(effect: EditableOrderSummaryEffect) {
        when (effect) {
            is EditableOrderSummaryEffect.TrackEvent -> {
                // Tracking effects are fed straight back to the view model as intents, so the view
                // model handles the tracking itself.
                viewModel.userIntent(effect.event)
            }
            is EditableOrderSummaryEffect.ClickCTAButton -> {
                setResult(EditableOrderSummaryActions.ClickCTAButton)
            }
            EditableOrderSummaryEffect.ClickSnapBanner -> {
                openSnap()
            }
            is EditableOrderSummaryEffect.AutoSaveToast -> {
                // Setting the shared state shows the toast on whichever screen reads it.
                confirmationToast.value = effect.uiModel
            }
            is EditableOrderSummaryEffect.HideBasket -> {
                dismiss()
            }
            EditableOrderSummaryEffect.HidePersistentError -> {
                feedbackUiModel.value = null
            }
            EditableOrderSummaryEffect.StartDiscardFlow -> {
                startDiscardFlow()
            }
            is EditableOrderSummaryEffect.OpenProductDetails -> {
                showProductDetails(effect)
            }
            is EditableOrderSummaryEffect.ShowSoldOutConfirmation -> {
                openShowSoldOutConfirmation(effect.action)
            }
            EditableOrderSummaryEffect.GoToUnselectedMeals -> {
                dismissAndGoToUnselectedMeals()
            }
            is EditableOrderSummaryEffect.ShowFeedback -> {
                feedbackUiModel.value = effect.feedbackUiModel
            }
            is EditableOrderSummaryEffect.ShowPersistentError -> {
                viewModel.userIntent(EditableOrderSummaryIntent.Internal.Error(effect.throwable))
                // The error is reported to the view model, and the shown feedback's click is
                // replaced so tapping it restarts the price summary.
                feedbackUiModel.value = effect.feedbackUiModel.copy(
                    onClick = { startPriceSummary() }
                )
            }
            EditableOrderSummaryEffect.StopPricingDetailsTracking -> {
                viewModel.userIntent(EditableOrderSummaryIntent.Internal.StopPricingDetailsTracking)
            }
            EditableOrderSummaryEffect.OpenAddons -> {
                // Tracking and the result are sent before dismiss, while setResult still sees the
                // fragment as added and resumed.
                viewModel.userIntent(EditableOrderSummaryIntent.TrackAnalyticEvents(AnalyticsEvent.AddMarketNudgeClicked))
                setResult(EditableOrderSummaryActions.ScrollToAddons)
                dismiss()
            }
            EditableOrderSummaryEffect.OpenBrowseByCategoriesAndHideBasket -> {
                // The result is posted before dismissing so that setResult's lifecycle check still
                // passes.
                setResult(EditableOrderSummaryActions.OpenBrowseByCategories)
                dismiss()
            }
        }
    }

    private fun openSnap() = routeCoordinator.navigateTo(EbtPaymentsRoute)

    private fun startDiscardFlow() {
        // The discard listener gets dismiss and setResult as callbacks, so it can close the dialog
        // and post a result without holding the fragment.
        discardListener.startDiscardFlow(
            ::dismiss,
            ::setResult
        )
    }

    /**
     * Despite the effect's name, the result posted is OpenBrowseByCategories, the same action
     * OpenBrowseByCategoriesAndHideBasket sends.
     */
    private fun dismissAndGoToUnselectedMeals() {
        val result =
            EditableOrderSummaryActions.OpenBrowseByCategories
        this.setResult(result)
        this.dismiss()
    }

    override fun onDestroyView() {
        // The view model's loop keeps running until onDestroy, so a recreated view that binds
        // again in onViewCreated still gets new states and effects.
        disposable?.dispose()
        // Cleared so onViewCreated rebinds when a new view is created.
        disposable = null
        discardListener.dispose()
        priceSummaryUiProvider.onCleared()
        super.onDestroyView()
        // Runs after super.onDestroyView, using the view stored in onCreateView.
        composeView.removeAllViews()
    }

    /**
     * Every route parameter comes from the effect, not from this fragment's weekId, so details can
     * open for the week the effect names.
     */
    private fun showProductDetails(effect: EditableOrderSummaryEffect.OpenProductDetails) =
        routeCoordinator.navigateTo(
            ProductDetailsFragmentRoute.recipeWithFooter(
                deliveryDateId = effect.weekId.id,
                recipeId = effect.recipeId,
                recipePosition = RecipePosition(effect.recipePosition),
                subscriptionId = effect.weekId.subscriptionId,
                footerType = effect.footer,
                source = effect.source
            )
        )

    private fun openShowSoldOutConfirmation(action: SoldOutConfirmationDialogRoute.ActionToConfirm) = routeCoordinator.navigateTo(
        SoldOutConfirmationDialogRoute(action) {
            viewModel.userIntent(action.toPerformMealSelectionIntent())
        }
    )

    /**
     * Three action kinds map to confirm intents keyed by recipeId; every other kind maps to
     * Ignore, so confirming it does nothing.
     */
    private fun SoldOutConfirmationDialogRoute.ActionToConfirm.toPerformMealSelectionIntent(): EditableOrderSummaryIntent {
        val id = recipeId
        return when (this) {
            is SoldOutConfirmationDialogRoute.ActionToConfirm.UnpairAddon -> EditableOrderSummaryIntent.ConfirmUnselectModularAddon(id)
            is SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveAddon -> EditableOrderSummaryIntent.PerformMealSelection.ConfirmDecreaseAddonQuantity(id)
            is SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveCourse -> EditableOrderSummaryIntent.PerformMealSelection.ConfirmDecreaseCourseQuantity(id)
            else -> EditableOrderSummaryIntent.Ignore
        }
    }

    /**
     * Both interfaces expose values fixed for the fragment's lifetime: the screen source built
     * from launcherStep and the lazily parsed weekId.
     */
    override fun screenSource(): ScreenSource = screenSourceProvider.screenSource()
    override fun weekId(): WeekId = weekId

    private fun handleOpenMarketPlace(state: EditableOrderSummaryState) {
        // When the flag is set, the app opens the store tab's market browse screen for the state's
        // week and closes this dialog. This runs on every render where the flag is true.
        if (state.isOpenMarketPlace) {
            routeCoordinator.navigateTo(
                route = DeepLinkInternalRoute(
                    deepLinkTarget = DeepLinkTarget.Action(
                        action = OpenBrowseCategoryScreen(
                            weekId = state.weekId.id,
                            category = "market",
                            subcategory = null
                        ),
                        tabId = MainRoute.NavigationTabId.STORE
                    )
                )
            )
            // Dismissed right after the navigation request, so the market screen is shown in place
            // of the cart.
            dismiss()
        }
    }
}
