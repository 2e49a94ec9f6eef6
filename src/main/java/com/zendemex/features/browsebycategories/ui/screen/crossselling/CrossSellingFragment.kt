/*
 * Shows a full-screen cross-selling dialog whose Compose content is driven by a store that holds
 * the screen state. A reducer and middleware delegate feed that store, and a lifecycle-aware
 * holder owns it. onCreate binds the shared listeners to the screen wrapper and the week id, and
 * onCreateView renders each state. It forwards UI actions either to those listeners or into the
 * store as events. onViewCreated then sends the load and init events. The flow ends when
 * closeFragment posts a fragment result to the parent manager and dismisses. The week and
 * subscription ids come from the arguments that show and instance write.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.food.store.api.ResetActiveSessionTrigger
import com.zendemex.features.browsebycategories.R
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastUiEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateUiEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider
import com.zendemex.features.browsebycategories.ui.screen.SubscriptionActionListener
import com.zendemex.features.browsebycategories.ui.screen.crossselling.composable.CrossSellingScreen
import com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware.CrossSellingMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingUiEvent
import com.zendemex.features.browsebycategories.ui.shared.composable.BackButtonListenerEffect
import com.zendemex.features.browsebycategories.ui.shared.composable.DismissEffect
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.extensions.updateWindowInsetsForVanillaIceCreamAndAbove
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.sharedui.view.composable.updateSystemUiVisibility
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The Hilt base class extends DialogFragment and injects the lateinit fields when the fragment
 * attaches, so they are set before onCreate uses them.
 */
