/*
 * Hosts a recycler list whose contents, progress indicator and error placeholder are all driven by
 * the injected presenter. On view creation it reads the delivery date and subscription ids from
 * its arguments and passes them to the presenter. It then builds the adapter, whose click
 * callbacks go back to the same presenter. The presenter in turn calls setList, scrollTo,
 * openRecipePreview and the progress and error methods. getInstance writes the argument keys that
 * onViewCreated reads.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FRecyclerViewBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesToMyMenuListener
import com.zendemex.features.legacy.util.smoothscroll.SnapItemLinearSmoothScroller
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.sharedui.view.SpaceItemDecoration
import com.zendemex.support.presentation.model.ListItemUiModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class PcbdFragment : Hilt_PcbdFragment(R.layout.f_recycler_view), MyDeliveriesToMyMenuListener, PcbdContract.View {

    @Inject
    lateinit var presenter: PcbdPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val binding by viewBinding(FRecyclerViewBinding::bind)
    /**
     * Assigned in onViewCreated; setList relies on it being set by the time it is called.
     */
    private lateinit var pcbdAdapter: PcbdAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the fragment was created without
        // these keys, for example not through getInstance.
        val deliveryDateId = requireNotNull(arguments?.getString("delivery_date_id"))
        val subscriptionId = requireNotNull(arguments?.getString("subscription_id"))

        presenter.initWith(PcbdPresenter.InputParams(subscriptionId, deliveryDateId))
        with(binding.recyclerView) {
            // Adapter clicks hold no state of their own: the recipe id and course type go straight
            // to presenter.onProductClick, and header taps go to onUndeliveredHeaderClick.
            pcbdAdapter = PcbdAdapter(
                onRecipeClickListener = { recipeId, courseType ->
                    presenter.onProductClick(recipeId, courseType)
                },
                onUndeliveredHeaderClickListener = {
                    presenter.onUndeliveredHeaderClick()
                }
            )

            adapter = pcbdAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // Inserts spacing of the spacing_sm_2 dimension between items, converted to whole
            // pixels for the current density.
            addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
                )
            )
        }
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun setList(models: List<ListItemUiModel>) {
        // Makes the list visible again, because bindErrorPlaceholderView sets it to GONE; the
        // placeholder itself is hidden only by hideErrorPlaceholderView.
        binding.recyclerView.visibility = View.VISIBLE
        pcbdAdapter.addList(models)
    }

    override fun scrollTo(position: Int) {
        // Creates a new scroller on each call to animate to the given position; the ?. call does
        // nothing when no layout manager is attached.
        val smoothScroller = SnapItemLinearSmoothScroller(requireContext())
        smoothScroller.targetPosition = position

        binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun openRecipePreview(
        deliveryDateId: String,
        recipeId: String,
        recipePosition: Int,
        subscriptionId: String,
        recipePreviewFooterType: ProductDetailsFragmentRoute.FooterType
    ) {
        // Wraps the raw position in RecipePosition and tags the route with Source.PCBD; the
        // injected coordinator performs the navigation.
        routeCoordinator.navigateTo(
            ProductDetailsFragmentRoute(
                deliveryDateId,
                recipeId,
                RecipePosition(recipePosition),
                subscriptionId,
                recipePreviewFooterType,
                ProductDetailsFragmentRoute.Source.PCBD
            )
        )
    }

    override fun showProgress(show: Boolean) = if (show) {
        binding.progressView.show()
    } else {
        binding.progressView.hide()
    }

    /**
     * Replaces the list with the placeholder and routes its refresh tap to the presenter.
     */
    override fun bindErrorPlaceholderView(model: ErrorPlaceholderUiModel) {
        binding.viewErrorPlaceholder.apply {
            visibility = View.VISIBLE
            bind(model)
            setOnRefreshListener { presenter.onRefreshClick() }
        }
        binding.recyclerView.visibility = View.GONE
    }

    override fun hideErrorPlaceholderView() {
        binding.viewErrorPlaceholder.visibility = View.GONE
    }

    /**
     * Callback from the deliveries screen, passed on to the presenter unchanged.
     */
    override fun onDeliveryShown(deliveryDateId: String) {
        presenter.onDeliveryShown(deliveryDateId)
    }

    companion object {

        /**
         * subscriptionId comes first in the parameters but second in the bundle; the keys must
         * match the ones read in onViewCreated.
         */
        fun getInstance(subscriptionId: String, deliveryDateId: String): PcbdFragment {
            return PcbdFragment().apply {
                arguments = bundleOf(
                    "delivery_date_id" to deliveryDateId,
                    "subscription_id" to subscriptionId
                )
            }
        }
    }
}
