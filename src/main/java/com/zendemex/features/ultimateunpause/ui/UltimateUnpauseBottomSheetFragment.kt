/*
 * Shows a bottom sheet driven by a TEA-style store. The fragment builds an Init event from its
 * bundle arguments, creates a BaseStore from the injected reducer and middleware delegate, and
 * renders the store's state with Compose. When the content becomes Reschedule, it opens the
 * edit-delivery route. That route's result is either sent back to the store as a Success event or
 * closes the sheet. The arguments must be set through show before the sheet appears, because each
 * getter throws when its value is missing.
 */
package com.zendemex.features.ultimateunpause.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.core.editdeliverydialog.ui.screen.EditDeliveryDialogScreen
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ProgressStyle
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.ultimateunpause.ui.middleware.MiddlewareDelegate
import com.zendemex.features.ultimateunpause.ui.model.Command
import com.zendemex.features.ultimateunpause.ui.model.Event
import com.zendemex.features.ultimateunpause.ui.model.RescheduleDeliveryDestination
import com.zendemex.features.ultimateunpause.ui.model.State
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult
import com.zendemex.route.EditDeliveryRoute.EntryPoint
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class UltimateUnpauseBottomSheetFragment :
    Hilt_UltimateUnpauseBottomSheetFragment(),
    TeaDelegate<Event, State> {

    private val screen: TeaScreen<Event, State> = TeaScreen(this, lifecycle)

    /**
     * Built lazily, so the bundle getters run on first access rather than at construction, when
     * the arguments are not yet set.
     */
    override val initEvent: Event by lazy {
        Event.Ui.Init(
            weekId,
            currentDeliveryDate,
            firstAvailableDeliveryDate,
            entryPoint,
            isLaunchByBanner
        )
    }

    /**
     * createStore is passed as a function reference, so the injected reducer and middleware are
     * read only when the holder calls it. A call before Hilt injection would throw, because the
     * lateinit fields would still be uninitialized.
     */
    override val storeHolder: StoreHolder<Event, State> = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    @Inject
    lateinit var middlewareDelegate: MiddlewareDelegate

    @Inject
    lateinit var reducer: UltimateUnpauseReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * The store starts from State.EMPTY. Screen data arrives only after initEvent has been
     * processed.
     */
    fun createStore(): BaseStore<Event, State, Command> = BaseStore(State.EMPTY, reducer, middlewareDelegate)

    @Composable
    override fun BottomSheetContent() {
        val state by state()
        val content = state.content
        // The key is a Boolean, so the effect restarts only when content switches into or out of
        // Reschedule. For example, Success then Reschedule flips the key from false to true and
        // navigates once. A second Reschedule with a different destination keeps the key true, so
        // it does not navigate again.
        LaunchedEffect(content is State.Content.Reschedule) {
            when (content) {
                is State.Content.Reschedule -> navigateToEditDelivery(content.destination)
                else -> Unit
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Only Success content draws the dialog, and its primary button closes the sheet.
            // Every other content draws nothing here.
            when (content) {
                is State.Content.Success -> {
                    EditDeliveryDialogScreen(uiModel = content.model, onPrimaryButtonClick = { dismiss() })
                }

                else -> Unit
            }
            // The loader is declared after the content inside the same Box, so it draws on top of
            // it. It sits as a 56dp circle centred in a 200dp-high area.
            if (state.loading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ZestProgressIndicator(
                        size = ProgressSize.Large,
                        modifier = Modifier
                            .size(56.dp)
                            .background(
                                color = ZestColor.Functional.primary600,
                                shape = CircleShape
                            )
                            .padding(ZestSpacing.extraSmall)
                            .align(Alignment.Center),
                        style = ProgressStyle.Styles.Neutral
                    )
                }
            }
        }
    }

    /**
     * The store's current state is the initial value, so the first composition has a state before
     * the stream emits.
     */
    @Composable
    fun state(): androidx.compose.runtime.State<State> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    /**
     * This is required by TeaDelegate. All drawing happens in BottomSheetContent.
     */
    override fun render(state: State) {
        // no-op - use composable render
    }

    private fun navigateToEditDelivery(rescheduleDestination: RescheduleDeliveryDestination) {
        val weekId = rescheduleDestination.weekId
        val subscriptionId = rescheduleDestination.subscriptionId
        val entryPoint = rescheduleDestination.entryPoint
        val destination = rescheduleDestination.destination
        val feature = rescheduleDestination.feature

        // The route's result is delivered to handleResult on this fragment instance.
        routeCoordinator.navigateTo(
            route = EditDeliveryRoute(
                weekId = weekId,
                subscriptionId = subscriptionId,
                entryPoint = entryPoint,
                feature = feature,
                destination = destination,
                onResult = ::handleResult
            )
        )
    }

    /**
     * A rescheduled result is copied into a Success event with the new date and time range.
     * Cancelled closes the sheet, and any other result is ignored.
     */
    private fun handleResult(result: EditDeliveryResult) {
        when (result) {
            is EditDeliveryResult.DeliveryRescheduled -> {
                storeHolder.store.accept(
                    Event.Ui.Success(
                        currentDeliveryDate = result.currentDeliveryDate,
                        newDeliveryDate = result.newDeliveryDate,
                        deliveryTo = result.newDeliveryTo,
                        deliveryFrom = result.newDeliveryFrom
                    )
                )
            }
            is EditDeliveryResult.Cancelled -> dismiss()
            else -> Unit
        }
    }

    // Arguments are read from the bundle on every access.
    private val weekId: String
        get() = requireNotNull(arguments?.getString("WEEK_ID"))
    private val currentDeliveryDate: String
        get() = requireNotNull(arguments?.getString("CURRENT_DELIVERY_DATE"))
    private val firstAvailableDeliveryDate: String
        get() = requireNotNull(arguments?.getString("FIRST_AVAILABLE_DELIVERY_DATE"))
    /**
     * Bundle.getBoolean returns false for a missing key, so this check fails only when the
     * arguments bundle itself is null.
     */
    private val isLaunchByBanner: Boolean
        get() = requireNotNull(arguments?.getBoolean("IS_LAUNCH_BY_BANNER"))
    /**
     * A value of any other Serializable type fails this cast with a ClassCastException.
     */
    private val entryPoint: EntryPoint
        get() = requireNotNull(arguments?.getSerializable("ENTRY_POINT")) as EntryPoint

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            weekId: String,
            currentDeliveryDate: String,
            firstAvailableDeliveryDate: String,
            entryPoint: EntryPoint,
            isLaunchByBanner: Boolean
        ) {
            UltimateUnpauseBottomSheetFragment()
                .apply {
                    // These keys must match the ones the private getters read. A mismatched key
                    // makes the matching getter throw when initEvent is built.
                    arguments = bundleOf(
                        "WEEK_ID" to weekId,
                        "ENTRY_POINT" to entryPoint,
                        "CURRENT_DELIVERY_DATE" to currentDeliveryDate,
                        "FIRST_AVAILABLE_DELIVERY_DATE" to firstAvailableDeliveryDate,
                        "IS_LAUNCH_BY_BANNER" to isLaunchByBanner
                    )
                }
                .show(fragmentManager, "UltimateUnpauseBottomSheetFragment")
        }
    }
}
