/*
 * Shows a bottom-sheet drawer with a header that has a past-deliveries action and a horizontal row
 * of delivery weeks, driven by a TEA store built from the injected reducer and middleware
 * delegate. The arguments set in newInstance give the selected week id, the week list for the Init
 * event, and a screen name sent along with clicks. Store states reach Compose through state(), and
 * clicks go back to the store as events. A navigateTo of PastDeliveries opens MyRecipesRoute and
 * closes the sheet, and tapping a week records it through weekIdViewModel, sends WeekSelected and
 * closes the sheet.
 */
package com.zendemex.weekly.nav.bar.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zendemex.design.component.bottomsheet.ControllerConfiguration
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.design.component.calendaricon.SizeConfiguration
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MyRecipesRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.weekly.nav.api.WeeklyDrawerItemUiModel
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerState
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerUiModel
import com.zendemex.weekly.nav.bar.ui.view.WeeklyNavDrawer
import com.zendemex.weekly.nav.view.WeekDrawerItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class WeeklyNavDrawerFragment :
    Hilt_WeeklyNavDrawerFragment(),
    TeaDelegate<WeeklyNavDrawerEvent, WeeklyNavDrawerState> {
    @Inject
    internal lateinit var reducer: WeeklyNavDrawerReducer
    @Inject
    internal lateinit var middlewareDelegate: WeeklyNavDrawerMiddlewareDelegate
    @Inject
    lateinit var routeCoordinator: RouteCoordinator
    @Inject
    internal lateinit var weekIdViewModel: WeeklyNavDrawerWeekIdViewModel

    /**
     * Read lazily because arguments are only attached after construction, in newInstance, so
     * reading them at field init would fail.
     */
    private val weekId by lazy { requireArguments().getString("selectedId", "") }
    /**
     * May be null, and initEvent then falls back to an empty list.
     */
    private val weekArray by lazy { requireArguments().getStringArrayList("weekArray") }
    private val screenName by lazy { requireArguments().getString("screenName", "") }
    override val bottomSheetControllerConfiguration: ControllerConfiguration
        get() = ControllerConfiguration.Cancellable.Handle

    /**
     * Lazy for the same reason as the argument fields: it reads weekArray, which needs the
     * arguments to be set.
     */
    override val initEvent: WeeklyNavDrawerEvent.Ui.Init by lazy {
        WeeklyNavDrawerEvent.Ui.Init(
            weekArray = weekArray ?: emptyList(),
        )
    }

    /**
     * The header click sends through screen.store, while week clicks go through storeHolder.store.
     */
    private val screen = TeaScreen(
        delegate = this,
        lifecycle,
    )

    /**
     * Takes createStore as a function reference, so the store is built when the holder asks for it
     * and not when this field is initialised. By then the lateinit reducer and middlewareDelegate
     * must be injected, or they throw.
     */
    override val storeHolder = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Each call builds a fresh store starting from WeeklyNavDrawerState.EMPTY.
     */
    fun createStore(): BaseStore<WeeklyNavDrawerEvent, WeeklyNavDrawerState, WeeklyNavDrawerCommand> =
        BaseStore(
            initialState = WeeklyNavDrawerState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate,
        )

    @Composable
    override fun BottomSheetContent() {
        val state = state()
        val listState: LazyListState = rememberLazyListState()
        // Latches to true the first time a scroll is in progress and keeps that value across
        // recompositions.
        val scrolled = remember { mutableStateOf(false) }
        if (listState.isScrollInProgress && !scrolled.value) {
            scrolled.value = true
        }

        // Keyed on navigateTo, so the effect runs again only when that value changes, not on every
        // recomposition.
        LaunchedEffect(state.value.navigateTo) {
            if (state.value.navigateTo == WeeklyNavDrawerState.NavigateTo.PastDeliveries) {
                routeCoordinator.navigateTo(MyRecipesRoute)
                dismiss()
            }
        }

        Column(
            modifier = Modifier.padding(top = ZestSpacing.large_1, bottom = ZestSpacing.medium_1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header click only sends an event. Navigation happens later, when the store sets
            // navigateTo and the effect above reacts to it.
            WeeklyNavDrawer(
                uiModel = WeeklyNavDrawerUiModel(
                    label = state.value.screenModel.label,
                    cta = state.value.screenModel.cta,
                ),
                modifier = Modifier.padding(horizontal = ZestSpacing.medium_1),
                onClick = { screen.store.accept(WeeklyNavDrawerEvent.Ui.ViewPastDeliveriesClicked(screenName)) },
            )

            LazyRow(
                modifier = Modifier
                    .padding(top = ZestSpacing.medium_1)
                    .fillMaxWidth(),
                state = listState,
            ) {
                // This leading spacer takes lazy index 0, so the week at list position i is lazy
                // item i + 1.
                item {
                    Spacer(
                        modifier = Modifier.width(31.dp),
                    )
                }

                // isSelected compares against the argument weekId and not against store state, so
                // the highlight stays on the week the sheet was opened with. On click, setWeekId
                // is launched in the view lifecycle scope, and the event and dismissal then follow
                // without waiting for it.
                items(state.value.weeksModel.deliveries) { week ->
                    WeekDrawerItem(
                        date = week.date,
                        locale = state.value.weeksModel.locale,
                        modifier = Modifier,
                        configuration = SizeConfiguration(
                            height = 100.dp,
                            width = 93.dp,
                        ),
                        isEnabled = true,
                        isPaused = week.pausedBadge,
                        isSelected = weekId == week.weekId,
                        testTags = week.weekId,
                        tagSuffix = week.weekId,
                        onClick = {
                            viewLifecycleOwner.lifecycleScope.launch { weekIdViewModel.setWeekId(weekId = week.weekId, screen = screenName) }
                            storeHolder.store.accept(WeeklyNavDrawerEvent.Ui.WeekSelected(week.weekId))
                            dismiss()
                        },
                    )
                }

                item {
                    Spacer(
                        modifier = Modifier.width(31.dp),
                    )
                }
            }
        }

        // Called after the Column so it shares listState with the LazyRow above.
        ScrollToPill(state.value.weeksModel.deliveries, weekId, listState)
    }

    /**
     * Seeds the subscription with currentState so the first frame has a value before the stream
     * emits.
     */
    @Composable
    fun state(): State<WeeklyNavDrawerState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    // Scrolls the row to the week matching the given id, if it is in the list.
    @Composable
    private fun ScrollToPill(list: List<WeeklyDrawerItemUiModel.DeliveryWeek>, weeKId: String, state: LazyListState) {
        // Gives -1 when no delivery has this id, and the effect then does nothing.
        val index = list.indexOfFirst { it.weekId == weeKId }
        // Keyed on index, so it scrolls again only when the matching position changes. For
        // example, a match at deliveries[2] gives index 2 and scrolls to lazy item 3, because of
        // the leading spacer.
        LaunchedEffect(index) {
            if (index >= 0) {
                state.animateScrollToItem(index + 1)
            }
        }
    }

    /**
     * Left empty because the UI is drawn by BottomSheetContent from state(), not pushed through
     * render.
     */
    override fun render(state: WeeklyNavDrawerState) {}

    companion object {
        /**
         * Stores the values under the same keys that the lazy argument fields read.
         */
        fun newInstance(
            selectedWeek: String,
            weekArray: List<String>,
            screenName: String,
        ): WeeklyNavDrawerFragment = WeeklyNavDrawerFragment().apply {
            arguments = bundleOf(
                "selectedId" to selectedWeek,
                "weekArray" to weekArray,
                "screenName" to screenName,
            )
        }
    }
}