@AndroidEntryPoint(DialogFragment::class)
internal class CrossSellingFragment :
    Hilt_CrossSellingFragment(),
    ScreenSourceProvider,
    WeekIdProvider,
    AddonSubscriptionResultListener {
    /**
     * Passed to every analytics callback built in onCreateView; confirmOrder uses its own local
     * with the same value.
     */
    private val screen: Screen = Screen.CROSS_SELLING

    /**
     * createStore is passed as a function reference, so the holder builds the store later rather
     * than at construction; createStore reads the injected reducer and middlewareDelegate, which
     * would throw if it ran before injection.
     */
    private val composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState> =
        ComposeTeaScreen(LifecycleAwareStoreHolder(lifecycle, ::createStore))

    /**
     * Set in onCreateView and read in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    private lateinit var composeView: ComposeView

    @Inject
    lateinit var sharedScreenActionDelegateProvider: SharedScreenActionDelegateProvider

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var sharedRecipeCardActionListener: SharedRecipeCardActionListener

    @Inject
    lateinit var subscriptionActionListener: SubscriptionActionListener

    @Inject
    lateinit var sharedAnalyticsActionListener: SharedAnalyticsActionListener

    @Inject
    lateinit var categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider

    /**
     * hasChanges is read at each confirm click for analytics, and the provider is disposed in
     * onDestroyView.
     */
    @Inject
    lateinit var selectionChangesProvider: SelectionChangesProvider

    /**
     * Here the middleware delegate and reducer are used only by createStore.
     */
    @Inject
    lateinit var middlewareDelegate: CrossSellingMiddlewareDelegate

    @Inject
    lateinit var reducer: BrowseCategoryReducer

    @Inject
    lateinit var categoryRedirect: CategoryRedirect

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var resetActiveSessionTrigger: ResetActiveSessionTrigger

    /**
     * The store is typed on BrowseEvent, BrowseState and BrowseCommand and starts from
     * BrowseState.EMPTY, so the first frames render empty models until the events sent in
     * onViewCreated change the state.
     */
    private fun createStore(): BaseStore<BrowseEvent, BrowseState, BrowseCommand> {
        return BaseStore(
            initialState = BrowseState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // MATCH_PARENT lets the content fill the full-screen dialog style set in onCreate.
        val crossSellingComposeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                // Every new state recomposes this block, and the click lambdas below read state
                // when they run, so category and subcategory values are the current ones.
                val state by composeTeaScreen.states()
                // One dismiss lambda serves both the back-button effect and the state-driven
                // dismiss effect.
                val dismissEffect: () -> Unit = { dismiss() }

                // The flag is read through a lambda, so back presses use the latest state and are
                // ignored or allowed as isInteractionsEnabled changes.
                BackButtonListenerEffect(
                    isInteractionsEnabled = { state.isInteractionsEnabled },
                    closeAction = dismissEffect
                )

                DismissEffect(state = state, dismiss = dismissEffect)

                // The close button and back both call dismiss(), while the toolbar's badge and
                // the cart click open the order summary instead.
                CrossSellingScreen(
                    toolbarUiModel = state.toolbarUiModel,
                    toolbarActions = BrowseToolbarActions(
                        onCloseClick = { dismiss() },
                        onSelectedItemsBadgeClick = { openEditableOrderSummary() }
                    ),
                    categoryTabIndicatorUiModel = state.categoryTabIndicatorUiModel,
                    model = state.categoriesRecipesUiModel,
                    browseRecipeAction = BrowseRecipeActions(
                        onAddMealButtonClickListener = sharedRecipeCardActionListener::onAddMealButtonClickListener,
                        onIncreaseButtonClickListener = sharedRecipeCardActionListener::onIncreaseButtonClickListener,
                        onDecreaseButtonClickListener = sharedRecipeCardActionListener::onDecreaseButtonClickListener,
                        onSubscriptionClickListener = { model ->
                            subscriptionActionListener.onSubscriptionClickListener(model)
                        },
                        onHideAddonSubscriptionCheckboxTooltip = { composeTeaScreen.accept(RecipeCardUiEvent.OnHideAddonSubscriptionCheckboxTooltip) },
                        onHideUnsubscribeWarningPill = {
                            composeTeaScreen.accept(RecipeCardUiEvent.OnHideUnsubscribedAddonWarningPillUiModel)
                        },
                        onClickItem = { model ->
                            sharedRecipeCardActionListener.onClickItem(
                                id = model.recipeId,
                                position = model.recipePosition,
                                source = ProductDetailsFragmentRoute.Source.BROWSE_BY_CATEGORIES_LIST,
                                category = state.categoryTabIndicatorUiModel.categoryHandle,
                                subCategory = state.categoryTabIndicatorUiModel.selectedSubCategoryId
                            )
                        }
                    ),
                    feedbackBarUiModel = state.feedbackBarUiModel,
                    confirmationToastProvider = confirmationToastProvider,
                    confirmationToastUiModel = state.confirmationToastUiModel,
                    addonSubscriptionTooltipUiModel = state.addonSubscriptionCheckBoxTooltipUiModel,
                    unsubscribedAddonWarningPillUiModel = state.unsubscribedAddonWarningPillUiModel,
                    crossSellingFloatingButtonUiModel = state.crossSellingFloatingButtonUiModel,
                    analyticsActions = StoreAnalyticsAction(
                        onSwipeSubCategory = {
                            sharedAnalyticsActionListener.onSwipeSubCategory(screen)
                        },
                        onScrolledToEnd = {
                            sharedAnalyticsActionListener.onScrolledToEnd(screen)
                        },
                        onSubCategoryClick = { info: BrowseClickActionInfo ->
                            sharedAnalyticsActionListener.onSubCategoryClick(
                                BrowseClickActionInfo(
                                    categoryId = info.categoryId,
                                    subcategoryId = info.subcategoryId,
                                    position = info.position,
                                    parentPosition = info.parentPosition,
                                    categoryLabel = info.categoryLabel,
                                    subcategoryLabel = info.subcategoryLabel,
                                    subscriptionPreset = info.subscriptionPreset
                                ),
                                screen
                            )
                        },
                        onAddMealButtonClicked = { index, foodId, uiElement, foodItemType ->
                            sharedAnalyticsActionListener.onAddMealButtonClicked(
                                screen,
                                index,
                                foodId,
                                uiElement,
                                foodItemType,
                                state.categoryTabIndicatorUiModel.categoryHandle,
                                state.categoryTabIndicatorUiModel.selectedSubCategoryId
                            )
                        },
                        onChangeQuantityClicked = { index, foodId, uiElement, action, foodItemType, isSubscribed ->
                            if (isSubscribed) {
                                // Quantity clicks are reported only when isSubscribed is true; for
                                // any other item this callback sends no analytics.
                                sharedAnalyticsActionListener.onChangeQuantityClicked(
                                    screen,
                                    index,
                                    foodId,
                                    uiElement,
                                    action,
                                    foodItemType,
                                    state.categoryTabIndicatorUiModel.categoryHandle,
                                    state.categoryTabIndicatorUiModel.selectedSubCategoryId
                                )
                            }
                        },
                        onConfirmOrderClick = { info ->
                            sharedAnalyticsActionListener.onConfirmOrderClick(info, screen)
                        }
                    ),
                    confirmOrderInfo = state.confirmOrderInfo,
                    isEnabled = state.isInteractionsEnabled,
                    showProgress = state.showProgress,
                    status = state.status,
                    categoryBannerComposableProvider = categoryBannerComposableProvider,
                    isFloatingCtaVisible = state.crossSellingFloatingButtonUiModel is CrossSellingFloatingButtonUiModel.Default,
                    onFeedbackBarDismiss = { composeTeaScreen.accept(CrossSellingUiEvent.OnDismissFeedbackBar) },
                    onCategoryDrawerResult = {
                        composeTeaScreen.accept(CrossSellingUiEvent.OnSubcategoryPillClick(it.handle))
                    },
                    onMenuFloatingCtaClick = { confirmOrder(SaveSelectionUiEvent.Step.CrossSelling) },
                    onScrollToSubcategory = { subcategoryId ->
                        composeTeaScreen.accept(CrossSellingUiEvent.OnScrollToSubcategory(subcategoryId))
                    },
                    onPostScrollToSubcategory = { composeTeaScreen.accept(CrossSellingUiEvent.ClearScrollToIndex) },
                    onViewCartClick = { openEditableOrderSummary() }
                )

                // The shared effects are composed after the screen so they draw on top, and the
                // end of the meal choice ends the flow through closeFragment.
                sharedScreenActionDelegateProvider {
                    // The block runs with every state, so each of these effects sees the same
                    // snapshot; the add-meals callback passed here does nothing.
                    state.ShowBoxDowngradeConfirmation(onAddMealsClicked = {})
                    state.ShowRecipePreview()
                    state.ShowSuccessfulUnskipDialog()
                    // Origin.CrossSelling matches the origin given to
                    // subscriptionActionListener.bind and to the addon subscription event in
                    // onViewCreated.
                    state.ShowSkipOrUnSubscriptionDrawer(Origin.CrossSelling)
                    state.ShowCustomizationDrawer()
                    state.ShowSoldOutConfirmation()
                    state.ShowPaymentValidationScreen()
                    state.ShowAgeVerification()
                    state.StopTracing()
                    // closeFragment is passed by reference, so finishing the meal choice posts the
                    // result before dismissing.
                    state.CrossSellingMealChoiceIsDone(closeFragment = ::closeFragment)
                }
            }
        }.also {
            it.updateWindowInsetsForVanillaIceCreamAndAbove(false)
        }
        // Kept so onDestroyView can remove the Compose children.
        composeView = crossSellingComposeView
        return crossSellingComposeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // instance does not put this key, so a fragment opened through show gets the default value
        // here.
        val parentCategoryId: String = requireArguments().getString("parent_category_id", "")
        // The load request is sent before the init events, so the store receives them in this
        // order.
        loadData(parentCategoryId)
        // Each init uses the same weekIdValue that the listeners were bound with in onCreate.
        composeTeaScreen.accept(ConfirmationToastUiEvent.Init)
        composeTeaScreen.accept(RecipeCardUiEvent.Init(weekIdValue))
        composeTeaScreen.accept(InteractionsStateUiEvent.Init(weekIdValue))
        composeTeaScreen.accept(RecipeCardUiEvent.SubscribeToAddonSubscriptionConsumerEvents(Origin.CrossSelling))
    }

    /**
     * Removes the Compose children, disposes the selection changes provider and fires the session
     * reset each time the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        composeView.removeAllViews()
        selectionChangesProvider.dispose()
        resetActiveSessionTrigger()
    }

    /**
     * setStyle must run before the dialog is created in onCreateDialog. The bindings happen here,
     * before onCreateView builds lambdas that call the listeners. This is also the first read of
     * weekIdValue, so the arguments must already be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_ZendeMex_DialogFullScreen)

        // The child fragment manager goes only to this provider, which presents the shared drawers
        // and dialogs.
        sharedScreenActionDelegateProvider.bind(
            composeTeaScreen,
            weekIdValue,
            childFragmentManager
        )
        sharedRecipeCardActionListener.bind(
            composeTeaScreen,
            weekIdValue
        )
        subscriptionActionListener.bind(
            composeTeaScreen,
            weekIdValue,
            Origin.CrossSelling
        )
        sharedAnalyticsActionListener.bind(
            composeTeaScreen,
            weekIdValue
        )
    }

    /**
     * requireDialog throws if the fragment has no dialog, which is not the case when it is shown
     * through show.
     */
    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        // Falls back to leaving fullscreen when the system UI visibility couldn't be updated
        if (window == null || !window.updateSystemUiVisibility()) {
            // Runs when the window is null or updateSystemUiVisibility returns false; when the
            // window is null the safe call skips the flag change as well.
            requireDialog().window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * The parent must listen on the same request key and read the result under the result key; the
     * result is set before dismiss so the parent receives it as the dialog closes.
     */
    private fun closeFragment(result: BrowseByCategoriesRoute.BrowseCategoryResult) {
        parentFragmentManager.setFragmentResult(
            "BBC_CROSS_SELLING_FRAGMENT_REQUEST_KEY",
            bundleOf("BBC_CROSS_SELLING_FRAGMENT_RESULT_KEY" to result)
        )
        dismiss()
    }

    /**
     * Confirming from the order summary calls confirmOrder with the Default step, while the
     * floating CTA passes Step.CrossSelling; the two entry points therefore send different steps
     * in ConfirmOrderClick.
     */
    private fun openEditableOrderSummary() {
        categoryRedirect.openEditableOrderSummary(
            step = EditableOrderSummaryLauncherStep.CROSS_SELLING_CONFIRM,
            weekId = weekIdValue,
            resultListener = { confirmOrder() }
        )
    }

    /**
     * Sends two analytics calls using hasChanges read at click time, then asks the store to
     * confirm for this week with the given step.
     */
    private fun confirmOrder(step: SaveSelectionUiEvent.Step = SaveSelectionUiEvent.Step.Default) {
        val screen = Screen.CROSS_SELLING
        val module = DisplayModule.MARKET_HEADER

        sharedAnalyticsActionListener.onMainCTAClicked(screen, module, selectionChangesProvider.hasChanges)
        sharedAnalyticsActionListener.onMainCTAClickedSnowplow(screen, module, selectionChangesProvider.hasChanges)

        composeTeaScreen.accept(
            SaveSelectionUiEvent.ConfirmOrderClick(
                weekId = weekIdValue,
                step = step
            )
        )
    }

    /**
     * The Load event carries only the week id; the parent category id is kept in the field.
     */
    private fun loadData(parentCategoryId: String) {
        this.parentCategoryId = parentCategoryId
        composeTeaScreen.accept(CrossSellingUiEvent.Load(weekIdValue))
    }

    /**
     * Null until onViewCreated calls loadData.
     */
    private var parentCategoryId: String? = null

    /**
     * Returns the same cached WeekId the listeners were bound with.
     */
    override fun weekId(): WeekId = weekIdValue

    override fun screenSource(): ScreenSource = ScreenSource.CROSS_SELLING

    /**
     * The navigation bar color comes from a resource; when the dialog has no window, the safe call
     * skips the color.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setNavigationBarColor(ContextCompat.getColor(dialog.context, R.color.elevation_level_2))
        return dialog
    }

    /**
     * Of the four listeners bound in onCreate, these two are cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedAnalyticsActionListener.onClear()
        subscriptionActionListener.onClear()
    }

    /**
     * viewLifecycleOwner throws when no view exists, so this works only between onCreateView and
     * onDestroyView.
     */
    override fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    /**
     * Built on first read in onCreate and cached for the fragment's life; a missing key becomes an
     * empty string, but missing arguments make requireArguments throw.
     */
    private val weekIdValue: WeekId by lazy {
        WeekId(requireArguments().getString("week_id", ""), requireArguments().getString("subscription_id", ""))
    }

    companion object {
        /**
         * The fragment is added without a container, so it appears as a dialog. Because it goes on
         * the back stack, dismiss pops that entry. commit is asynchronous, so the fragment is not
         * attached yet when show returns.
         */
        fun show(fragmentManager: FragmentManager, weekId: String, subscriptionId: String) {
            val cs = instance(weekId = weekId, subscriptionId = subscriptionId)
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(cs, CrossSellingFragment::class.java.simpleName)
                addToBackStack(null)
                commit()
            }
        }

        /**
         * The keys written here must match the keys weekIdValue reads.
         */
        private fun instance(weekId: String, subscriptionId: String): CrossSellingFragment {
            return CrossSellingFragment().apply {
                arguments = bundleOf(
                    "week_id" to weekId,
                    "subscription_id" to subscriptionId
                )
            }
        }
    }
}
