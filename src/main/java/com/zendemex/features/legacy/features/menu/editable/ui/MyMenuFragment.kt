/*
 * Shows the editable menu for one delivery week as a RecyclerView list and serves as the view for
 * MyMenuPresenter, while also rendering state and effects from EditableMenuToolbarViewModel. The
 * week comes from the arguments that getInstance writes. It is parsed lazily and used for the
 * toolbar Init intent, the HelloShare sheet and the presenter's input params. Lifecycle work is
 * paired: the scroll listener is added in onStart and cleared in onStop, the toolbar subscription
 * is made in onResume and disposed in onPause, and the view model is cleared in onDestroy.
 * Deep-link calls go to EditableWeekDeepLinksDelegate, and pending deep-link callbacks run once
 * when showMenu is called.
 */
package com.zendemex.features.legacy.features.menu.editable.ui

import com.zendemex.legacy.mvp.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.food.skippedstore.api.ui.analytics.view.SkippedStorePreview
import com.zendemex.core.food.store.api.ui.StoreBackKeyHandler
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.HelloShareBottomSheetFragment
import com.zendemex.design.extensions.toDimension
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FMyMenuPageBinding
import com.zendemex.features.legacy.features.editmodetoolbar.ui.EditableMenuToolbarViewModel
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarEffects
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.features.legacy.features.menu.editable.ui.api.EditableWeekDeepLinks
import com.zendemex.features.legacy.features.menu.editable.ui.model.params.RecipePreviewParams
import com.zendemex.features.legacy.features.menu.editable.ui.view.MyMenuAdapter
import com.zendemex.features.legacy.features.menu.editable.ui.view.delegate.EditableWeekDeepLinksDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.view.scroll.InstantScrollStrategy
import com.zendemex.features.legacy.features.menu.editable.ui.view.scroll.ScrollStrategy
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesCallbacksListener
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import com.zendemex.features.menuviewinterface.ui.view.earlycheckin.MenuViewInterfaceListItemSpacingDelegate
import com.zendemex.sharedui.view.AddonCarouselBottomPaddingDecoration
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.MealCompletionDrawerRoute
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.MviView
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.system.services.AccessibilityHelper
import com.zendemex.system.services.implementation.InAppReviewManagerImpl
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MyMenuFragment : Hilt_MyMenuFragment(R.layout.f_my_menu_page), MyMenuContract.View, EditableWeekDeepLinks,
    MyDeliveriesCallbacksListener,
    ScreenSourceProvider, WeekIdProvider, MviView<EditableMenuToolbarState, EditableMenuToolbarEffects> {

    /**
     * Returns the injected presenter; because the field is lateinit, calling this before injection
     * throws UninitializedPropertyAccessException.
     */
    override fun getPresenter(): MyMenuPresenter = myMenuPresenter

    /**
     * Parsed on first read and then cached for the fragment's life; requireArguments throws if no
     * arguments were set, and a missing delivery_date_id fails requireNotNull.
     */
    private val weekId by lazy { parseWeekIdFromArguments() }

    @Inject
    lateinit var menuViewInterfaceListItemSpacingDelegate: MenuViewInterfaceListItemSpacingDelegate


    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var editableWeekDeepLinksDelegate: EditableWeekDeepLinksDelegate

    @Inject
    lateinit var inAppReviewManager: InAppReviewManagerImpl

    @Inject
    lateinit var myMenuPresenter: MyMenuPresenter

    @Inject
    lateinit var toolbarViewModel: EditableMenuToolbarViewModel

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var benefitDrawer: BenefitDrawerFeature

    @Inject
    lateinit var accessibilityHelper: AccessibilityHelper

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val binding by viewBinding(FMyMenuPageBinding::bind)
    /**
     * Kept outside the view lifecycle, so one adapter instance is created once and reattached
     * whenever the view is created again.
     */
    private var myMenuAdapter: MyMenuAdapter? = null
    /**
     * Replaced on every initRecyclerView and kept here so scrollToTopOnViewMode can scroll without
     * looking it up from the RecyclerView.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var toolbarDisposable: Disposable? = null
    private var editableOrderSummaryDisposable: Disposable? = null

    /**
     * No backing field: reads and writes go straight to the delegate, so a callback stored by
     * either side is seen by the other.
     */
    override var openMegaAddonsDeeplinkCallback: (() -> Unit)?
        get() = editableWeekDeepLinksDelegate.openMegaAddonsDeeplinkCallback
        set(value) {
            editableWeekDeepLinksDelegate.openMegaAddonsDeeplinkCallback = value
        }

    override var scrollToAddonDeeplinkCallback: (() -> Unit)?
        get() = editableWeekDeepLinksDelegate.scrollToAddonDeeplinkCallback
        set(value) {
            editableWeekDeepLinksDelegate.scrollToAddonDeeplinkCallback = value
        }

    /**
     * Null when the parent is not a MyDeliveriesFragment, and then every call made through it is
     * silently skipped.
     */
    private fun getMyDeliveriesListener() = (parentFragment as? MyDeliveriesFragment)?.myMenuListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, binding the delegate to the presenter and to this fragment
        // as its deep-link host.
        editableWeekDeepLinksDelegate.bind(myMenuPresenter, this)
        // The decoration's two paddings are resolved to pixels from spacing_sm_2 and spacing_md_2
        // here, before the delegate receives them.
        menuViewInterfaceListItemSpacingDelegate.bind(
            recyclerViewRecipes = binding.recyclerViewRecipes,
            menuViewInterfaceMyMenuListener = myMenuPresenter,
            itemDecoration = AddonCarouselBottomPaddingDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_sm_2),
                resources.getDimensionPixelSize(R.dimen.spacing_md_2),
            ),
        )
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // A new listener is made on each start; it forwards scroll events to the presenter's
        // onScroll.
        val scrollListener = MyMenuOnScrollListener(myMenuPresenter::onScroll)
        binding.recyclerViewRecipes.addOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes before sending Init, so state and effects caused by Init reach render and
        // handleEffect; the subscription is disposed in onPause, so nothing is delivered while
        // paused.
        toolbarDisposable = bind(toolbarViewModel)
        toolbarViewModel.userIntent(EditableMenuToolbarIntent.Init(weekId))
    }

    override fun onPause() {
        super.onPause()
        toolbarDisposable?.dispose()
        editableOrderSummaryDisposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
        // clearOnScrollListeners removes every scroll listener on the list, not only the one added
        // in onStart.
        binding.recyclerViewRecipes.clearOnScrollListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared with the fragment rather than with its view, so the view model outlives view
        // recreation.
        toolbarViewModel.clear()
    }

    override fun render(state: EditableMenuToolbarState) {
        // Only the HelloShare slider model in the state is used here; it is handed on through
        // consume to showHelloShareFreebieBottomSheet.
        state.helloShareSliderUiModel.consume { helloShareSliderUiModel ->
            showHelloShareFreebieBottomSheet(helloShareSliderUiModel)
        }
    }

    override fun handleEffect(effect: EditableMenuToolbarEffects) {
        when (effect) {
            is EditableMenuToolbarEffects.ScrollToTop -> scrollToTop()
            is EditableMenuToolbarEffects.ShowMealChoiceSuccessMessage -> {
                showMealChoiceSuccessMessage()
            }
            is EditableMenuToolbarEffects.ShowPaymentMethodUpdate -> openChangePaymentMethodScreen(
                effect.subscriptionId,
                effect.workflow,
            )
            is EditableMenuToolbarEffects.ShowAppReviewDialog -> {
                // requireActivity throws if the fragment is detached when the effect arrives; both
                // result callbacks passed below are empty, so the review outcome is ignored.
                val activity = requireActivity()

                inAppReviewManager.startPlayStoreReviewActivity(
                    activity,
                    {},
                    {},
                )
            }
            is EditableMenuToolbarEffects.ShowMealCompletionDrawer -> {
                // The route uses the week carried by the effect, not the fragment's own weekId.
                navigateTo(
                    MealCompletionDrawerRoute(
                        weekId = effect.weekId.id,
                        subscriptionId = effect.weekId.subscriptionId,
                    ),
                )
            }
        }
    }

    private fun showMealChoiceSuccessMessage() {
        getMyDeliveriesListener()?.showMealChoiceSuccessMessage()
    }

    /**
     * Returns the RecyclerView, the result of the apply block below. Most adapter callbacks are
     * presenter method references; the skipped-market callback wraps its argument in
     * SkippedStorePreview.Market first.
     */
    private fun initRecyclerView(): RecyclerView = with(binding) {
        if (myMenuAdapter == null) {
            myMenuAdapter = MyMenuAdapter(
                onMenuViewInterfaceListener = myMenuPresenter,
                onExtraMealsPromoCardClick = myMenuPresenter::onExtraMealsPromoCardClick,
                onExtraMealsPromoCardCloseClick = myMenuPresenter::onExtraMealsPromoCardCloseClick,
                onResizeDeliveryClick = this@MyMenuFragment::onResizeDeliveryClick,
                onPreselectionBannerClickListener = myMenuPresenter::onPreMealSelectionCardClick,
                onMenuViewInterfaceMarketCtaClick = myMenuPresenter::onShopToMarketClick,
                onMenuViewInterfaceSkippedMarketCtaClick = { myMenuPresenter.onSkippedStoreClick(SkippedStorePreview.Market(it)) },
                onMenuViewInterfaceMarketCardClick = myMenuPresenter::onShopToMarketCardClick,
            )
        }
        recyclerViewRecipes.apply {
            // also copies the new manager into the fragment field, because inside apply the bare
            // name refers to the RecyclerView's property.
            layoutManager = LinearLayoutManager(requireContext()).also { this@MyMenuFragment.layoutManager = it }
            adapter = myMenuAdapter
            // Tells the RecyclerView that adapter content changes do not change its own size, so
            // it can skip a full relayout on item updates.
            setHasFixedSize(true)
            // Removing the animator turns off the default change, move, add and remove animations
            // when setItems updates the list.
            itemAnimator = null
        }
    }

    override fun screenSource(): ScreenSource {
        return ScreenSource.MY_MENU
    }

    override fun weekId(): WeekId {
        return weekId
    }

    /**
     * The presenter reports the new SKU through the lambda, and the fragment passes it to the
     * parent listener, if there is one.
     */
    internal fun onResizeDeliveryClick() {
        myMenuPresenter.onResizeDeliveryClick { newSku ->
            getMyDeliveriesListener()?.onDeliverySizeUpdated(newSku)
        }
    }

    override fun scrollToTopOnViewMode() {
        // Posted so the scroll runs after any pending layout; position 0 with offset 0 puts the
        // first item flush with the top edge.
        binding.recyclerViewRecipes.post { layoutManager?.scrollToPositionWithOffset(0, 0) }
        getMyDeliveriesListener()?.expandNavigation()
    }

    override fun showMenu() {
        binding.recyclerViewRecipes.visibility = View.VISIBLE
        // Deep-link callbacks run only after the list has been made visible, so scrolls and opens
        // act on a shown menu.
        invokeDeeplinkCallbacks()
    }

    override fun showProgress(show: Boolean) {
        // Returns early when the progress view is already in the requested state, so repeated
        // calls do not restart show or hide.
        val isProgressShown = binding.progressView.isVisible
        if (show == isProgressShown) {
            return
        }
        if (show) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }
    }

    override fun setItems(listItemUiModel: List<ListItemUiModel>) {
        myMenuAdapter?.setItems(listItemUiModel)
    }

    override fun openRecipePreview(params: RecipePreviewParams) {
        navigateTo(
            ProductDetailsFragmentRoute(
                deliveryDateId = params.weekId.id,
                recipeId = params.recipeId,
                recipePosition = RecipePosition(params.recipePosition),
                subscriptionId = params.weekId.subscriptionId,
                footerType = params.recipePreviewFooterType,
                source = params.source,
            ),
        )
    }

    override fun scrollToTop() {
        editableWeekDeepLinksDelegate.scrollToTop()
    }

    override fun openMegaAddons(groupType: String) {
        editableWeekDeepLinksDelegate.openMegaAddons(groupType)
    }

    override fun openStore(weekId: WeekId) {
        myMenuPresenter.openStorefront(weekId.id)
    }

    override fun scrollToRecipeLabel(labelHandle: String) {
        editableWeekDeepLinksDelegate.scrollToRecipeLabel(labelHandle)
    }

    override fun goToBrowseCategory(weekId: WeekId, category: String, subcategory: String?) {
        editableWeekDeepLinksDelegate.goToBrowseCategory(weekId, category, subcategory)
    }

    override fun bindErrorPlaceholderView(model: ErrorPlaceholderUiModel) {
        // The list and the progress view are hidden before the placeholder is shown, so only the
        // error state is visible.
        binding.recyclerViewRecipes.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.viewMyMenuErrorPlaceholder.apply {
            visibility = View.VISIBLE
            bind(model)
            // The listener is set again on every bind; each refresh goes to the presenter.
            setOnRefreshListener { myMenuPresenter.onRefreshClick() }
        }
    }

    override fun hideErrorPlaceholderView() {
        // Only the placeholder and the list are switched here, so the progress view stays GONE
        // until showProgress(true) shows it.
        binding.viewMyMenuErrorPlaceholder.visibility = View.GONE
        binding.recyclerViewRecipes.visibility = View.VISIBLE
    }

    override fun onSnackBarVisibilityChange(visible: Boolean) {
        menuViewInterfaceListItemSpacingDelegate.onBottomPaddingChange(visible)
    }

    // Each pending deeplink callback runs once and is then cleared
    private fun invokeDeeplinkCallbacks() {
        // The addon scroll runs before the mega-addons screen opens; setting each property to null
        // also clears it in the delegate.
        scrollToAddonDeeplinkCallback?.invoke()
        scrollToAddonDeeplinkCallback = null
        openMegaAddonsDeeplinkCallback?.invoke()
        openMegaAddonsDeeplinkCallback = null
    }

    override fun onBackPressed(): Boolean {
        // Takes the last fragment in the activity's fragment manager; if the list is empty or that
        // fragment is not a StoreBackKeyHandler, it returns false, which means the press is not
        // handled.
        return getTopFragmentAsBackKeyHandler()?.onBackPressed() ?: false
    }

    override fun onSelectionDiscarded() {
        scroll(InstantScrollStrategy.toTop())
    }

    override fun onBrowseResult(weekId: WeekId) {
        // The week comes from the browse result and can differ from this fragment's own week.
        toolbarViewModel.userIntent(EditableMenuToolbarIntent.MealChoiceDone(weekId))
    }

    override fun showSingleWeekView(
        singleWeekEnabled: Boolean,
        needToAddDecorator: Boolean,
        needToAddMargins: Boolean,
    ) {
        menuViewInterfaceListItemSpacingDelegate.updateItemDecoration(singleWeekEnabled, needToAddDecorator)
        // The alternative page background is applied whatever the flags are; toArgb turns the
        // Compose colour into the int that View expects.
        binding.root.setBackgroundColor(ZestAliasColor.pageBackgroundAlternative.toArgb())
        manageHorizontalMargins(needToAddMargins)
    }

    override fun scroll(strategy: ScrollStrategy) {
        strategy.invoke(binding.recyclerViewRecipes)
    }

    private fun manageHorizontalMargins(needToAddMargins: Boolean) {
        // When needToAddMargins is false, context becomes null and every value below takes its
        // fallback: margin 0, elevation 0f and a transparent background. For true, the list gets
        // spacing_sm_2 on both sides, elevation_md depth and a neutral_100 background. A detached
        // fragment also gives a null context and therefore the fallbacks.
        val context = context.takeIf { needToAddMargins }

        val marginSide = context?.toDimension(com.zendemex.design.R.dimen.spacing_sm_2) ?: 0
        val marginElevation = context?.toDimension(R.dimen.elevation_md)?.toFloat() ?: 0f
        val backgroundRes = if (context != null) R.color.neutral_100 else R.color.transparent_klarna_inapp_sdk

        with(binding) {
            (recyclerViewRecipes.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                marginStart = marginSide
                marginEnd = marginSide
                recyclerViewRecipes.layoutParams = this
            }
            // The placeholder and the progress view get the same translationZ as the list, so a
            // raised list is not drawn over them where they overlap.
            recyclerViewRecipes.translationZ = marginElevation
            viewMyMenuErrorPlaceholder.translationZ = marginElevation
            progressView.translationZ = marginElevation
            recyclerViewRecipes.setBackgroundResource(backgroundRes)
        }
    }

    private fun showHelloShareFreebieBottomSheet(uiModel: HelloShareSliderUiModel) {
        // Compared by equality with EMPTY, so an empty model never opens the sheet; the sheet goes
        // in the child fragment manager with this week's subscription id.
        if (uiModel != HelloShareSliderUiModel.EMPTY) {
            HelloShareBottomSheetFragment.show(childFragmentManager, weekId.subscriptionId, uiModel)
        }
    }

    private fun openChangePaymentMethodScreen(subscriptionId: String, workflow: ChangePaymentMethodWorkflow) {
        navigateTo(
            PaymentUnskipVerificationRoute(
                subscriptionId = subscriptionId,
                workflow = workflow.value,
            ),
        )
    }

    private fun navigateTo(route: Route) {
        routeCoordinator.navigateTo(route)
    }

    private fun getTopFragmentAsBackKeyHandler() =
        requireActivity().supportFragmentManager.fragments.lastOrNull() as? StoreBackKeyHandler

    companion object {
        /**
         * Reads the arguments again on every call instead of using the cached weekId, and returns
         * the subscription id and the delivery date id as the presenter's input.
         */
        fun MyMenuFragment.parseInputParams(): MyMenuPresenter.InputParams {
            val weekId = parseWeekIdFromArguments()
            return MyMenuPresenter.InputParams(weekId.subscriptionId, weekId.id)
        }

        private fun MyMenuFragment.parseWeekIdFromArguments(): WeekId {
            return with(requireArguments()) {
                val deliveryDateId = requireNotNull(getString("delivery_date_id"))
                // A missing subscription_id falls back to the default given to getString instead
                // of throwing, so this requireNotNull only guards the delivery date.
                val subscriptionId = requireNotNull(getString("subscription_id", ""))

                WeekId(deliveryDateId, subscriptionId)
            }
        }

        /**
         * Writes the two argument keys that parseWeekIdFromArguments reads; the key names must
         * stay the same in both places.
         */
        fun getInstance(
            deliveryDateId: String,
            subscriptionId: String,
        ): MyMenuFragment {
            return MyMenuFragment().apply {
                arguments = bundleOf(
                    "delivery_date_id" to deliveryDateId,
                    "subscription_id" to subscriptionId,
                )
            }
        }
    }
}
