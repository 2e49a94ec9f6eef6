/*
 * Shows one recipe's product details as a Compose screen inside a parent bottom-sheet fragment,
 * acting as the MVP view for ProductDetailsPresenter. The presenter pushes data through render and
 * the show methods. Each of those replaces or updates a single ProductDetailsState, and
 * ProductDetailsScreen recomposes from it. Taps flow back through the two lazily built callback
 * objects to presenter methods, local state changes or navigation. Launch arguments are written by
 * newInstance and read lazily by the Bundle parsers in the companion. Results reach the parent
 * through parentFragmentManager under the "recipe_preview_fragment" key, and the parent fragment
 * must implement ProductDetailsFragmentHost.
 */
package com.zendemex.features.food.productdetails.ui.view

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.databinding.FProductDetailsBinding
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsParams
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsUiModel
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.features.food.productdetails.ui.view.details.ProductDetailsCallbacks
import com.zendemex.features.food.productdetails.ui.view.footer.ProductDetailsFooterCallbacks
import com.zendemex.food.addonssubscription.AddonSubscriptionFooterFeature
import com.zendemex.food.addonssubscription.AddonSubscriptionResultListener
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.AgeVerificationDialogRoute
import com.zendemex.route.NutritionalCardActivityRoute
import com.zendemex.route.ProductDetailsBottomSheetRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RateDialogRoute
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.route.RecipePosition
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.system.services.implementation.InAppTranslationProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
internal class ProductDetailsFragment : Hilt_ProductDetailsFragment(
    R.layout.f_product_details
),
    ProductDetailsContract.View, ScreenSourceProvider, WeekIdProvider, AddonSubscriptionResultListener {

    /**
     * Hilt fills these lateinit fields when the fragment attaches, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var recipeDetailsPresenter: ProductDetailsPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var addonSubscriptionFooterFeature: AddonSubscriptionFooterFeature

    @Inject
    lateinit var confirmationToastProvider: ConfirmationToastProvider

    @Inject
    lateinit var inAppTranslationProvider: InAppTranslationProvider

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Backed by the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding: FProductDetailsBinding by viewBinding(FProductDetailsBinding::bind)

    override fun getPresenter(): MvpPresenter<*> = recipeDetailsPresenter

    /**
     * Built lazily so the bound presenter references are taken only on first use (in render),
     * after injection has set recipeDetailsPresenter. Some taps are gated by clickIfEnabled, some
     * go straight to the presenter, and a few only change local state.
     */
    private val detailsCallbacks: ProductDetailsCallbacks by lazy {
        // The pairing tile first opens a nested sheet, then tells the presenter. The addon
        // checkbox reports the same value to two presenter methods in that order. Closing the
        // restricted-information bar clears the warning pill locally without involving the
        // presenter.
        ProductDetailsCallbacks(
            onTranslate = {
                clickIfEnabled { recipeDetailsPresenter.onTranslateClicked(it) }
            },
            onHighlightedContentClick = {
                clickIfEnabled { recipeDetailsPresenter.onHighlightedContentClick() }
            },
            onAccordionOpenChange = recipeDetailsPresenter::onAccordionClicked,
            onAccessoryClick = recipeDetailsPresenter::onAccessoryClickAction,
            onPairingTileClick = { recipeId, position ->
                openRecipeDetailsBottomSheet(recipeId, position)
                recipeDetailsPresenter.onPairingPairingTileClicked()
            },
            onAddonSubscriptionCheckboxClick = {
                recipeDetailsPresenter.onAddOnsModularitySelectionChanged(it)
                recipeDetailsPresenter.onAddonPairingCheckBoxClicked(it)
            },
            onInstructionForRecipeVariationsIconClick = recipeDetailsPresenter::onSelectionModeInstructionsIconClicked,
            onRestrictedInformationSelectionBarButtonClick = {
                clickIfEnabled(::hideSelectionTooltip)
            },
            onRestrictedInformationSelectionBarClose = {
                state = state.copy(
                    unsubscribedAddonWarningPillUiModel = UnsubscribedAddonWarningPillUiModel.EMPTY
                )
            },
            onFreeRecipeTileClick = recipeDetailsPresenter::onFreRecipeClicked
        )
    }

    /**
     * Same lazy construction as detailsCallbacks. The selection-bar info tooltip is built here
     * with right alignment and stored in addonSubscriptionInfoTooltipModel, while onTooltipDismiss
     * clears all tooltip slots.
     */
    private val footerCallbacks: ProductDetailsFooterCallbacks by lazy {
        // onViewCartClick reports success only when the current toast's config is
        // NotificationConfig.Success; a null toast gives false. It then emits the view-cart result
        // through onViewCartClicked.
        ProductDetailsFooterCallbacks(
            onTranslate = recipeDetailsPresenter::onTranslateClicked,
            onAddonSubscriptionTooltipClick = recipeDetailsPresenter::onAddonSubscriptionInfoTooltipClicked,
            onAddonCheckboxesTooltipClick = recipeDetailsPresenter::onAddonSubscriptionCheckboxesTooltipClicked,
            onAddonSubscriptionSwitchTooltipClick = recipeDetailsPresenter::onAddonSubscriptionSwitchTooltipClicked,
            onPreviewFooterSelectionClick = recipeDetailsPresenter::onSelectModeClickStart,
            onPreviewFooterAddonSubscriptionButtonClick = recipeDetailsPresenter::onAddonsSubscriptionClicked,
            onSoldOutFooterNotifyCheckboxClick = recipeDetailsPresenter::onSoldOutFooterCheckBoxClicked,
            onTooltipDismiss = ::hideSelectionTooltip,
            onSoldOutFooterButtonClick = {
                clickIfEnabled { recipeDetailsPresenter.onNotifyClicked() }
            },
            onSelectionBarInfoTooltipClicked = { tooltipMessage ->
                state = state.copy(
                    addonSubscriptionInfoTooltipModel = SelectionTooltipUiModel(
                        tooltipMessage,
                        SelectionTooltipUiModel.TooltipAlignment.RIGHT
                    )
                )
            },
            onViewCartClick = {
                val success = state.confirmationToastUiModel.value?.config is ConfirmationToastUiModel.NotificationConfig.Success
                recipeDetailsPresenter.onConfirmationToastClicked(success)
                this.onViewCartClicked()
            }
        )
    }

    /**
     * Each argument is parsed on first access; requireArguments throws if the fragment was created
     * without a Bundle, and the required ids throw if their key is absent.
     */
    private val recipeId: String by lazy { requireArguments().parseRecipeIdFromArgument() }
    /**
     * Yields -1 when newInstance got courseParentIndex = null, because a null value in the Bundle
     * makes getInt return its default.
     */
    private val parentCourseIndex: Int by lazy { requireArguments().parseParentCourseIndexFromArgument() }
    private val recipePosition: Int by lazy { requireArguments().parseRecipePositionFromArgument() }
    private val deliveryDateId: String by lazy { requireArguments().parseDeliveryDateIdFromArgument() }
    private val subscriptionId: String by lazy { requireArguments().parseSubscriptionIdFromArgument() }
    private val previewFooterType: FooterType by lazy { requireArguments().parsePreviewFooterTypeFromArgument() }
    private val headerStyle: ProductDetailsBottomSheetRoute.HeaderStyle by lazy {
        requireArguments().parseHeaderStyleFromArgument()
    }
    private val source: ProductDetailsFragmentRoute.Source by lazy {
        requireArguments().parseSourceFromArgument()
    }
    private val fetchOnlyRecipeById: Boolean by lazy {
        requireArguments().parseFetchOnlyRecipeById()
    }
    private val category: String? by lazy {
        requireArguments().parseCategoryFromArgument()
    }
    private val subCategory: String? by lazy {
        requireArguments().parseSubCategoryFromArgument()
    }
    private val recipePreviewScreenSource: ProductDetailsScreenSourceProvider by lazy {
        ProductDetailsScreenSourceProvider(source)
    }

    // Opened from the cart itself, so no "view cart" action is offered
    private val hasViewCartAction: Boolean by lazy {
        // For example, source CART_CAROUSEL gives false, while PRODUCT_DETAILS or the NONE
        // fallback gives true.
        source != ProductDetailsFragmentRoute.Source.CART_LIST && source != ProductDetailsFragmentRoute.Source.CART_CAROUSEL
    }

    /**
     * Evaluated on every access; if the parent fragment is missing or does not implement
     * ProductDetailsFragmentHost the cast throws, and this happens as early as onCreate.
     */
    private val host: ProductDetailsFragmentHost
        get() = (parentFragment as ProductDetailsFragmentHost)

    /**
     * Compose snapshot state: every assignment of a new ProductDetailsState recomposes
     * ProductDetailsScreen, so fields are changed by assigning a copy rather than by mutating the
     * object.
     */
    private var state: ProductDetailsState by mutableStateOf(ProductDetailsState.EMPTY)

    /**
     * Drops the tap unless the latest rendered details model is enabled.
     */
    private fun clickIfEnabled(onClick: () -> Unit) {
        if (state.uiModel.detailsUiModel.isEnabled) {
            onClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dismiss of the host sheet is routed to the presenter's close handling.
        host.setOnDismiss(recipeDetailsPresenter::onCloseClicked)
        // The lambda reads state each time the host asks, so the answer follows the latest render:
        // it returns true only while the details model is disabled.
        host.setCancellable { !state.uiModel.detailsUiModel.isEnabled }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ProductDetailsScreen reads the snapshot-backed state, so later assignments in render and
        // the show methods redraw it without calling setContent again.
        binding.productDetailsComposeView.setContent {
            ProductDetailsScreen(state = state)
        }
    }

    override fun render(uiModel: ProductDetailsUiModel) {
        // Only these fields are replaced; tooltip, warning pill and toast values set earlier carry
        // over through copy, and isLoading is switched off on the first render.
        state = state.copy(
            isLoading = false,
            uiModel = uiModel,
            callbacks = detailsCallbacks,
            footerCallbacks = footerCallbacks,
            confirmationToastProvider = confirmationToastProvider,
            hasViewCartAction = hasViewCartAction
        )
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
    }

    override fun close() {
        // An empty Bundle under the shared result key means a plain close; the parent tells it
        // apart from a view-cart result by the missing VIEW_CART_RESULT_KEY.
        parentFragmentManager.setFragmentResult(
            "recipe_preview_fragment", Bundle.EMPTY
        )
    }

    override fun onDestroyView() {
        // The host outlives this view, so its dismiss and cancel hooks are cleared to stop them
        // calling back into a fragment without a view.
        host.setOnDismiss(null)
        host.setCancellable(null)
        // Resets the toast holder so a pending toast is not shown again when the view is
        // recreated.
        state.confirmationToastUiModel.value = null
        super.onDestroyView()
    }

    override fun showTranslationDialog(textToTranslate: String) {
        val intent = inAppTranslationProvider.provideTranslationIntent(textToTranslate)
        startActivity(intent)
    }

    override fun openCookingSteps(recipeId: String, weekId: String, subscriptionId: String, isUserCooking: Boolean) {
        // All four values come from the presenter, not from this fragment's arguments.
        routeCoordinator.navigateTo(RecipeCookingStepsActivityRoute(recipeId, weekId, subscriptionId, isUserCooking))
    }

    override fun openNutritionCard(screenName: String, recipeId: String, recipeName: String) {
        // Combines presenter-supplied recipe and screen data with the delivery date and
        // subscription ids from this fragment's arguments.
        routeCoordinator.navigateTo(
            NutritionalCardActivityRoute(
                screenName = screenName,
                recipeId = recipeId,
                recipeName = recipeName,
                deliveryDateId = deliveryDateId,
                subscriptionId = subscriptionId
            )
        )
    }

    override fun showRecipeRateScreen(routeData: RateDialogRoute.Data) {
        routeCoordinator.navigateTo(RateDialogRoute(data = routeData))
    }

    override fun showSelectionTooltip(uiModel: SelectionTooltipUiModel) {
        // Each show method below fills a different tooltip or pill slot; hideSelectionTooltip
        // empties the three tooltip slots, and only the close callback empties the pill.
        state = state.copy(selectionTooltipUiModel = uiModel)
    }

    override fun showAddonUnsubscribedWarningPill(uiModel: UnsubscribedAddonWarningPillUiModel) {
        state = state.copy(unsubscribedAddonWarningPillUiModel = uiModel)
    }

    override fun showAddonSubscriptionTooltip(uiModel: SelectionTooltipUiModel) {
        state = state.copy(addonSubscriptionCheckboxTooltipModel = uiModel)
    }

    override fun showConfirmationToast(uiModel: ConfirmationToastUiModel) {
        // The value is set on the holder inside state rather than by assigning a new state, so the
        // toast is observed through that holder.
        this.state.confirmationToastUiModel.value = uiModel
    }

    override fun showAgeVerification(recipeId: String, shouldShowAddonSubscription: Boolean) {
        // On confirmation the presenter gets the recipe id passed in here, which can differ from
        // this fragment's recipeId, together with this fragment's subscription and delivery date
        // ids. On discard it is told the check was abandoned.
        routeCoordinator.navigateTo(
            AgeVerificationDialogRoute(
                AgeVerificationDialogRoute.AgeVerificationFlow.SELECTION,
                {
                    recipeDetailsPresenter.confirmLegalAge(
                        recipeId = recipeId,
                        subscriptionId = subscriptionId,
                        deliveryDateId = deliveryDateId,
                        shouldShowAddonSubscription = shouldShowAddonSubscription
                    )
                },
                {
                    recipeDetailsPresenter.onAgeVerificationDiscarded()
                },
                false
            )
        )
    }

    override fun showAddonsSubscription(isSubscribed: Boolean) {
        // The week is rebuilt from this fragment's arguments, and the screen name is passed to the
        // feature as a fixed string.
        addonSubscriptionFooterFeature.onFooterClick(
            weekId = WeekId(id = deliveryDateId, subscriptionId = subscriptionId),
            recipeId = recipeId,
            isSubscribed = isSubscribed,
            screenName = "Recipe Overview"
        )
    }

    private fun hideSelectionTooltip() {
        // Runs for tooltip dismissal and for the restricted-information bar button; each line
        // assigns a new state, clearing the selection, checkbox and info tooltips in turn.
        state = state.copy(selectionTooltipUiModel = SelectionTooltipUiModel.EMPTY)
        state = state.copy(addonSubscriptionCheckboxTooltipModel = SelectionTooltipUiModel.EMPTY)
        state = state.copy(addonSubscriptionInfoTooltipModel = SelectionTooltipUiModel.EMPTY)
    }

    override fun showSoldOutConfirmation(action: SoldOutConfirmationDialogRoute.ActionToConfirm) {
        // On confirmation the same action is passed to three presenter handlers, in this order.
        routeCoordinator.navigateTo(
            SoldOutConfirmationDialogRoute(
                action = action,
                onConfirmation = {
                    recipeDetailsPresenter.onMealSelectedSoldOutUnSelectionConfirmed(action)
                    recipeDetailsPresenter.onAddOnsModularitySoldOutUnSelectionConfirmed(action)
                    recipeDetailsPresenter.onSoldOutVariationSwapConfirmed(action)
                }
            )
        )
    }

    override fun onViewCartClicked() {
        val result = bundleOf(
            VIEW_CART_RESULT_KEY to true
        )
        // Uses the same key as close, but with VIEW_CART_RESULT_KEY set to true so the parent can
        // open the cart.
        parentFragmentManager.setFragmentResult("recipe_preview_fragment", result)
    }

    private fun openRecipeDetailsBottomSheet(
        id: String,
        recipePosition: Int
    ) {
        // Opens a compact nested sheet for a paired recipe with its own result key, so its results
        // do not arrive under this fragment's "recipe_preview_fragment" key. The nested sheet is
        // marked as coming from PRODUCT_DETAILS, so hasViewCartAction is true there.
        routeCoordinator.navigateTo(
            route = ProductDetailsBottomSheetRoute(
                deliveryDateId = deliveryDateId,
                recipeId = id,
                recipePosition = RecipePosition(recipePosition),
                subscriptionId = subscriptionId,
                source = ProductDetailsFragmentRoute.Source.PRODUCT_DETAILS,
                headerStyle = ProductDetailsBottomSheetRoute.HeaderStyle.COMPACT,
                resultKey = "modularity_preview_result_key"
            )
        )
    }

    /**
     * Delegates to a provider built from the launch Source.
     */
    override fun screenSource(): ScreenSource = recipePreviewScreenSource.screenSource()

    /**
     * Reads the Bundle again instead of using the lazy fields; the values are the same, and it
     * throws if either id is missing.
     */
    override fun weekId(): WeekId = WeekId(
        id = requireArguments().parseDeliveryDateIdFromArgument(),
        subscriptionId = requireArguments().parseSubscriptionIdFromArgument()
    )

    /**
     * viewLifecycleOwner throws IllegalStateException when called while the fragment has no view.
     */
    override fun lifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    companion object {
        /**
         * Only non-null footer types are stored, and header style and source are stored by enum
         * name. Omitted optional values are read back as defaults by the parsers below.
         */
        fun newInstance(
            deliveryDateId: String,
            recipeId: String,
            recipePosition: Int,
            subscriptionId: String,
            previewFooterType: FooterType?,
            headerStyle: ProductDetailsBottomSheetRoute.HeaderStyle = ProductDetailsBottomSheetRoute.HeaderStyle.EXTENDED,
            source: ProductDetailsFragmentRoute.Source,
            fetchOnlyRecipeById: Boolean,
            courseParentIndex: Int? = null,
            category: String? = null,
            subCategory: String? = null
        ): ProductDetailsFragment = ProductDetailsFragment().apply {
            arguments = bundleOf(
                BUNDLE_DELIVERY_DATE_ID to deliveryDateId,
                BUNDLE_RECIPE_ID to recipeId,
                BUNDLE_RECIPE_POSITION to recipePosition,
                BUNDLE_SUBSCRIPTION_ID to subscriptionId,
                FETCH_ONLY_RECIPE_BY_ID to fetchOnlyRecipeById,
                BUNDLE_COURSE_PARENT_INDEX to courseParentIndex,
                BUNDLE_CATEGORY to category,
                BUNDLE_SUBCATEGORY to subCategory,
            ).apply {
                // Enum names are stored as plain strings and matched back by name in
                // parseHeaderStyleFromArgument and parseSourceFromArgument.
                putString(HEADER_STYLE_ARGUMENT_KEY, headerStyle.name)
                putString(SOURCE_ARGUMENT_KEY, source.name)
                // When previewFooterType is null the key is left out, and
                // parsePreviewFooterTypeFromArgument then returns FooterType.None.
                previewFooterType?.let { putParcelable(BUNDLE_ACTION_MODEL, it) }
            }
        }

        private const val BUNDLE_DELIVERY_DATE_ID = "BUNDLE_DELIVERY_DATE_ID"
        private const val BUNDLE_RECIPE_ID = "BUNDLE_RECIPE_ID"
        private const val BUNDLE_RECIPE_POSITION = "BUNDLE_RECIPE_POSITION"
        private const val BUNDLE_SUBSCRIPTION_ID = "BUNDLE_SUBSCRIPTION_ID"
        private const val BUNDLE_ACTION_MODEL = "BUNDLE_ACTION_MODEL"
        private const val HEADER_STYLE_ARGUMENT_KEY = "HEADER_STYLE_ID"
        private const val SOURCE_ARGUMENT_KEY = "SOURCE"
        private const val FETCH_ONLY_RECIPE_BY_ID = "FETCH_ONLY_RECIPE_BY_ID"
        private const val BUNDLE_COURSE_PARENT_INDEX = "BUNDLE_COURSE_PARENT_INDEX"
        private const val BUNDLE_CATEGORY = "BUNDLE_CATEGORY"
        private const val BUNDLE_SUBCATEGORY = "BUNDLE_SUBCATEGORY"
        /**
         * Public so the parent can read this flag from the fragment result.
         */
        const val VIEW_CART_RESULT_KEY = "view_cart_result_key"

        /**
         * A missing or unknown name matches no constant and falls back to EXTENDED; for example,
         * an absent key gives getString null, so EXTENDED is returned.
         */
        private fun Bundle.parseHeaderStyleFromArgument() =
            ProductDetailsBottomSheetRoute.HeaderStyle.values()
                .firstOrNull { header -> header.name == getString(HEADER_STYLE_ARGUMENT_KEY) }
                ?: ProductDetailsBottomSheetRoute.HeaderStyle.EXTENDED

        /**
         * Same name matching as the header style, falling back to NONE, which hasViewCartAction
         * treats like any non-cart source.
         */
        private fun Bundle.parseSourceFromArgument() =
            ProductDetailsFragmentRoute.Source.values()
                .firstOrNull { source -> source.name == getString(SOURCE_ARGUMENT_KEY) }
                ?: ProductDetailsFragmentRoute.Source.NONE

        /**
         * Reading these lazy fields parses every argument at once, so a Bundle missing the recipe,
         * delivery date or subscription id fails here.
         */
        fun ProductDetailsFragment.parseInputParams(): ProductDetailsParams = ProductDetailsParams(
            recipeId = recipeId,
            deliveryDateId = deliveryDateId,
            subscriptionId = subscriptionId,
            previewFooterType = previewFooterType,
            headerStyle = headerStyle,
            source = source,
            fetchOnlyRecipeById = fetchOnlyRecipeById,
            recipePosition = recipePosition,
            courseParentIndex = parentCourseIndex,
            category = category,
            subCategory = subCategory
        )

        /**
         * requireNotNull throws IllegalArgumentException when the key is absent or holds null; the
         * delivery date and subscription parsers follow the same rule.
         */
        private fun Bundle.parseRecipeIdFromArgument(): String =
            requireNotNull(getString(BUNDLE_RECIPE_ID))

        private fun Bundle.parseCategoryFromArgument(): String? =
            getString(BUNDLE_CATEGORY)

        private fun Bundle.parseSubCategoryFromArgument(): String? =
            getString(BUNDLE_SUBCATEGORY)

        private fun Bundle.parseParentCourseIndexFromArgument(): Int =
            getInt(BUNDLE_COURSE_PARENT_INDEX, -1)

        /**
         * With no default given, getInt returns 0 when the key is absent.
         */
        private fun Bundle.parseRecipePositionFromArgument(): Int =
            getInt(BUNDLE_RECIPE_POSITION)

        private fun Bundle.parseDeliveryDateIdFromArgument(): String =
            requireNotNull(getString(BUNDLE_DELIVERY_DATE_ID))

        private fun Bundle.parseSubscriptionIdFromArgument(): String =
            requireNotNull(getString(BUNDLE_SUBSCRIPTION_ID))

        private fun Bundle.parsePreviewFooterTypeFromArgument(): FooterType =
            getParcelable<FooterType>(BUNDLE_ACTION_MODEL) ?: FooterType.None

        /**
         * Absent key reads as false.
         */
        private fun Bundle.parseFetchOnlyRecipeById(): Boolean =
            getBoolean(FETCH_ONLY_RECIPE_BY_ID)
    }
}
