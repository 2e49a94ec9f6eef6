/*
 * Shows the weekly menu as a week navigation bar above a horizontal pager with one page per
 * delivery, built in Compose inside a fragment. The view model's weekly navigation state drives
 * both: its delivery list sets the pages, and its selected week id sets the page the pager scrolls
 * to. Selection goes back to the view model through onWeekChanged, either from a tap in the bar or
 * from a swipe once the pager settles. Past-delivery pages show a redirect to the recipes route in
 * place of a week's content.
 */
package com.zendemex.features.mymenu.deliveries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.mymenu.deliveries.ui.composable.PastDeliveriesRedirectTab
import com.zendemex.features.mymenu.deliveries.ui.model.PastDeliveriesRedirectTabUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MyRecipesRoute
import com.zendemex.single.week.api.SingleWeekComposableProvider
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields below when the fragment attaches, so they are set before onCreateView
 * uses them.
 */
@AndroidEntryPoint(Fragment::class)
class MyMenuFragment : Hilt_MyMenuFragment() {

    @Inject
    lateinit var singleWeekComposableProvider: SingleWeekComposableProvider

    @Inject
    lateinit var weeklyNavigationComposableProvider: WeeklyNavigationComposableProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The viewModels delegate is scoped to the fragment, so recompositions reuse the same
            // view model.
            val vm: MyMenuViewModel by viewModels()
            // Starts as EMPTY until the view model's flow emits, which the check below relies on.
            val weeklyNavState by vm.weeklyNavState.collectAsState(WeeklyNavUiModel.EMPTY)

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Nothing is drawn while the state is EMPTY, so the pager state is only created
                // once real deliveries exist.
                if (weeklyNavState == WeeklyNavUiModel.EMPTY) return@Column

                // The page count is read through a lambda, so the pager follows later changes to
                // the delivery list's size.
                val pagerState = rememberPagerState(
                    pageCount = { weeklyNavState.deliveries.size },
                )

                // Report the page the pager settles on to the view model (not the pages a scroll to a
                // tapped week passes, which would select them in its place).
                LaunchedEffect(pagerState) {
                    // snapshotFlow emits the current settled page first and then each change, so
                    // the starting page is also reported.
                    snapshotFlow { pagerState.settledPage }
                        .collect { page -> vm.onWeekChanged(page) }
                }

                // Scroll the pager to the week selected in the view model.
                val selectedWeekId = weeklyNavState.selectedWeekId
                // Keyed on the selected week id, so this reruns only when the selection changes.
                LaunchedEffect(selectedWeekId) {
                    val page = weeklyNavState.deliveries.indexOfFirst { it.weekId == selectedWeekId }
                    // Skipping the scroll when the page already matches avoids re-animating after
                    // a swipe, where the view model is told the settled page and sends back that
                    // same week. An id not in the list gives -1 and is ignored.
                    if (page >= 0 && page != pagerState.currentPage) {
                        pagerState.animateScrollToPage(page)
                    }
                }

                // Taps in the bar go to the same onWeekChanged as the pager, and the selection
                // that comes back drives the scroll above.
                weeklyNavigationComposableProvider.ProvideComposable(
                    Modifier.padding(
                        bottom = ZestSpacing.extraSmall,
                    ),
                    weeklyNavUiModel = weeklyNavState.getWeeklyNavUiModel(),
                    onWeekSelected = { vm.onWeekChanged(it) },
                    onWeekAnimationStateChanged = { },
                )

                // One page on each side is composed offscreen, so neighbouring weeks are ready
                // while swiping.
                HorizontalPager(
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                    beyondViewportPageCount = 1,
                ) { page ->
                    if (weeklyNavState.deliveries[page] is WeeklyNavUiModel.DeliveryTab.PastDeliveriesTab) {
                        // The title and button text are looked up by key each time the page is
                        // composed.
                        PastDeliveriesRedirectTab(
                            PastDeliveriesRedirectTabUiModel(stringProvider.getString("pastDeliveries.redirect.title"), stringProvider.getString("pastDeliveries.redirect.cta")),
                            onRedirectClick = { routeCoordinator.navigateTo(MyRecipesRoute) },
                        )
                    } else singleWeekComposableProvider.ProvideComposable(
                        modifier = Modifier,
                        weekId = weeklyNavState.deliveries[page].weekId,
                        cartClicked = false,
                        onCartNavigationCompleted = { },
                        action = null,
                    )
                }
            }
        }
    }

    /**
     * When the selected week id is empty, only the copy given to the navigation bar selects the
     * week at index 1. The view model's state and the pager are left as they are.
     */
    private fun WeeklyNavUiModel.getWeeklyNavUiModel(): WeeklyNavUiModel {
        return if (selectedWeekId == "") {
            copy(
                selectedWeekId = deliveries[1].weekId,
            )
        } else {
            this
        }
    }

    companion object {
        /**
         * Takes no arguments, and the fragment reads nothing from a Bundle.
         */
        fun newInstance() = MyMenuFragment()
    }
}
