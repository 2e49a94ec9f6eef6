/*
 * Shows a holiday shift bottom sheet for one delivery date, driven by a store built from the
 * injected reducer and middleware. The date id arrives in the fragment arguments through show,
 * becomes the initial event in onCreate, and is attached to the accept and reschedule events.
 * Compose reads the store's state stream, and button taps become UI events. State flags then
 * trigger dismissal or navigation to the edit-delivery screen, whose rescheduled result is fed
 * back to the store as an event.
 */
package com.zendemex.features.holidayshift.ui

import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.features.holidayshift.ui.middleware.MiddlewareDelegate
import com.zendemex.features.holidayshift.ui.model.Action
import com.zendemex.features.holidayshift.ui.model.Command
import com.zendemex.features.holidayshift.ui.model.ConfirmData
import com.zendemex.features.holidayshift.ui.model.Event
import com.zendemex.features.holidayshift.ui.model.EventData
import com.zendemex.features.holidayshift.ui.model.State
import com.zendemex.features.holidayshift.ui.screen.HolidayShiftScreen
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_HolidayShiftFragment on top of the bottom sheet base class named here, and
 * that generated class performs the field injection below.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class HolidayShiftFragment : Hilt_HolidayShiftFragment(), TeaDelegate<Event, State> {

    /**
     * Assigned only in onCreate; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var initEvent: Event

    /**
     * Read from the arguments in onCreate and reused in Accept and OpenReschedule events, so the
     * tap handlers rely on onCreate having run.
     */
    private lateinit var deliveryDateId: String

    @Inject
    internal lateinit var reducer: HolidayShiftReducer
    @Inject
    internal lateinit var middlewareDelegate: MiddlewareDelegate

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    /* TEA RELATED METHODS */
    private val screen = TeaScreen(this, lifecycle)
    /**
     * The holder builds its store through createStore, which reads the injected reducer and
     * middleware, so the store must not be created before injection.
     */
    override val storeHolder: StoreHolder<Event, State> = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Each call starts a new store from State.EMPTY.
     */
    fun createStore(): BaseStore<Event, State, Command> =
        BaseStore(State.EMPTY, reducer, middlewareDelegate)

    /**
     * Left empty because the Compose content below observes the state stream directly.
     */
    override fun render(state: State) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException if the fragment was created without this
        // argument, so it must be opened through show.
        deliveryDateId = requireNotNull(arguments?.getString(DELIVERY_DATE_ID_KEY))
        initEvent =  Event.Ui.Initiate(deliveryDateId)
    }

    @Composable
    override fun BottomSheetContent() {
        // Passing currentState as the initial value gives the first composition real state before
        // the stream emits.
        val state = storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
        setIsDismissible(true)

        // Both tap handlers read the latest state at tap time and throw if confirmData or
        // eventData is null, even when the button has no action.
        HolidayShiftScreen(
            state = state.value,
            onPrimaryButtonTap = {
                onAction(
                    action = state.value.uiModel?.primaryButton?.action,
                    isPaused = state.value.isPaused,
                    confirmData = requireNotNull(state.value.confirmData),
                    eventData = requireNotNull(state.value.eventData),
                )
            },
            onSecondaryButtonTap = {
                onAction(
                    action = state.value.uiModel?.secondaryButton?.action,
                    isPaused = state.value.isPaused,
                    confirmData = requireNotNull(state.value.confirmData),
                    eventData = requireNotNull(state.value.eventData),
                )
            },
        )
        // Keyed on isDismissed, so dismiss runs once when the flag turns true rather than on each
        // recomposition.
        LaunchedEffect(state.value.isDismissed) {
            if (state.value.isDismissed) {
                dismiss()
            }
        }

        // Keyed on isScheduling, so navigation fires once each time the flag turns true, not on
        // every recomposition. The flag is cleared once the screen is asked for, so leaving it
        // without a new date still lets the next tap open it again.
        LaunchedEffect(state.value.isScheduling) {
            if (state.value.isScheduling) {
                // If neither button holds an OpenReschedule action nothing opens, but
                // RescheduleShown is still sent so the flag resets.
                getOpenRescheduleAction(state.value)?.let { uiAction ->
                    navigateToEditDelivery(uiAction)
                }
                storeHolder.store.accept(Event.Internal.RescheduleShown)
            }
        }
    }

    /**
     * The primary button is checked first; when both buttons hold OpenReschedule, the secondary
     * one is never used.
     */
    private fun getOpenRescheduleAction(state: State): Action.OpenReschedule? =
        when {
            state.uiModel?.primaryButton?.action is Action.OpenReschedule -> state.uiModel?.primaryButton?.action as? Action.OpenReschedule
            state.uiModel?.secondaryButton?.action is Action.OpenReschedule -> state.uiModel?.secondaryButton?.action as? Action.OpenReschedule
            else -> null
        }

    private fun navigateToEditDelivery(it: Action.OpenReschedule) {
        routeCoordinator.navigateTo(
            route = EditDeliveryRoute(
                weekId = it.weekId,
                subscriptionId = it.subscriptionId,
                entryPoint = it.entryPoint,
                destination = it.destination,
                onResult = { result ->
                    when (result) {
                        is DeliveryRescheduled -> {
                            // Only DeliveryRescheduled is fed back, and other results leave the
                            // store untouched. eventData is read from the state at the moment the
                            // result arrives, and a null value there throws.
                            storeHolder.store.accept(
                                event = Event.Ui.RescheduledCompleted(
                                    confirmData = ConfirmData(
                                        deliveryDate = result.newDeliveryDate,
                                        deliveryOptionFrom = result.newDeliveryFrom,
                                        deliveryOptionTo = result.newDeliveryTo
                                    ),
                                    eventData = requireNotNull(storeHolder.store.currentState.eventData),
                                ),
                            )
                        }
                        else -> {
                            /* no-op */
                        }
                    }
                },
            )
        )
    }

    private fun onAction(
        action: EditDeliveryDialogUiModel.Action?,
        isPaused: Boolean,
        confirmData: ConfirmData,
        eventData: EventData,
    ) {
        // A null action does nothing, and any action type other than the three below is ignored as
        // well.
        action?.let { uiAction ->
            when (uiAction) {
                is Action.Accept -> {
                    storeHolder.store.accept(
                        event = Event.Ui.Accept(
                            deliveryDateId = deliveryDateId,
                            confirmData = confirmData,
                            eventData = eventData,
                        )
                    )
                }

                is Action.OpenReschedule -> {
                    storeHolder.store.accept(
                        event = Event.Ui.OpenReschedule(
                            isPaused = isPaused,
                            deliveryDateId = deliveryDateId,
                            eventData = eventData,
                        )
                    )
                }

                is Action.Confirm -> {
                    storeHolder.store.accept(
                        event = Event.Ui.Confirm(
                            eventData = eventData,
                        )
                    )
                }
            }
        }
    }

    // Statics
    companion object {
        /**
         * The key is shared by show and onCreate; changing it on one side only makes onCreate
         * throw.
         */
        private const val DELIVERY_DATE_ID_KEY = "DELIVERY_DATE_ID_KEY"

        /**
         * Stores the id in the arguments, which the framework keeps across fragment recreation,
         * then shows the sheet under the tag HolidayShiftFragment.
         */
        fun show(fragmentManager: FragmentManager, deliveryDateId: String) {
            HolidayShiftFragment().apply {
                arguments = bundleOf(
                    DELIVERY_DATE_ID_KEY to deliveryDateId,
                )
            }.show(fragmentManager, "HolidayShiftFragment")
        }
    }
}
