/*
 * Shows a full-screen dialog that lists the recipes of one parent category and subcategory for a
 * given week, built on a store-and-events screen whose state drives a Compose UI. Arguments from
 * the companion factory supply the week, subscription, category ids, an optional scroll index and
 * an origin, and they are read lazily after creation. UI callbacks are turned into events sent to
 * the store or forwarded to injected listeners and redirects, and the listeners are bound to the
 * same screen and week in onCreate. Leaving the flow sets a fragment result on the parent manager
 * under a fixed key and then closes the dialog, while a dismiss from the browse root closes it
 * without a result.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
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
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.features.browsebycategories.R
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.browsebycategory.reducer.BrowseCategoryReducer
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsUiEvent
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastUiEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationUiEvent
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateUiEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipUiEvent
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillUiEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherUiEvent
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider
import com.zendemex.features.browsebycategories.ui.screen.SubscriptionActionListener
import com.zendemex.features.browsebycategories.ui.screen.categorypage.composable.ParentCategoryScreen
import com.zendemex.features.browsebycategories.ui.screen.categorypage.composable.ParentCategoryTopContent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware.ParentCategoryMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryUi
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingFragment
import com.zendemex.features.browsebycategories.ui.shared.composable.BackButtonListenerEffect
import com.zendemex.features.browsebycategories.ui.shared.composable.DismissEffect
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.presentation.extensions.updateWindowInsetsForVanillaIceCreamAndAbove
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.sharedui.view.composable.updateSystemUiVisibility
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The injected listeners and delegate are bound to this screen in onCreate, and only the analytics
 * and subscription listeners are cleared in onDestroy.
 */
