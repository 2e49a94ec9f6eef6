/*
 * Shows the unpause menu as one recycler list driven by the injected view model. onViewCreated
 * binds the view model, then setupUI reads both ids from the arguments, sends LoadInitialData and
 * wires adapter callbacks that turn clicks into intents. State comes back through render, which
 * switches between the error placeholder and the list, toggles progress, swaps the item decoration
 * and feeds the adapter. Effects come back through handleEffect, which shows a toast or navigates
 * to recipe details. Create the fragment with getInstance, because setupUI requires both argument
 * keys.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui

import com.zendemex.legacy.mvp.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FRecyclerViewBinding
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseEffect
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesToMyMenuListener
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryPreviewData
import com.zendemex.features.legacy.view.UltimateUnpauseItemDecoration
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class UltimateUnpauseFragment :
    Hilt_UltimateUnpauseFragment(R.layout.f_recycler_view),
    MviView<UltimateUnpauseState, UltimateUnpauseEffect>,
    MyDeliveriesToMyMenuListener {

    companion object {
        /**
         * Stores both ids under the keys that setupUI reads with requireNotNull, so a fragment
         * built without these arguments throws in setupUI.
         */
        fun getInstance(subscriptionId: String, deliveryDateId: String): UltimateUnpauseFragment =
            UltimateUnpauseFragment().apply {
                arguments = bundleOf(
                    "delivery_date_id" to deliveryDateId,
                    "subscription_id" to subscriptionId
                )
            }
    }

    private val binding: FRecyclerViewBinding by viewBinding(FRecyclerViewBinding::bind)

    /**
     * Created anew in setupUI each time the view is created, and render passes every state's list
     * to it.
     */
    private lateinit var adapter: UltimateUnpauseAdapter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var viewModel: UltimateUnpauseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposeLater(bind(viewModel))
        setupUI()
    }

    private fun setupUI() {
        val deliveryDateId = requireNotNull(arguments?.getString("delivery_date_id"))
        val subscriptionId = requireNotNull(arguments?.getString("subscription_id"))
        viewModel.userIntent(UltimateUnpauseIntents.LoadInitialData(subscriptionId, deliveryDateId))
        // Recipe clicks forward the item's id, position and label handle. The slots click both
        // sends an intent and opens the bottom sheet directly with the same ids. See and hide menu
        // each send ToggleMenu with true or false, followed by a matching analytics intent.
        adapter = UltimateUnpauseAdapter(
            onItemClick = {
                viewModel.userIntent(
                    UltimateUnpauseIntents.OnRecipeClick(
                        recipeId = it.id,
                        recipePosition = it.recipePosition,
                        productLabelHandle = it.recipeCardUiModel.productLabelUiModel.handle
                    )
                )
            },
            onAvailableSlotsClick = {
                viewModel.userIntent(UltimateUnpauseIntents.OnSeeAvailableSlotsClick)
                UltimateUnpauseBottomSheetDialogFragment.show(parentFragmentManager, subscriptionId, deliveryDateId)
            },
            onSeeMenuClick = {
                viewModel.userIntent(UltimateUnpauseIntents.ToggleMenu(subscriptionId, deliveryDateId, true))
                viewModel.userIntent(UltimateUnpauseIntents.Analytics.LogClickSeeThisWeeksMenu)
            },
            onHideMenuClick = {
                viewModel.userIntent(UltimateUnpauseIntents.ToggleMenu(subscriptionId, deliveryDateId, false))
                viewModel.userIntent(UltimateUnpauseIntents.Analytics.LogClickHideMenu)
            }
        )

        binding.recyclerView.apply {
            adapter = this@UltimateUnpauseFragment.adapter
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onDestroyView() {
        viewModel.clear()
        super.onDestroyView()
    }

    override fun render(state: UltimateUnpauseState) {
        processError(state.subscriptionId, state.deliveryDateId, state.errorPlaceholderUiModel)
        if (state.isLoading) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }
        // Rebuilt on every render. The second argument is the inverse of isShowBanner, so it
        // changes when the banner appears or disappears.
        val decoration = UltimateUnpauseItemDecoration(
            resources.getDimensionPixelSize(R.dimen.spacing_sm_2),
            !state.isShowBanner()
        )
        with(binding) {
            // Removes the decoration added by the previous render, so that only one stays
            // attached. After three renders, the count is still one rather than three.
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(decoration)
        }
        // Receives the full uiModels list of each state, not only the changes.
        adapter.addList(state.uiModels)
    }

    override fun handleEffect(effect: UltimateUnpauseEffect) {
        when (effect) {
            is UltimateUnpauseEffect.ShowToast -> showToast(effect.message)
            is UltimateUnpauseEffect.ShowRecipePreview -> showRecipePreview(effect.data)
        }
    }

    /**
     * Copies the preview data into the details route, wraps the raw position in RecipePosition and
     * tags the source as ULTIMATE_UNPAUSE.
     */
    private fun showRecipePreview(data: NoDeliveryPreviewData) {
        routeCoordinator.navigateTo(
            route = ProductDetailsFragmentRoute(
                deliveryDateId = data.deliveryDateId,
                recipeId = data.recipeId,
                recipePosition = RecipePosition(data.recipePosition),
                subscriptionId = data.subscriptionId,
                footerType = data.recipePreviewFooterType,
                source = ProductDetailsFragmentRoute.Source.ULTIMATE_UNPAUSE
            ),
        )
    }

    /**
     * Listener callback, forwarded as an analytics intent for the shown delivery date.
     */
    override fun onDeliveryShown(deliveryDateId: String) {
        viewModel.userIntent(UltimateUnpauseIntents.Analytics.LogMessageIsSeenIfNeededEvent(deliveryDateId))
    }

    /**
     * No presenter, since the screen's logic lives in the MVI view model.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    private fun processError(
        subscriptionId: String,
        deliveryDateId: String,
        errorPlaceholderUiModel: ErrorPlaceholderUiModel
    ) {
        // EMPTY means there is no error: the list is shown and the placeholder hidden. Any other
        // model makes the placeholder replace the list.
        if (errorPlaceholderUiModel == ErrorPlaceholderUiModel.EMPTY) {
            hideErrorPlaceholder()
        } else {
            showErrorPlaceholder(errorPlaceholderUiModel, subscriptionId, deliveryDateId)
        }
    }

    private fun showErrorPlaceholder(
        uiModel: ErrorPlaceholderUiModel,
        subscriptionId: String,
        deliveryDateId: String,
    ) {
        binding.viewErrorPlaceholder.apply {
            visibility = View.VISIBLE
            bind(uiModel)
            // Reset on every error render. Retrying reloads with the ids carried in the state, not
            // with the fragment arguments.
            setOnRefreshListener {
                viewModel.userIntent(
                    UltimateUnpauseIntents.LoadInitialData(subscriptionId, deliveryDateId)
                )
            }
        }
        binding.recyclerView.visibility = View.GONE
    }

    private fun hideErrorPlaceholder() {
        binding.viewErrorPlaceholder.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }
}
