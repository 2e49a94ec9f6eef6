/*
 * Runs the page as an MVI view: taps and scrolls become NoDeliveryIntents sent to the injected
 * view model, which answers with whole NoDeliveryState objects to render and one-off
 * NoDeliveryEffects to handle. In onViewCreated the adapter is created before the list is set up
 * and bound, and the initial load is sent after bind, so its results reach render. Both ids come
 * from the arguments that getInstance writes. Moving to the next editable week is handed to the
 * parent deliveries screen through its listener.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.legacy.mvp.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FRecyclerViewBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesToMyMenuListener
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The page of a week that is skipped or donated: why nothing comes, a button to the coming week,
 * and (on request) the meals that would have been delivered.
 */
@AndroidEntryPoint(BaseFragment::class)
internal class NoDeliveryFragment :
    Hilt_NoDeliveryFragment(R.layout.f_recycler_view),
    MviView<NoDeliveryState, NoDeliveryEffect>,
    MyDeliveriesToMyMenuListener {

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var viewModel: NoDeliveryViewModel

    private val binding by viewBinding(FRecyclerViewBinding::bind)

    /**
     * Both ids are read on first use, and requireNotNull throws IllegalArgumentException when one
     * is missing, so the fragment must be created with both arguments set.
     */
    private val deliveryDateId: String by lazy { requireNotNull(arguments?.getString(DELIVERY_DATE_ID)) }
    private val subscriptionId: String by lazy { requireNotNull(arguments?.getString(SUBSCRIPTION_ID)) }

    /**
     * Assigned in onViewCreated before bind; render uses it, so it must be set before any state
     * arrives.
     */
    private lateinit var adapter: NoDeliveryAdapter

    /**
     * No MVP presenter is attached; the view model drives this page.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NoDeliveryAdapter(
            noDeliveryPlaceholderClickListener = {
                viewModel.userIntent(NoDeliveryIntents.OnSeeUpcomingDeliveryClick)
            },
            onRecipeClickListener = { model ->
                viewModel.userIntent(NoDeliveryIntents.OnRecipeClick(model.id, model.recipePosition))
            },
            onUndeliveredHeaderClickListener = {
                viewModel.userIntent(NoDeliveryIntents.OnUndeliveredSectionToggle)
            },
        )
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Reports the last completely visible item on every scroll callback. It skips
        // RecyclerView.NO_POSITION, which is returned when no item is fully on screen.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = layoutManager.findLastCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) viewModel.userIntent(NoDeliveryIntents.OnItemVisible(position))
            }
        })
        // The subscription is kept for later disposal. bind comes before the first intent so that
        // this view is already subscribed when the load's states and effects arrive.
        disposeLater(bind(viewModel))
        viewModel.userIntent(NoDeliveryIntents.LoadInitialData(subscriptionId, deliveryDateId))
    }

    override fun onDestroy() {
        // Clears the view model before the fragment's own teardown.
        viewModel.clear()
        super.onDestroy()
    }

    override fun render(state: NoDeliveryState) {
        // EMPTY means no error, so the list shows and the placeholder hides. Any other model swaps
        // them and wires retry to reload with the ids held in that state.
        if (state.errorPlaceholderUiModel == ErrorPlaceholderUiModel.EMPTY) {
            binding.viewErrorPlaceholder.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            with(binding.viewErrorPlaceholder) {
                visibility = View.VISIBLE
                bind(state.errorPlaceholderUiModel)
                setOnRefreshListener {
                    viewModel.userIntent(NoDeliveryIntents.LoadInitialData(state.subscriptionId, state.deliveryDateId))
                }
            }
            binding.recyclerView.visibility = View.GONE
        }
        if (state.isLoading) binding.progressView.show() else binding.progressView.hide()
        // The adapter receives the state's full item list on every render, even when only the
        // error or loading flag changed.
        adapter.addList(state.uiModels)
    }

    /**
     * Negative scroll positions such as -1 are ignored.
     */
    override fun handleEffect(effect: NoDeliveryEffect) {
        when (effect) {
            // If the parent fragment is not a MyDeliveriesFragment, this effect does nothing.
            NoDeliveryEffect.ShowNextEditableWeek -> myDeliveriesListener()?.navigateToNextEditableWeek()
            is NoDeliveryEffect.ShowRecipePreview -> showRecipePreview(effect.data)
            is NoDeliveryEffect.ScrollToItem -> if (effect.position >= 0) binding.recyclerView.smoothScrollToPosition(effect.position)
            is NoDeliveryEffect.ShowToast -> showToast(effect.message)
        }
    }

    /**
     * Called by the deliveries screen when this week is shown, and turned into an OnMenuVisible
     * intent.
     */
    override fun onDeliveryShown(deliveryDateId: String) {
        viewModel.userIntent(NoDeliveryIntents.OnMenuVisible(deliveryDateId))
    }

    private fun myDeliveriesListener(): NoDeliveryContract.MyDeliveriesListener? =
        (parentFragment as? MyDeliveriesFragment)?.noDeliveryListener

    /**
     * Opens product details for the previewed recipe, with source NO_DELIVERY.
     */
    private fun showRecipePreview(data: NoDeliveryPreviewData) {
        routeCoordinator.navigateTo(
            ProductDetailsFragmentRoute(
                deliveryDateId = data.deliveryDateId,
                recipeId = data.recipeId,
                recipePosition = RecipePosition(data.recipePosition),
                subscriptionId = data.subscriptionId,
                footerType = data.footerType,
                source = ProductDetailsFragmentRoute.Source.NO_DELIVERY,
            ),
        )
    }

    companion object {
        private const val DELIVERY_DATE_ID = "delivery_date_id"
        private const val SUBSCRIPTION_ID = "subscription_id"

        /**
         * Writes both ids under the keys that the lazy properties read back.
         */
        fun getInstance(subscriptionId: String, deliveryDateId: String): NoDeliveryFragment =
            NoDeliveryFragment().apply {
                arguments = bundleOf(DELIVERY_DATE_ID to deliveryDateId, SUBSCRIPTION_ID to subscriptionId)
            }
    }
}