@AndroidEntryPoint(DialogFragment::class)
internal class ParentCategoryFragment : Hilt_ParentCategoryFragment(), WeekIdProvider, ScreenSourceProvider,
    AddonSubscriptionResultListener {

    /**
     * Analytics screen for every callback built in onCreateView; confirmOrder reports a different
     * screen value.
     */
    private val screen = Screen.CATEGORY_DETAILS

    @Inject
    lateinit var reducer: BrowseCategoryReducer

    @Inject
    lateinit var middlewareDelegate: ParentCategoryMiddlewareDelegate

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var categoryRedirect: CategoryRedirect

    @Inject
    lateinit var selectionChangesProvider: SelectionChangesProvider

    @Inject
    lateinit var autoSaveTracker: AutoSaveTracker

    @Inject
    lateinit var categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider

    @Inject
    lateinit var loyaltyPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider

    @Inject
    lateinit var sharedRecipeCardActionListener: SharedRecipeCardActionListener

    @Inject
    lateinit var subscriptionActionListener: SubscriptionActionListener

    @Inject
    lateinit var sharedAnalyticsActionListener: SharedAnalyticsActionListener

    @Inject
    lateinit var sharedScreenActionDelegateProvider: SharedScreenActionDelegateProvider

    /**
     * Built at construction, before injection has set the lateinit fields, so it takes a reference
     * to createStore instead of a store and reads reducer and middlewareDelegate only when that
     * reference is invoked.
     */
    private val composeTeaScreen = ComposeTeaScreen(
        LifecycleAwareStoreHolder(lifecycle, ::createStore)
    )

    /**
     * Hold the last pair passed to loadData; both are first set in onViewCreated and are replaced
     * whenever the category drawer or a cross-sell voucher loads another category.
     */
    private lateinit var parentCategoryId: String
    private lateinit var subcategoryId: String

    /**
     * Lazy because arguments are only available after instance() has set them; a missing week or
     * subscription id becomes an empty string, and requireArguments throws if no arguments were
     * set.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            id = requireArguments().getString("week_id", ""),
            subscriptionId = requireArguments().getString("subscription_id", "")
        )
    }

    private lateinit var composeView: ComposeView

    // Outside the browse root, the caller gets a dismiss result before this screen closes.
    override fun dismiss() {
        // Any missing or unrecognised origin name falls back to BROWSE_ROOT, so a fragment built
        // by show() without an origin behaves as the root.
        val origin = requireArguments().getString("origin")
            ?.let { name ->
                BrowseByCategoriesRoute.Origin.entries.find { it.name == name }
            } ?: BrowseByCategoriesRoute.Origin.BROWSE_ROOT

        when (isRoot(origin)) {
            true -> super.dismiss()
            // Non-root origins go through exitBrowseFlow, which sets the Dismiss.Self result on
            // the parent manager before calling super.dismiss.
            false -> exitBrowseFlow(BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Self)
        }
    }

    /**
     * Each call creates a store that starts from BrowseState.EMPTY.
     */
    private fun createStore(): BaseStore<BrowseEvent, BrowseState, BrowseCommand> =
        BaseStore(BrowseState.EMPTY, reducer, middlewareDelegate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Captured once here so every recipe action below uses the same instance that onCreate
            // bound.
            val listener = sharedRecipeCardActionListener

            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                // The callbacks below read state when they are called, so analytics and previews
                // report the category and subcategory showing at that moment.
                val state by composeTeaScreen.states()
                // Starts at 0.dp and is kept across recompositions; its value is passed to
                // ParentCategoryScreen as content padding.
                val bottomPadding = remember { mutableStateOf(0.dp) }
                val analyticsListener = sharedAnalyticsActionListener
                // Every analytics callback is tagged with the CATEGORY_DETAILS screen and sends
                // its data to the shared analytics listener, and the same object is passed to both
                // the screen and its overlay content.
                val storeAnalyticsAction = StoreAnalyticsAction(
                    onSwipeSubCategory = { analyticsListener.onSwipeSubCategory(screen = screen) },
                    onSwipeCrossSellingCarousel = { categoryId, subcategoryId ->
                        analyticsListener.onSwipeCrossSellingCarousel(screen, categoryId, subcategoryId)
                    },
                    onScrolledToEnd = { analyticsListener.onScrolledToEnd(screen = screen) },
                    onSubCategoryClick = { browseClickActionInfo ->
                        analyticsListener.onSubCategoryClick(
                            BrowseClickActionInfo(
                                categoryId = browseClickActionInfo.categoryId,
                                subcategoryId = browseClickActionInfo.subcategoryId,
                                position = browseClickActionInfo.position,
                                parentPosition = browseClickActionInfo.parentPosition,
                                categoryLabel = browseClickActionInfo.categoryLabel,
                                subcategoryLabel = browseClickActionInfo.subcategoryLabel,
                                subscriptionPreset = browseClickActionInfo.subscriptionPreset
                            ),
                            screen
                        )
                    },
                    onAddMealButtonClicked = { position, recipeId, uiElement, foodType ->
                        analyticsListener.onAddMealButtonClicked(
                            screen = screen,
                            recipeUiPosition = position,
                            recipeId = recipeId,
                            foodItemUiElement = uiElement,
                            foodItemType = foodType,
                            category = state.categoryTabIndicatorUiModel.categoryHandle,
                            subCategory = state.categoryTabIndicatorUiModel.selectedSubCategoryId
                        )
                    },
                    onChangeQuantityClicked = { position, recipeId, uiElement, action, foodType, shouldUpdateCache ->
                        if (shouldUpdateCache) {
                            // Quantity changes are reported only when shouldUpdateCache is true;
                            // other changes send no analytics event.
                            analyticsListener.onChangeQuantityClicked(
                                screen = screen,
                                recipeUiPosition = position,
                                recipeId = recipeId,
                                foodItemUiElement = uiElement,
                                quantityChangeAction = action,
                                foodItemType = foodType,
                                category = state.categoryTabIndicatorUiModel.categoryHandle,
                                subCategory = state.categoryTabIndicatorUiModel.selectedSubCategoryId
                            )
                        }
                    },
                    onConfirmOrderClick = { confirmInfo ->
                        analyticsListener.onConfirmOrderClick(confirmInfo, screen)
                    }
                )
                // The effect gets a function instead of a value, so it can check the current
                // isInteractionsEnabled each time before calling dismiss.
                BackButtonListenerEffect(
                    isInteractionsEnabled = { state.isInteractionsEnabled },
                    closeAction = ::dismiss
                )
                // Lets the state ask the screen to close, and it goes through the same
                // origin-aware dismiss as the close button.
                DismissEffect(state = state, dismiss = ::dismiss)
                // Most callbacks send a store event tagged with weekId, while toolbar and
                // list-item actions call fragment methods or injected listeners directly.
                ParentCategoryScreen(
                    contentPadding = bottomPadding.value,
                    browseState = state,
                    toolbarActions = BrowseToolbarActions(
                        onCloseClick = { dismiss() },
                        onShowDrawerClick = {
                            composeTeaScreen.accept(AnalyticsUiEvent.CategoryDrawerTapped(weekId, screen))
                            openDrawerCategory()
                        },
                        onSelectedItemsBadgeClick = ::openEditableOrderSummary
                    ),
                    browseRecipeAction = BrowseRecipeActions(
                        onAddMealButtonClickListener = { listener.onAddMealButtonClickListener(it) },
                        onIncreaseButtonClickListener = { listener.onIncreaseButtonClickListener(it) },
                        onDecreaseButtonClickListener = { listener.onDecreaseButtonClickListener(it) },
                        onSubscriptionClickListener = { subscriptionActionListener.onSubscriptionClickListener(it) },
                        onHideAddonSubscriptionCheckboxTooltip = { composeTeaScreen.accept(RecipeCardUiEvent.OnHideAddonSubscriptionCheckboxTooltip) },
                        onHideUnsubscribeWarningPill = { composeTeaScreen.accept(RecipeCardUiEvent.OnHideUnsubscribedAddonWarningPillUiModel) },
                        onClickItem = { editableRecipeUiModel ->
                            listener.onClickItem(
                                id = editableRecipeUiModel.recipeId,
                                position = editableRecipeUiModel.recipePosition,
                                source = ProductDetailsFragmentRoute.Source.BROWSE_BY_CATEGORIES_LIST,
                                courseParentIndex = editableRecipeUiModel.courseParentIndex,
                                category = state.categoryTabIndicatorUiModel.categoryHandle,
                                subCategory = state.categoryTabIndicatorUiModel.selectedSubCategoryId
                            )
                        }
                    ),
                    analyticsActions = storeAnalyticsAction,
                    overlayContent = {
                        ParentCategoryTopContent(
                            browseState = state,
                            confirmationToastProvider = confirmationToastProvider,
                            weekId = weekId,
                            loyaltyPillComposableProvider = loyaltyPillComposableProvider,
                            storeAnalyticsAction = storeAnalyticsAction,
                            onConfirmOrderClick = ::confirmOrder,
                            onUnskipClick = { composeTeaScreen.accept(UnskipUiEvent(weekId, screen)) }
                        )
                    },
                    categoryBannerComposableProvider = categoryBannerComposableProvider,
                    onFeedbackBarDismiss = { composeTeaScreen.accept(ParentCategoryUi.OnDismissFeedbackBar) },
                    onSubcategoryPillClickListener = {
                        composeTeaScreen.accept(ParentCategoryUi.Filter(weekId, it.parentId, it.handle))
                    },
                    onRecipeCardClick = { recipeId, position ->
                        composeTeaScreen.accept(
                            RecipeCardUiEvent.ShowRecipePreview(
                                recipeId = recipeId,
                                recipePosition = position,
                                source = ProductDetailsFragmentRoute.Source.BROWSE_BY_CATEGORIES_CAROUSEL,
                                category = state.categoryTabIndicatorUiModel.categoryHandle,
                                subCategory = state.categoryTabIndicatorUiModel.selectedSubCategoryId
                            )
                        )
                    },
                    onRecipeCardIncrementClick = { composeTeaScreen.accept(RecipeCardUiEvent.RecipeCard.Increase(it, weekId)) },
                    onRecipeCardDecrementClick = { composeTeaScreen.accept(RecipeCardUiEvent.RecipeCard.Decrease(it, weekId)) },
                    onRecipeCardAddClick = { composeTeaScreen.accept(RecipeCardUiEvent.RecipeCard.Add(it, weekId)) },
                    onInterventionVoucherClicked = { categoryId, subcategoryId ->
                        composeTeaScreen.accept(AnalyticsUiEvent.CrossSellCarrouselBrowseAllTapped(weekId, categoryId, this@ParentCategoryFragment.subcategoryId, screen))
                        loadData(categoryId, subcategoryId)
                    },
                    onErrorBottomSheetCloseClick = { composeTeaScreen.accept(ParentCategoryUi.ClearScrollToIndex) }
                )
                // Shows the dialogs, drawers and follow-up screens that the state asks for, using
                // the delegate bound in onCreate with the child fragment manager. MealChoiceIsDone
                // gets exitBrowseFlow and navigateToCrossSelling as its two ways out.
                sharedScreenActionDelegateProvider {
                    state.ShowBoxDowngradeConfirmation(onAddMealsClicked = {})
                    state.ShowRecipePreview()
                    state.ShowSuccessfulUnskipDialog()
                    state.ShowSkipOrUnSubscriptionDrawer(Origin.ParentCategory)
                    state.ShowCustomizationDrawer()
                    state.ShowSoldOutConfirmation()
                    state.ShowPaymentValidationScreen()
                    state.ShowAgeVerification()
                    state.StopTracing()
                    state.MealChoiceIsDone(closeFragment = ::exitBrowseFlow, navigateToCrossSelling = ::navigateToCrossSelling)
                }
            }
            // Kept in composeView so onDestroyView can clear this view.
            updateWindowInsetsForVanillaIceCreamAndAbove(false)
            // The view is created here, so composeView is only set from this point; onDestroyView
            // relies on it being set.
            composeView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing ids read as empty strings, and a null subcategory from show() also becomes an
        // empty string here.
        val parentCategoryId = requireArguments().getString("parent_category_id", "")
        val subCategoryId = requireArguments().getString("sub_category_id", "")
        // The first load comes before the init events below, so the Load event for the category
        // from the arguments is the first event the store gets.
        loadData(
            parentCategoryId = parentCategoryId,
            subcategoryId = subCategoryId,
            scrollToIndex = requireArguments().getIntOrNull("scroll_to_index")
        )
        // The init events all use the same lazily built weekId, and the voucher event sends only
        // its subscription id.
        composeTeaScreen.accept(RecipeCardUiEvent.Init(weekId = weekId))
        composeTeaScreen.accept(ConfirmationToastUiEvent.Init)
        composeTeaScreen.accept(RecipeCardUiEvent.SubscribeToAddonSubscriptionConsumerEvents(origin = Origin.ParentCategory))
        composeTeaScreen.accept(StickyPillUiEvent.InitStickyPillInfo(weekId = weekId))
        composeTeaScreen.accept(CrossSellingNavigationUiEvent.ProvideNavigation)
        composeTeaScreen.accept(VoucherUiEvent.ApplyAdditionalVoucher(subscriptionId = weekId.subscriptionId))
        composeTeaScreen.accept(InteractionsStateUiEvent.Init(weekId = weekId))
    }

    // -1 marks a missing index.
    private fun Bundle.getIntOrNull(key: String): Int? {
        // Bundle.getInt returns the default for a missing key and also for a key stored as null,
        // which is how show() stores an absent index. A caller passing -1 itself is therefore read
        // as no index at all.
        val value = getInt(key, -1)
        return if (value == -1) null else value
    }

    /**
     * Only BROWSE_ROOT counts as root, and dismiss also falls back to it when no origin is known.
     */
    private fun isRoot(origin: BrowseByCategoriesRoute.Origin): Boolean =
        origin == BrowseByCategoriesRoute.Origin.BROWSE_ROOT

    override fun onDestroyView() {
        super.onDestroyView()
        // composeView is lateinit and set in onCreateView, so it is initialised by the time this
        // runs.
        composeView.removeAllViews()
        // Dispose is called each time the view is destroyed, not only when the fragment is
        // destroyed.
        selectionChangesProvider.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds the dialog, so setStyle must run here,
        // before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Theme_ZendeMex_DialogFullScreen)

        // The shared screen delegate gets the child manager, so the dialogs it shows belong to
        // this fragment and not to its parent.
        val fragmentManager = childFragmentManager
        // Binding reads weekId here for the first time, which is why arguments must already be set
        // when the fragment is created.
        sharedScreenActionDelegateProvider.bind(
            composeTeaScreen,
            weekId,
            fragmentManager
        )
        sharedRecipeCardActionListener.bind(composeTeaScreen, weekId)
        subscriptionActionListener.bind(composeTeaScreen, weekId, Origin.ParentCategory)
        sharedAnalyticsActionListener.bind(composeTeaScreen, weekId)
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        // updateSystemUiVisibility returns a nullable Boolean; both false and a missing window
        // count as not true, and with no window the clearFlags call does nothing.
        if (requireDialog().window?.updateSystemUiVisibility() != true) {
            requireDialog().window?.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun exitBrowseFlow(result: BrowseByCategoriesRoute.BrowseCategoryResult) {
        // The key and bundle entry are fixed strings, so whoever listens on the parent manager
        // must use these same keys to get the result.
        parentFragmentManager.setFragmentResult(
            "BBC_PARENT_FRAGMENT_REQUEST_KEY",
            bundleOf("BBC_PARENT_FRAGMENT_RESULT_KEY" to result)
        )
        // Calls super.dismiss and not dismiss, because the overridden dismiss calls back into this
        // method for non-root origins and would repeat the call without end.
        super.dismiss()
    }

    /**
     * Whatever result the order summary sends back is passed to exitBrowseFlow, so it always ends
     * the browse flow with that result.
     */
    private fun openEditableOrderSummary() {
        categoryRedirect.openEditableOrderSummary(
            step = EditableOrderSummaryLauncherStep.PARENT_CATEGORY_CONFIRM,
            weekId = weekId,
            resultListener = ::exitBrowseFlow
        )
    }

    /**
     * Analytics are sent first, reading hasChanges before the confirm event goes to the store, and
     * they report BROWSE_PARENT_CATEGORY instead of the screen field.
     */
    private fun confirmOrder() {
        sharedAnalyticsActionListener.onMainCTAClicked(
            screen = Screen.BROWSE_PARENT_CATEGORY,
            displayModule = DisplayModule.MARKET_HEADER,
            hasChanges = selectionChangesProvider.hasChanges
        )
        composeTeaScreen.accept(SaveSelectionUiEvent.ConfirmOrderClick(weekId))
    }

    /**
     * The drawer's choice comes back through handleCategoryDrawerResult and reloads this same
     * fragment without opening a new one.
     */
    private fun openDrawerCategory() {
        categoryRedirect.openCategoryDrawer(
            weekId = weekId,
            resultListener = ::handleCategoryDrawerResult
        )
    }

    private fun handleCategoryDrawerResult(result: CategoryDrawerRoute.Result) {
        // A drawer choice never passes a scroll index, so a reload from the drawer starts without
        // one.
        loadData(parentCategoryId = result.parentId, subcategoryId = result.handle)
    }

    private fun loadData(
        parentCategoryId: String,
        subcategoryId: String,
        scrollToIndex: Int? = null
    ) {
        // The fields are updated before the Load event is sent, so the event and any later voucher
        // analytics use the same ids.
        this.parentCategoryId = parentCategoryId
        this.subcategoryId = subcategoryId
        composeTeaScreen.accept(ParentCategoryUi.Load(weekId, this.parentCategoryId, this.subcategoryId, scrollToIndex))
    }

    private fun navigateToCrossSelling() {
        // Cross-selling is shown on the parent manager, next to this fragment instead of inside
        // it, using the raw week and subscription ids.
        CrossSellingFragment.show(
            fragmentManager = parentFragmentManager,
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId
        )

        // Registered right after the show call, and the cross-selling result is then forwarded to
        // exitBrowseFlow on this fragment.
        setResultListener(parentFragmentManager, ::exitBrowseFlow)
    }

    private fun setResultListener(
        fragmentManager: FragmentManager,
        onResult: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit
    ) {
        // Uses the last ParentCategoryFragment in the manager, which may be another stacked
        // instance, as the lifecycle owner; if none is found, no listener is registered. The
        // listener is removed when that fragment's view is destroyed.
        fragmentManager.fragments.filterIsInstance<ParentCategoryFragment>().lastOrNull()
            ?.let {
                // FragmentManager keeps one listener per request key, so a second navigation to
                // cross-selling replaces the listener set the first time.
                fragmentManager.setFragmentResultListener(
                    "BBC_CROSS_SELLING_FRAGMENT_REQUEST_KEY",
                    it.viewLifecycleOwner
                ) { _, bundle ->
                    val result = bundle.categoryResult()
                    // For example, Dismiss.Self from cross-selling is ignored and this screen
                    // stays open, while any other non-null result closes it by passing that result
                    // to exitBrowseFlow.
                    if (result !is BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss)
                        result?.let(onResult)
                }
            }
    }

    /**
     * Returns the same lazily built WeekId that every event and listener binding uses.
     */
    override fun weekId(): WeekId = weekId

    override fun screenSource(): ScreenSource = ScreenSource.PARENT_CATEGORY

    private fun Bundle.categoryResult(): BrowseByCategoriesRoute.BrowseCategoryResult? {
        // The safe cast returns null if the key is missing or holds some other type, and
        // setResultListener then drops the result.
        return getSerializable("BBC_CROSS_SELLING_FRAGMENT_RESULT_KEY")
                as? BrowseByCategoriesRoute.BrowseCategoryResult
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // The window is null-checked, so a dialog without a window keeps its default
            // navigation bar color.
            it.window?.setNavigationBarColor(
                ContextCompat.getColor(it.context, R.color.elevation_level_2)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the two listeners bound in onCreate that expose onClear, once the fragment itself
        // is destroyed.
        sharedAnalyticsActionListener.onClear()
        subscriptionActionListener.onClear()
    }

    override fun lifecycleOwner(): LifecycleOwner {
        // Returns the view lifecycle, which ends in onDestroyView; Fragment throws if this is read
        // while no view exists.
        return viewLifecycleOwner
    }

    companion object {

        fun show(
            storeTrace: StoreLoadTracer,
            fragmentManager: FragmentManager,
            weekId: String,
            subscriptionId: String,
            parentCategoryId: String,
            subcategoryId: String? = null,
            scrollToIndex: Int? = null,
            origin: BrowseByCategoriesRoute.Origin = BrowseByCategoriesRoute.Origin.BROWSE_ROOT
        ) {
            // The trace starts before the transaction, and commit only schedules it, so the trace
            // also covers the time until the fragment is actually added.
            storeTrace.onStartAction(Source.CATEGORY_DETAILS)

            val fragment = instance(weekId, subscriptionId, parentCategoryId, subcategoryId, scrollToIndex, origin)
            // The fragment is added without a container, so it shows only as its dialog, and the
            // back-stack entry lets back navigation pop it.
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(fragment, ParentCategoryFragment::class.java.simpleName)
                addToBackStack(null)
            }.commit()
        }

        private fun instance(
            weekId: String,
            subscriptionId: String,
            parentCategoryId: String,
            subcategoryId: String?,
            scrollToIndex: Int?,
            origin: BrowseByCategoriesRoute.Origin
        ) = ParentCategoryFragment().apply {
            // The origin is stored as its enum name and parsed back in dismiss. Null subcategory
            // and scroll index values are put in as nulls, which later read as an empty string and
            // as no index.
            arguments = bundleOf(
                "week_id" to weekId,
                "subscription_id" to subscriptionId,
                "parent_category_id" to parentCategoryId,
                "sub_category_id" to subcategoryId,
                "scroll_to_index" to scrollToIndex
            ).also { it.putString("origin", origin.name) }
        }
    }
}
