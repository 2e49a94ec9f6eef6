/*
 * Shows a blocked-delivery message from a BlockedDeliveryUiModel in a Hilt-injected MVP fragment
 * and hands the call-to-action tap to its presenter. Opening the page goes through the route
 * coordinator as a WebBrowserRoute.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery

import com.zendemex.legacy.mvp.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.isVisible
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FBlockedDeliveryBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.model.BlockedDeliveryUiModel
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class BlockedDeliveryFragment :
    Hilt_BlockedDeliveryFragment(R.layout.f_blocked_delivery),
    BlockedDeliveryContract.View {

    // Renamed JVM getter avoids a clash with getPresenter()
    @get:JvmName("getPresenter_2")
    @Inject
    lateinit var presenter: BlockedDeliveryPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Exposes the injected presenter through the base class's generic MvpPresenter signature.
     */
    override fun getPresenter(): MvpPresenter<*> = presenter

    /**
     * Binds to the view inflated from the layout passed to the superclass constructor.
     */
    private val binding by viewBinding(FBlockedDeliveryBinding::bind)

    override fun renderModel(model: BlockedDeliveryUiModel) {
        binding.textViewTitle.run {
            text = model.title
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_truck_no_delivery, 0, 0)
        }
        binding.textViewDescription.text = model.description
        binding.buttonCta.run {
            text = model.ctaText
            // The CTA is hidden when there is no URL. Its click passes the URL and button text to
            // the presenter instead of navigating directly.
            isVisible = model.url.isNotEmpty()
            setOnClickListener { presenter.onLearnMoreClick(model.url, model.ctaText) }
        }
    }

    override fun openWebView(url: String, title: String) {
        // The URL is wrapped as a full URL and the title as plain title text.
        routeCoordinator.navigateTo(WebBrowserRoute(BrowserUrl.Full(url), Title.Text(title)))
    }
}
