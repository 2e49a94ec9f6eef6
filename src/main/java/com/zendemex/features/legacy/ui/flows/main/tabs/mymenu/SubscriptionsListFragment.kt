/*
 * Shows a customer's subscriptions as an MVP view: the presenter drives it through the
 * SubscriptionsListContract.View methods, and the fragment only renders and navigates. The binding
 * lives from onViewCreated to onDestroyView, so each presenter callback goes through the nullable
 * binding and does nothing while no view exists. The adapter is given the presenter itself.
 * Deliveries and seasonal descriptions open as activity intents, while reactivation and web pages
 * go through RouteCoordinator.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendemex.blocked.message.ui.BlockedMessageSnackbarView
import com.zendemex.blocked.message.ui.BlockedMessageUiModel
import com.zendemex.features.food.seasonal.legacy.description.SeasonalDescriptionActivity
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FSubscriptionsListBinding
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The subscriptions list tab of a customer with several subscriptions (or a blocked one): each
 * subscription opens its deliveries, a cancelled one offers reactivation.
 */
@AndroidEntryPoint(BaseFragment::class)
class SubscriptionsListFragment :
    Hilt_SubscriptionsListFragment(R.layout.f_subscriptions_list),
    SubscriptionsListContract.View {

    @Inject
    lateinit var presenter: SubscriptionsListPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Null outside the view's lifetime; cleared in onDestroyView so that the fragment does not
     * keep a dead view.
     */
    private var binding: FSubscriptionsListBinding? = null

    /**
     * Lazy so that presenter is read only after injection. One adapter serves the whole fragment
     * and is attached again to each new RecyclerView.
     */
    private val adapter by lazy { SubscriptionsListAdapter(presenter) }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FSubscriptionsListBinding.bind(view).apply {
            recyclerViewSubscriptions.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewSubscriptions.adapter = adapter
            // Swipes go through onRefresh, the same entry point outside callers use.
            swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        presenter.openScreen()
    }

    override fun onDestroyView() {
        // Cleared before super, so later presenter callbacks become no-ops once the view is gone.
        binding = null
        super.onDestroyView()
    }

    /** Reloads the subscriptions (pull to refresh, or the main screen after a change). */
    fun onRefresh() {
        presenter.onPullToRefresh()
    }

    override fun setToolbarTitle(toolbarTitle: String) {
        binding?.toolbar?.title = toolbarTitle
    }

    override fun showSubscriptions(subscriptions: List<SubscriptionUiModel>) {
        // Hides the offline placeholder and shows the list, the reverse of
        // showNoInternetConnectionPlaceholder.
        binding?.noInternetPlaceHolder?.root?.isVisible = false
        binding?.recyclerViewSubscriptions?.isVisible = true
        adapter.setSubscriptions(subscriptions)
    }

    override fun showEmptyState() {
        // Only empties the list; the visibility of the list and the placeholder stays as it was.
        adapter.setSubscriptions(emptyList())
    }

    override fun openMyDeliveries(subscriptionId: String) {
        startActivity(SubscriptionActivity.createIntent(requireContext(), subscriptionId))
    }

    override fun openSeasonalDescription(productFamilyHandle: String) {
        startActivity(SeasonalDescriptionActivity.createIntent(requireContext(), productFamilyHandle))
    }

    override fun openSubscriptionOverviewForWeek(subscriptionId: String, week: String) {
        // Like openMyDeliveries, but the deliveries screen opens on the given week.
        startActivity(SubscriptionActivity.createIntentForSpecificWeek(requireContext(), subscriptionId, week))
    }

    override fun openSubscriptionReactivation(subscriptionId: String, screenName: String) {
        // Opens reactivation through the route coordinator with the my-menu entry point.
        routeCoordinator.navigateTo(
            ReactivationWebViewRoute(subscriptionId, ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_MY_MENU),
        )
    }

    override fun showProgress(show: Boolean) {
        // The progress view follows show. The swipe spinner is only stopped here, never started,
        // because the swipe gesture starts it.
        binding?.progressView?.let { if (show) it.show() else it.hide() }
        if (!show) binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun openWebView(url: String, title: String) {
        routeCoordinator.navigateTo(WebBrowserRoute(url = BrowserUrl.Full(url), title = Title.Text(title)))
    }

    override fun renderBlockedMessage(blockedMessageUiModel: BlockedMessageUiModel) {
        // Without a view there is nothing to anchor the snackbar to, so the message is dropped;
        // its action calls the presenter back.
        val root = binding?.root ?: return
        BlockedMessageSnackbarView.showBlockedMessage(
            view = root,
            uiModel = blockedMessageUiModel,
            isRtl = root.layoutDirection == View.LAYOUT_DIRECTION_RTL,
        ) { presenter.onBlockedMessageActionClick() }
    }

    override fun showNoInternetConnectionPlaceholder() {
        // Hides the list and shows the placeholder; showSubscriptions undoes both.
        binding?.recyclerViewSubscriptions?.isVisible = false
        binding?.noInternetPlaceHolder?.root?.isVisible = true
    }

    override fun showError(errorMessage: String) {
        // Errors appear only as a toast and leave the list as it is.
        showToast(errorMessage)
    }

    companion object {
        fun newInstance() = SubscriptionsListFragment()
    }
}
