/*
 * Shows a full-screen, non-cancelable dialog where the user edits one week's meal selection,
 * rendered with Compose and backed by a store built from an injected reducer and middleware
 * delegate. Compose callbacks either send events into that store through composeTeaScreen or go to
 * injected shared listeners. Those listeners are bound to the same screen and week in onCreate,
 * before any view exists. onViewCreated may first open a parent category page named in the
 * arguments, then sends the start-up events. Child pages (parent category, cross selling) are
 * shown on the parent fragment manager, and their results come back through fragment result
 * listeners that can chain to another page or close this screen through closeFragment.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu

import com.zendemex.core.browsebycategories.widgets.shared.model.Origin as BrowseOrigin
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipUiEvent
import com.zendemex.features.browsebycategories.ui.shared.composable.OverlayComponent
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.StoreBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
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
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillUiEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherUiEvent
import com.zendemex.features.browsebycategories.ui.screen.DiscardListener
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedRecipeCardActionListener
import com.zendemex.features.browsebycategories.ui.screen.SharedScreenActionDelegateProvider
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryFragment
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingFragment
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable.EditableMenuScreen
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware.EditableMenuMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuUi
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.DiscardConfirmationActions
import com.zendemex.features.browsebycategories.ui.shared.composable.BackButtonListenerEffect
import com.zendemex.features.browsebycategories.ui.shared.featurecategoriescarousel.model.FeatureCategoryCarouselActions
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.presentation.extensions.updateWindowInsetsForVanillaIceCreamAndAbove
import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult
import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss
import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone
import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult.Navigate
import com.zendemex.route.BrowseByCategoriesRoute.Origin
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.sharedui.view.composable.updateSystemUiVisibility
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
internal class EditableMenuFragment : Hilt_EditableMenuFragment(), WeekIdProvider, ScreenSourceProvider,
    AddonSubscriptionResultListener {

    /**
     * Given to the store in createStore together with the reducer.
     */
    @Inject
    lateinit var middlewareDelegate: EditableMenuMiddlewareDelegate

    /**
     * Bound in onCreate to the TEA screen, week and child fragment manager. It is then invoked in
     * setContent with a block that reacts to state flags.
     */
    @Inject
    lateinit var sharedScreenActionDelegateProvider: SharedScreenActionDelegateProvider

    /**
     * Read for hasChanges when the main confirm action is pressed, and disposed in onDestroy.
     */
    @Inject
    lateinit var selectionChangesProvider: SelectionChangesProvider

    @Inject
    lateinit var loyaltyPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    /**
     * Given to the store in createStore as the function that turns accepted events into new
     * BrowseState values.
     */
    @Inject
    lateinit var reducer: BrowseCategoryReducer

    @Inject
    lateinit var storeBenefitBannerComposableProvider: StoreBenefitBannerComposableProvider

    @Inject
    lateinit var categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider

    /**
     * Receives taps from the recipe list cards. It is bound in onCreate to the same screen and
     * week, so its events reach this fragment's store.
     */
    @Inject
    lateinit var sharedRecipeCardActionListener: SharedRecipeCardActionListener

    /**
     * Target of the analytics callbacks built in setContent and of confirmOrder. It is bound in
     * onCreate and cleared in onDestroy.
     */
    @Inject
    lateinit var sharedAnalyticsActionListener: SharedAnalyticsActionListener

    /**
     * Opens the category drawer, whose pick comes back through handleCategoryDrawerResult.
     */
    @Inject
    lateinit var categoryRedirect: CategoryRedirect

    /**
     * Runs the close flow for the toolbar and back button, and is disposed in onDestroy.
     */
    @Inject
    lateinit var discardListener: DiscardListener

    /**
     * Handed to each ParentCategoryFragment shown from navigateToParentCategory.
     */
    @Inject
    lateinit var storeLoadTracer: StoreLoadTracer

    /**
     * Analytics screen attached to the events and listener calls made from this fragment.
     */
    private val screen = Screen.STOREFRONT

    /**
     * Built on first access from the arguments written by instance, with the defaults given here
     * for missing or null keys. The first read is in onCreate, so arguments must be set before the
     * fragment is created, otherwise requireArguments throws.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            id = requireArguments().getString("week_id", ""),
            subscriptionId = requireArguments().getString(
                "subscription_id",
                ""
            )
        )
    }

    /**
     * Tag of this week's order summary sheet, for example week id 42 gives
     * editable_summary_bottom_sheet42. dismissEditableOrderSummaryBottomSheet looks the sheet up
     * by this tag.
     */
    private val editableOrderSummaryFragmentTag: String by lazy {
        "editable_summary_bottom_sheet" + weekId.id
    }

    /**
     * Takes a factory rather than a store, tied to the fragment lifecycle. createStore reads the
     * lateinit injected reducer and middleware, so it must not run before injection.
     */
    private val browseStoreHolder = LifecycleAwareStoreHolder(
        lifecycle = lifecycle,
        storeFactory = ::createStore
    )
    /**
     * The UI's single link to the held store: states() gives the observed state and accept()
     * dispatches events.
     */
    private val composeTeaScreen = ComposeTeaScreen(browseStoreHolder)
    /**
     * Assigned at the end of onCreateView and cleared in onDestroyView.
     */
    private lateinit var composeView: ComposeView

    /**
     * Opens a parent category page at start only when the arguments name a category. The origin is
     * matched by enum name, as written by instance through origin.name. A null or unknown name
     * matches no entry and falls back to BROWSE_ROOT.
     */
    private fun navigateToParentCategoryIfNeeded() {
        val parentCategory = requireArguments().getString("category_id", "")
        if (parentCategory.isNotEmpty()) {
            navigateToParentCategory(
                parentCategoryId = parentCategory,
                subcategoryId = requireArguments().getString("sub_category_id"),
                origin = requireArguments().getString("origin").let { string ->
                    Origin.values().find { it.name == string } ?: Origin.BROWSE_ROOT
                }
            )
        }
    }

    /**
     * The store starts from BrowseState.EMPTY and changes only as the reducer handles events,
     * starting with those accepted in onViewCreated.
     */
    private fun createStore(): BaseStore<BrowseEvent, BrowseState, BrowseCommand> =
        BaseStore(
            initialState = BrowseState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate,
        )

    /**
     * Builds the whole screen as a full-size ComposeView. State comes from
     * composeTeaScreen.states(), so each state change recomposes the content. Every callback ends
     * in composeTeaScreen.accept, an injected listener or a navigation method of this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Delegated local: lambdas below that read state.categoryId or state.subcategoryId
                // get the value current when they run.
                val state by composeTeaScreen.states()
                val tabRowHeight = remember { mutableStateOf(0.dp) }

                // One analytics action set is shared by the screen and the bottom overlay, all
                // tagged with this fragment's screen. Add and quantity events also carry the
                // current category and subcategory from state.
                val editableMenuAnalyticsActions = StoreAnalyticsAction(
                    onSwipeSubCategory = {
                        sharedAnalyticsActionListener.onSwipeSubCategory(screen)
                    },
                    onSwipeCrossSellingCarousel = { categoryId, subcategoryId ->
                        sharedAnalyticsActionListener.onSwipeCrossSellingCarousel(
                            screen,
                            categoryId,
                            subcategoryId
                        )
                    },
                    onScrolledToEnd = {
                        sharedAnalyticsActionListener.onScrolledToEnd(
                            screen = screen
                        )
                    },
                    onParentCategoryClick = { info ->
                        with(info) {
                            // Rebuilds the click info with only the parent-level fields: id,
                            // label, position and preset.
                            sharedAnalyticsActionListener.onParentCategoryClick(
                                BrowseClickActionInfo(
                                    categoryId = categoryId,
                                    categoryLabel = categoryLabel,
                                    position = position,
                                    subscriptionPreset = subscriptionPreset
                                )
                            )
                        }
                    },
                    onSubCategoryClick = { info ->
                        with(info) {
                            // For subcategory clicks the subcategory id, label and parent position
                            // are copied as well, and the screen is passed alongside.
                            sharedAnalyticsActionListener.onSubCategoryClick(
                                BrowseClickActionInfo(
                                    categoryId = categoryId,
                                    categoryLabel = categoryLabel,
                                    subcategoryId = subcategoryId,
                                    subcategoryLabel = subcategoryLabel,
                                    position = position,
                                    parentPosition = parentPosition,
                                    subscriptionPreset = subscriptionPreset
                                ),
                                screen
                            )
                        }
                    },
                    onAddMealButtonClicked = { position, mealChoiceId, foodItemUiElement, foodItemType ->
                        sharedAnalyticsActionListener.onAddMealButtonClicked(
                            screen = screen,
                            recipeUiPosition = position,
                            recipeId = mealChoiceId,
                            foodItemUiElement = foodItemUiElement,
                            foodItemType = foodItemType,
                            category = state.categoryId,
                            subCategory = state.subcategoryId
                        )
                    },
                    onChangeQuantityClicked = { position, mealChoiceId, foodItemUiElement, quantityChangeAction, foodItemType, isSuccess ->
                        if (isSuccess) {
                            // Only successful quantity changes are reported. When isSuccess is
                            // false, nothing is sent.
                            sharedAnalyticsActionListener.onChangeQuantityClicked(
                                screen = screen,
                                recipeUiPosition = position,
                                recipeId = mealChoiceId,
                                foodItemUiElement = foodItemUiElement,
                                quantityChangeAction = quantityChangeAction,
                                foodItemType = foodItemType,
                                category = state.categoryId,
                                subCategory = state.subcategoryId
                            )
                        }
                    },
                    onConfirmOrderClick = { confirmOrderClickInfo ->
                        sharedAnalyticsActionListener.onConfirmOrderClick(confirmOrderClickInfo, screen)
                    }
                )

                // Back presses are gated by state.isInteractionsEnabled. A handled press starts
                // the close flow with confirmation requested.
                BackButtonListenerEffect({ state.isInteractionsEnabled }) {
                    onCloseClick(requestConfirmation = true)
                }

                // The toolbar gets onCloseClick, openDrawerCategory and confirmOrder, and section
                // headers reuse the drawer for view all. Subcategory pills navigate within the
                // current state's category, using the pill's handle as the subcategory id.
                // Carousel quantity taps become RecipeCard events for this week.
                EditableMenuScreen(
                    state = state,
                    bottomSpacing = tabRowHeight.value,
                    toolbarActions = BrowseToolbarActions(
                        ::onCloseClick,
                        ::openDrawerCategory,
                        ::confirmOrder
                    ),
                    sectionHeaderActions = SectionHeaderActions(
                        onViewAllClick = ::openDrawerCategory
                    ),
                    onSubcategoryPillClickListener = { result ->
                        navigateToParentCategory(
                            parentCategoryId = state.categoryId,
                            subcategoryId = result.handle
                        )
                    },
                    featureCategoryCarouselActions = FeatureCategoryCarouselActions(
                        onFeaturedItemClick = { recipeId, position ->
                            composeTeaScreen.accept(
                                RecipeCardUiEvent.ShowRecipePreview(
                                    recipeId = recipeId,
                                    recipePosition = position,
                                    source = ProductDetailsFragmentRoute.Source.BROWSE_BY_CATEGORIES_CAROUSEL,
                                    category = state.categoryId,
                                    subCategory = state.subcategoryId
                                )
                            )
                        },
                        onCarouselItemIncreaseButtonClick = { recipeId ->
                            composeTeaScreen.accept(
                                RecipeCardUiEvent.RecipeCard.Increase(
                                    recipeId = recipeId,
                                    weekId = weekId
                                )
                            )
                        },
                        onCarouselItemDecreaseButtonClick = { recipeId ->
                            composeTeaScreen.accept(
                                RecipeCardUiEvent.RecipeCard.Decrease(recipeId, weekId)
                            )
                        },
                        onCarouselItemAddClick = { recipeId ->
                            composeTeaScreen.accept(
                                RecipeCardUiEvent.RecipeCard.Add(recipeId, weekId)
                            )
                        },
                        onCarouselItemClickBrowseAllTile = { parentCategoryId, subcategoryId ->
                            composeTeaScreen.accept(
                                AnalyticsUiEvent.CrossSellCarrouselBrowseAllTapped(
                                    weekId,
                                    parentCategoryId,
                                    subcategoryId,
                                    screen
                                )
                            )
                            navigateToParentCategory(parentCategoryId, subcategoryId)
                        },
                    ),
                    browseRecipeAction = BrowseRecipeActions(
                        onAddMealButtonClickListener = { model ->
                            sharedRecipeCardActionListener.onAddMealButtonClickListener(model)
                        },
                        onIncreaseButtonClickListener = { model ->
                            sharedRecipeCardActionListener.onIncreaseButtonClickListener(model)
                        },
                        onDecreaseButtonClickListener = { model ->
                            sharedRecipeCardActionListener.onDecreaseButtonClickListener(model)
                        },
                        onClickItem = { model ->
                            sharedRecipeCardActionListener.onClickItem(
                                id = model.recipeId,
                                position = model.recipePosition,
                                source = ProductDetailsFragmentRoute.Source.BROWSE_BY_CATEGORIES_LIST,
                                category = state.categoryId,
                                subCategory = state.subcategoryId
                            )
                        }
                    ),
                    discardConfirmationActions = DiscardConfirmationActions(
                        onKeepEditingClick = {
                            composeTeaScreen.accept(EditableMenuUi.ExitPage.KeepEditing)
                        },
                        onDiscardClick = {
                            composeTeaScreen.accept(EditableMenuUi.ExitPage.DiscardSelection(weekId))
                        }
                    ),
                    benefitBannerProvider = storeBenefitBannerComposableProvider,
                    categoryBannerComposableProvider = categoryBannerComposableProvider,
                    overlayContent = {
                        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                            // Pinned to the bottom of the screen. It confirms orders through the
                            // same confirmOrder as the toolbar and sends unskip events for this
                            // week and screen.
                            OverlayComponent(
                                state = state,
                                confirmationToastProvider = confirmationToastProvider,
                                weekId = weekId,
                                loyaltyFreeShippingPillComposableProvider = loyaltyPillComposableProvider,
                                analyticsActions = editableMenuAnalyticsActions,
                                onConfirmOrder = ::confirmOrder,
                                onUnskipClick = { composeTeaScreen.accept(UnskipUiEvent(weekId, screen)) },
                            )
                        }
                    },
                    analyticsActions = editableMenuAnalyticsActions,
                    onTopCarouselItemClick = { parentCategoryId, subcategoryId ->
                        navigateToParentCategory(parentCategoryId.orEmpty(), subcategoryId)
                    },
                    onFeedbackBarDismiss = {
                        composeTeaScreen.accept(EditableMenuUi.OnDismissFeedbackBar)
                    },
                    isEnabled = state.isInteractionsEnabled,
                )

                // Keyed on shouldExit, so the effect runs again whenever the flag changes. Only
                // the true case closes the dialog with Dismiss.Self.
                LaunchedEffect(state.shouldExit) {
                    if (state.shouldExit) {
                        closeFragment(Dismiss.Self)
                    }
                }

                // Shared screen actions can close this screen, open cross selling or hide the order summary sheet
                sharedScreenActionDelegateProvider {
                    // Adding meals from the box downgrade confirmation removes the order summary
                    // sheet found by this week's tag.
                    state.ShowBoxDowngradeConfirmation(onAddMealsClicked = ::dismissEditableOrderSummaryBottomSheet)
                    state.ShowRecipePreview()
                    state.ShowSuccessfulUnskipDialog()
                    // The skip or unsubscription drawer is opened with the root origin.
                    state.ShowSkipOrUnSubscriptionDrawer(BrowseOrigin.Root)
                    state.ShowCustomizationDrawer()
                    state.ShowSoldOutConfirmation()
                    state.ShowPaymentValidationScreen()
                    state.ShowAgeVerification()
                    state.StopTracing()
                    // When meal choice is done, the shared code receives closeFragment and
                    // navigateToCrossSelling to pick how the flow ends.
                    state.MealChoiceIsDone(closeFragment = ::closeFragment, navigateToCrossSelling = ::navigateToCrossSelling)
                }
            }
        }.also {
            // Applies the presentation layer's window inset handling to the built view before it
            // is returned.
            it.updateWindowInsetsForVanillaIceCreamAndAbove()
            composeView = it
        }
    }

    /**
     * Runs before onCreateView, so the style and cancel flag are in place before the dialog is
     * built. The shared listeners are also bound before any Compose callback can reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle affects only a dialog created after the call, which is why it sits here.
        setStyle(STYLE_NORMAL, R.style.Theme_ZendeMex_DialogFullScreen)
        // Back presses and outside touches do not cancel the dialog. Leaving goes through
        // onCloseClick or closeFragment.
        isCancelable = false

        // This is the first read of weekId, so the arguments are parsed here. The delegate gets
        // childFragmentManager, while the pages opened in this file use parentFragmentManager.
        sharedScreenActionDelegateProvider.bind(
            composeTeaScreen,
            weekId,
            childFragmentManager
        )
        sharedRecipeCardActionListener.bind(
            composeTeaScreen,
            weekId
        )
        sharedAnalyticsActionListener.bind(
            composeTeaScreen,
            weekId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the composition's child views from the ComposeView reference kept in composeView.
        composeView.removeAllViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These helpers live as long as the fragment, not its view, so they are released only when
        // the fragment is destroyed.
        discardListener.dispose()
        sharedAnalyticsActionListener.onClear()
        selectionChangesProvider.dispose()
    }

    /**
     * Shows a ParentCategoryFragment for this week and subscription on the parent fragment
     * manager, then listens for its result. By default the page opens with no subcategory or
     * scroll position and with the BROWSE_ROOT origin.
     */
    private fun navigateToParentCategory(
        parentCategoryId: String,
        subcategoryId: String? = null,
        scrollToIndex: Int? = null,
        origin: Origin = Origin.BROWSE_ROOT,
    ) {
        ParentCategoryFragment.show(
            storeTrace = storeLoadTracer,
            fragmentManager = parentFragmentManager,
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId,
            parentCategoryId = parentCategoryId,
            subcategoryId = subcategoryId,
            scrollToIndex = scrollToIndex,
            origin = origin,
        )

        // Registered again after each show. A fragment manager keeps one listener per request key,
        // so repeated navigation replaces the listener instead of stacking it. MealChoiceDone and
        // Dismiss results end in closeFragment.
        parentFragmentManager.setResultListener(
            "BBC_PARENT_FRAGMENT_REQUEST_KEY",
            "BBC_PARENT_FRAGMENT_RESULT_KEY",
            ::closeFragment
        )
    }

    /**
     * Same pattern as the parent category page: show the page on the parent manager, then route
     * its result through setResultListener with the cross selling keys.
     */
    private fun navigateToCrossSelling() {
        CrossSellingFragment.show(parentFragmentManager, weekId.id, weekId.subscriptionId)

        parentFragmentManager.setResultListener(
            "BBC_CROSS_SELLING_FRAGMENT_REQUEST_KEY",
            "BBC_CROSS_SELLING_FRAGMENT_RESULT_KEY",
            ::closeFragment
        )
    }

    /**
     * Registers the listener only if this manager holds an EditableMenuFragment, using the last
     * one found. If there is none, nothing is registered. The result is read from the bundle under
     * resultKey: MealChoiceDone goes to onResult, Navigate may chain to another page, Dismiss
     * closes this screen, and a missing or other value is ignored.
     */
    private fun FragmentManager.setResultListener(
        requestKey: String,
        resultKey: String,
        onResult: (BrowseCategoryResult) -> Unit
    ) {
        fragments.filterIsInstance<EditableMenuFragment>().lastOrNull()?.let {
            // Tied to that fragment's view lifecycle, so the listener is removed when its view is
            // destroyed. Results are delivered only while that lifecycle is at least started.
            setFragmentResultListener(requestKey, it.viewLifecycleOwner) { _, bundle ->
                val result: BrowseCategoryResult? = bundle.categoryResult(resultKey)
                when (result) {
                    is MealChoiceDone -> onResult(result)
                    is Navigate -> {
                        // BrowseRoot needs no navigation here. The other two screens open a page
                        // and register a fresh listener for it.
                        when (val screen = result.screen) {
                            is Navigate.Screen.BrowseRoot -> Unit // do nothing
                            is Navigate.Screen.CrossSelling -> {
                                navigateToCrossSelling()
                            }

                            is Navigate.Screen.ParentCategory -> {
                                navigateToParentCategory(
                                    screen.parentCategoryId, screen.subcategoryId
                                )
                            }
                        }
                    }

                    is Dismiss -> closeFragment(result)
                    else -> Unit
                }
            }
        }
    }

    /**
     * The as? cast turns a missing key or a value of another type into null, which the when in
     * setResultListener ignores.
     */
    private fun Bundle.categoryResult(resultKey: String): BrowseCategoryResult? =
        getSerializable(resultKey) as? BrowseCategoryResult

    /**
     * The optional parent category page is shown first. The start-up events are then dispatched,
     * each carrying the week or subscription id it needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigateToParentCategoryIfNeeded()

        composeTeaScreen.accept(ConfirmationToastUiEvent.Init)
        // The additional voucher is applied by subscription id rather than by the whole week id.
        composeTeaScreen.accept(
            VoucherUiEvent.ApplyAdditionalVoucher(weekId.subscriptionId)
        )
        composeTeaScreen.accept(EditableMenuUi.Init(weekId))
        composeTeaScreen.accept(RecipeCardUiEvent.Init(weekId))
        composeTeaScreen.accept(StickyPillUiEvent.InitStickyPillInfo(weekId))
        composeTeaScreen.accept(InteractionsStateUiEvent.Init(weekId))
        composeTeaScreen.accept(CrossSellingNavigationUiEvent.ProvideNavigation)
    }

    /**
     * Every exit path in this file ends here. The result is posted under the root request key, all
     * entries of the parent back stack are popped, and the dialog is dismissed.
     */
    private fun closeFragment(result: BrowseCategoryResult) {
        parentFragmentManager.setFragmentResult(
            "BBC_ROOT_FRAGMENT_REQUEST_KEY",
            bundleOf("BBC_ROOT_FRAGMENT_RESULT_KEY" to result)
        )
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The pop runs
        // asynchronously on the manager's next pass, not at once.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        dismiss()
    }

    private fun openEditableOrderSummary() {
        categoryRedirect.openEditableOrderSummary(
            step = EditableOrderSummaryLauncherStep.BROWSE_CONFIRM,
            weekId = weekId,
            resultListener = ::closeFragment
        )
    }

    /**
     * Reports the main call to action together with whether the selection has changes. Saving is
     * then left to the store through ConfirmOrderClick for this week.
     */
    private fun confirmOrder() {
        sharedAnalyticsActionListener.onMainCTAClicked(
            screen = Screen.STOREFRONT,
            displayModule = DisplayModule.STOREFRONT_HEADER,
            hasChanges = selectionChangesProvider.hasChanges
        )
        composeTeaScreen.accept(SaveSelectionUiEvent.ConfirmOrderClick(weekId = weekId))
    }

    private fun dismissEditableOrderSummaryBottomSheet() {
        // Does nothing when no fragment with this week's tag is in the parent manager. commit
        // schedules the removal rather than running it immediately.
        parentFragmentManager.findFragmentByTag(editableOrderSummaryFragmentTag)?.let {
            parentFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun onCloseClick(requestConfirmation: Boolean) {
        // The discard flow receives the requestConfirmation flag (true from the back button). Its
        // callback closes the dialog with Dismiss.Self.
        discardListener.startDiscardFlow(composeTeaScreen, requestConfirmation) {
            closeFragment(result = Dismiss.Self)
        }
    }

    private fun openDrawerCategory() {
        // The drawer tap is logged before the drawer opens. The chosen category comes back to
        // handleCategoryDrawerResult.
        composeTeaScreen.accept(AnalyticsUiEvent.CategoryDrawerTapped(weekId, screen))
        categoryRedirect.openCategoryDrawer(weekId, ::handleCategoryDrawerResult)
    }

    private fun handleCategoryDrawerResult(result: CategoryDrawerRoute.Result) {
        // The drawer's parentId and handle become the parent category and subcategory of the page
        // to open.
        navigateToParentCategory(
            parentCategoryId = result.parentId,
            subcategoryId = result.handle
        )
    }

    override fun onStart() {
        super.onStart()
        // Full-screen mode is dropped whenever the system UI update does not report true. This
        // includes the case with no window: null != true is true there, and the safe call then
        // skips clearFlags.
        if (requireDialog().window?.updateSystemUiVisibility() != true) {
            requireDialog().window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Lets shared components ask which week and subscription this screen edits.
     */
    override fun weekId(): WeekId = weekId

    /**
     * Shared components see this screen as the storefront.
     */
    override fun screenSource(): ScreenSource = ScreenSource.STOREFRONT

    /**
     * Returns the view lifecycle, which exists only between onCreateView and onDestroyView.
     * viewLifecycleOwner throws outside that window.
     */
    override fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    companion object {
        /**
         * Builds the fragment with its arguments. A null categoryId makes getString return its
         * default, so no parent category page opens at start.
         */
        fun instance(
            weekId: String,
            subscriptionId: String,
            origin: Origin,
            categoryId: String?,
            subcategoryId: String?
        ): EditableMenuFragment {
            return EditableMenuFragment().apply {
                arguments = bundleOf(
                    "week_id" to weekId,
                    "subscription_id" to subscriptionId,
                    "category_id" to categoryId,
                    "sub_category_id" to subcategoryId
                ).apply {
                    // The origin is stored by name and parsed back by name in
                    // navigateToParentCategoryIfNeeded.
                    putString("origin", origin.name)
                }
            }
        }
    }
}
