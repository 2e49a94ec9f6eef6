/*
 * Shows a one-button Compose screen whose button switches to the rate tab of the main route.
 */
package com.zendemex.features.pastdeliveries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesRedirectUiModel
import com.zendemex.features.pastdeliveries.ui.screen.PastDeliveriesRedirectScreen
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The past deliveries page of my deliveries: its button opens the past deliveries (the rate tab
 * of the main screen).
 */
@AndroidEntryPoint(Fragment::class)
class PastDeliveriesRedirectFragment : Hilt_PastDeliveriesRedirectFragment() {

    /**
     * Hilt injects this field when the fragment attaches, so it is set before onCreateView runs.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * requireContext needs the fragment to be attached, which holds while onCreateView runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Both texts are looked up by key each time the view is created.
            val model = PastDeliveriesRedirectUiModel.Content(
                title = stringProvider.getString("pastDeliveries.redirect.title"),
                callToAction = stringProvider.getString("pastDeliveries.redirect.cta"),
            )
            setContent {
                // Every click requests the same MainRoute with the RATE tab.
                PastDeliveriesRedirectScreen(
                    screenModel = model,
                    onRedirectClick = { routeCoordinator.navigateTo(MainRoute(tabId = MainRoute.NavigationTabId.RATE)) },
                )
            }
        }
}
