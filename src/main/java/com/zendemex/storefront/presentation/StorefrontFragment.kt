/*
 * Shows the storefront screen as a Compose view inside a Hilt-injected fragment, configured by the
 * argument bundle that instance() builds. onCreate fixes the selected WeekId from those arguments
 * and primes the view model. onCreateView collects three view-model flows and passes them, along
 * with the fragment itself, to StorefrontContent. Dismiss targets go through
 * handleNavigationState, whether they come from the view model or from browse-by-categories
 * results. Depending on the target, it closes the cart sheet, opens a parent category, or closes
 * the screen. Closing refreshes the view model, then either updates post-selection state or posts
 * a fragment result and clears the parent back stack.
 */
package com.zendemex.storefront.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zendemex.core.browsebycategories.widgets.analytics.RecipeInteractionsTracker
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.AnalyticsData
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.core.food.store.api.ui.StoreBackKeyHandler
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.features.food.storefront.R
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.toNavigationState
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.widgetframework.api.WidgetComposableFactory
import com.zendemex.widgetframework.api.composable.InteractionsStateLocalProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class StorefrontFragment :
    Hilt_StorefrontFragment(),
    WeekIdProvider,
    ScreenSourceProvider,
    AddonSubscriptionResultListener,
    StoreBackKeyHandler {
    /**
     * Replaced in onCreate from the arguments; weekId() returns it, and every route, dialog and
     * close intent built here reads it through weekId().
     */
    private var selectedWeekId: WeekId = WeekId("", "")

    @Inject
    lateinit var widgetComposableFactory: WidgetComposableFactory

    @Inject
    lateinit var recipeInteractionsTracker: RecipeInteractionsTracker

    @Inject
    internal lateinit var viewModel: StorefrontViewModel

    @Inject
    lateinit var weeklyNavBarComposableProvider: WeeklyNavBarComposableProvider

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var loyaltyPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider

    @Inject
    lateinit var successfulUnskipDialog: SuccessfulUnskipDialog

    @Inject
    lateinit var selectionChangesProvider: SelectionChangesProvider

    @Inject
    lateinit var cartClosePublisher: EditableOrderSummaryPublisher

    @Inject
    lateinit var isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Assigned in onCreateView and read in onDestroyView, so the view must have been created
     * before that teardown runs.
     */
    private lateinit var composeView: ComposeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the host activity's navigation bar; the safe call skips this when the fragment has
        // no activity yet.
        activity?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.elevation_level_2)
        // onHiddenChanged fires only on later show/hide transitions, so the initial visible state
        // has to be reported here.
        viewModel.onVisibilityChange(true) // First creation
        // requireArguments throws if no bundle was set; getString falls back to the empty default
        // when a key is absent or holds null.
        val weekId = requireArguments().getString(ARG_WEEK_ID, "")
        val subscriptionId = requireArguments().getString(ARG_SUBSCRIPTION_ID, "")
        selectedWeekId = WeekId(weekId, subscriptionId)
        viewModel.updateWeek()
        viewModel.openOnboardingDialog()
    }

    /**
     * Mirrors fragment show/hide into the view model; the screen-seen event is sent only when the
     * fragment becomes visible, not when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.onVisibilityChange(!hidden)
        if (!hidden) viewModel.callScreenSeenEvent()
    }

    /**
     * Builds a full-size ComposeView and keeps a reference to it in composeView for cleanup in
     * onDestroyView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // collectAsState recomposes the content on every emission of these three flows, so
                // UI changes follow the view model's state.
                val screenState = viewModel.screenStateFlow.collectAsState()
                val unskipSuccessState = viewModel.unskipSuccessStateFlow.collectAsState()
                val dismissTargetState = viewModel.dismissTargetFlow.collectAsState()

                // Interaction enabling for the widget tree is taken from the current screen state
                // on each recomposition.
                InteractionsStateLocalProvider(isInteractionEnabled = screenState.value.isInteractionEnabled) {
                    StorefrontContent(
                        storefrontFragment = this@StorefrontFragment,
                        screenStateCollector = screenState,
                        unskipSuccessStateCollector = unskipSuccessState,
                        navigationStateCollector = dismissTargetState
                    )
                }
            }
        }.also { composeView = it }

    /**
     * Releases view-bound resources only; the view model and the tracker outlive the view and are
     * handled in onDestroy or not at all here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        composeView.removeAllViews()
        selectionChangesProvider.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation: when a category argument is present the screen jumps
        // straight to that category and the additional voucher is not applied.
        if (navigateToParentCategoryIfNeeded().not()) {
            viewModel.applyAdditionalVoucher(weekId().subscriptionId)
        }

        // Independent of the category branch: any non-null box-voucher argument triggers
        // applyBoxVoucher.
        if (requireArguments().getString(ARG_BOX_VOUCHER) != null) {
            viewModel.applyBoxVoucher()
        }
    }

    /**
     * Returns true when the view model intercepts back, after asking it to close; false leaves the
     * back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        val shouldInterceptBackAction = viewModel.shouldInterceptBackAction()
        if (shouldInterceptBackAction) {
            viewModel.close()
        }
        return shouldInterceptBackAction
    }

    /**
     * The drawer's selection callback passes the chosen item's parentId and handle into the same
     * parent-category navigation used elsewhere.
     */
    internal fun openCategoryDrawer() {
        routeCoordinator.navigateTo(
            CategoryDrawerRoute(
                weekId = weekId().id,
                subscriptionId = weekId().subscriptionId,
            ) {
                navigateToParentCategory(
                    parentId = it.parentId,
                    subcategoryId = it.handle
                )
            }
        )
    }

    /**
     * Shown on the child fragment manager so it is tied to this fragment; "view cart" opens the
     * cart with viewModel.confirm as its callback, while keep-shopping and cancel do nothing.
     */
    internal fun showSuccessUnskipDialog(successUiModel: SuccessfulUnskipUiModel) {
        successfulUnskipDialog.invoke(
            fragmentManager = childFragmentManager,
            uiModel = successUiModel,
            analyticsData = AnalyticsData(
                weekId = weekId(),
                screen = Screen.STOREFRONT
            ),
            onViewCartClick = { viewModel.openCart(viewModel::confirm) },
            onKeepShoppingClick = {},
            onCancel = {}
        )
    }

    /**
     * Routes to payment verification for the current subscription, passing the workflow string
     * through unchanged.
     */
    internal fun openPaymentValidationDialog(paymentWorkflow: String) {
        routeCoordinator.navigateTo(
            PaymentUnskipVerificationRoute(
                subscriptionId = weekId().subscriptionId,
                workflow = paymentWorkflow
            )
        )
    }

    /**
     * Self and Discard only close the screen with the matching result, and Cart only closes the
     * order-summary sheet. MealChoiceDone does both, sheet first, and closes with its carried
     * data. BrowseRoot and CrossSelling are ignored here.
     */
    internal fun handleNavigationState(dismissTarget: DismissTarget?) {
        when (dismissTarget) {
            null -> Unit

            DismissTarget.Self -> closeFragment(BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Self)

            DismissTarget.Discard -> closeFragment(BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Discard)

            DismissTarget.Cart -> dismissEditableOrderSummaryBottomSheet()

            is DismissTarget.MealChoiceDone -> {
                dismissEditableOrderSummaryBottomSheet()
                closeFragment(dismissTarget.data)
            }

            is DismissTarget.Navigate -> when (val screen = dismissTarget.screen) {
                is DismissTarget.Navigate.Screen.BrowseRoot,
                is DismissTarget.Navigate.Screen.CrossSelling -> Unit

                is DismissTarget.Navigate.Screen.ParentCategory -> navigateToParentCategory(
                    parentId = screen.parentCategoryId,
                    subcategoryId = screen.subcategoryId
                )
            }
        }
    }

    /**
     * Asks the order-summary sheet for the current week to close, tagged as a completed selection.
     */
    private fun dismissEditableOrderSummaryBottomSheet() {
        cartClosePublisher.sendCloseIntent(
            weekId = weekId(),
            reason = EditableOrderSummaryPublisher.CloseIntent.Reason.SELECTION_DONE
        )
    }

    /**
     * For example, instance() with categoryId null stores null, getString returns the empty
     * default, nothing is opened and false is returned.
     */
    private fun navigateToParentCategoryIfNeeded(): Boolean {
        val parentCategoryId = requireArguments().getString(ARG_CATEGORY_ID, "")
        val hasParentCategory = parentCategoryId.isNotEmpty()
        if (hasParentCategory) {
            navigateToParentCategory(parentCategoryId, requireArguments().getString(ARG_SUB_CATEGORY_ID))
        }

        return hasParentCategory
    }

    /**
     * The result of the category screen is mapped back to a DismissTarget and fed into
     * handleNavigationState, so a category result can close this screen or open another parent
     * category.
     */
    private fun navigateToParentCategory(parentId: String, subcategoryId: String?) {
        routeCoordinator.navigateTo(
            BrowseByCategoriesRoute.Category(
                callerTag = StorefrontFragment::class.java.simpleName,
                weekId = weekId().id,
                subscriptionId = weekId().subscriptionId,
                categoryId = parentId,
                subCategoryId = subcategoryId,
                origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                onResult = { result ->
                    handleNavigationState(result.toNavigationState())
                }
            )
        )
    }

    /**
     * The steps run inside one lifecycle-scoped coroutine, so they are cancelled if the fragment
     * is destroyed first; refresh is called before either branch.
     */
    private fun closeFragment(result: BrowseByCategoriesRoute.BrowseCategoryResult) {
        lifecycleScope.launch {
            viewModel.refresh()
            if (isWeeklyNavigationExperimentEnabled()) {
                // The second argument is true only for a Dismiss.Discard result; every other
                // result, including MealChoiceDone data, passes false.
                viewModel.updatePostSelection(weekId().id, result is BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Discard)
            } else {
                // A listener on the parent fragment manager receives the result under this request
                // key, with the result bundled under the result key.
                parentFragmentManager.setFragmentResult(
                    "STOREFRONT_FRAGMENT_REQUEST_KEY",
                    bundleOf("STOREFRONT_FRAGMENT_RESULT_KEY" to result)
                )
                // With a null name and the inclusive flag, every entry on the parent's back stack
                // is popped, not just this fragment.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Pending recipe interaction events are flushed when the fragment itself is destroyed, not
     * when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        recipeInteractionsTracker.flushEvents()
    }

    override fun weekId(): WeekId = selectedWeekId

    override fun screenSource(): ScreenSource = ScreenSource.STOREFRONT

    /**
     * viewLifecycleOwner throws if called while the fragment has no view, so callers must use it
     * only between onCreateView and onDestroyView.
     */
    override fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    companion object {
        /**
         * Keys shared by instance() and the argument reads in onCreate, onViewCreated and
         * navigateToParentCategoryIfNeeded.
         */
        private const val ARG_WEEK_ID = "ARG_WEEK_ID"
        private const val ARG_SUBSCRIPTION_ID = "ARG_SUBSCRIPTION_ID"
        private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"
        private const val ARG_SUB_CATEGORY_ID = "ARG_SUB_CATEGORY_ID"
        private const val ARG_BOX_VOUCHER = "ARG_BOX_VOUCHER"

        /**
         * Optional values are stored as null when omitted; the readers treat a null category as
         * absent and read a null voucher as no voucher.
         */
        fun instance(
            weekId: String,
            subscriptionId: String,
            categoryId: String? = null,
            subcategoryId: String? = null,
            boxVoucher: String? = null
        ): StorefrontFragment = StorefrontFragment().apply {
            arguments = bundleOf(
                ARG_WEEK_ID to weekId,
                ARG_SUBSCRIPTION_ID to subscriptionId,
                ARG_CATEGORY_ID to categoryId,
                ARG_SUB_CATEGORY_ID to subcategoryId,
                ARG_BOX_VOUCHER to boxVoucher
            )
        }
    }
}
