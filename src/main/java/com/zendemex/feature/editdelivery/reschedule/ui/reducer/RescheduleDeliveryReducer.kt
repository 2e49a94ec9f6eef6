/*
 * Turns the reschedule-delivery screen's events into state changes and follow-up commands. User
 * actions come in through ui, which stores inputs, raises isLoading and sends load, select, price
 * and confirm commands. The results of those commands come back as Internal events through
 * internal, which store the loaded models and clear loading. The main path runs Init →
 * LoadInitialData → InitialDataLoaded, then time pick → Next →
 * ProcessRescheduleDeliveryConfirmation. That check answers with either OnConfirmationRequired,
 * which opens a sheet and loads its data before Confirm, or NoConfirmationRequired, which confirms
 * at once. Init must come first, because later handlers read weekId, utilizationFilter, title,
 * entryPoint and feature from state.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.reducer

import javax.inject.Inject
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.Analytics
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.ConfirmRescheduleDelivery
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.LoadConfirmationInitialData
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.LoadInitialData
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.ProcessRescheduleDeliveryConfirmation
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.SelectDeliveryDay
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand.UpdateDeliveryPriceMessage
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel.State
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.ConfirmationDataLoaded
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.Ignore
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.InitialDataLoaded
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.LoadInitialDataError
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.NoConfirmationRequired
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnConfirmError
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnConfirmSucceed
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnConfirmationRequired
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnDayUpdated
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnDeliveryPriceMessageUpdated
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Internal.OnSelectDateTimeError
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.Init
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnBackClicked
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnConfirmClicked
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnDaySelected
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnMessageSeen
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnNextClicked
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnOneOffOptionSelected
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent.Ui.OnTimeSelected
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class references passed to the base class match the two handler overrides, ui for screen
 * events and internal for command results.
 */
class RescheduleDeliveryReducer @Inject constructor() :
    ScreenDslReducer<RescheduleDeliveryEvent,
        RescheduleDeliveryEvent.Ui,
        RescheduleDeliveryEvent.Internal,
        RescheduleDeliveryState,
        RescheduleDeliveryCommand>(
        RescheduleDeliveryEvent.Ui::class,
        RescheduleDeliveryEvent.Internal::class
    ) {
    override fun Result.ui(event: RescheduleDeliveryEvent.Ui) {
        // OnDaySelected changes no state. Its SelectDeliveryDay command sends initialCutOffDate,
        // which only InitialDataLoaded sets, and the answer comes back as OnDayUpdated, which
        // replaces the whole reschedule model.
        when (event) {
            is Init ->{
                // Route parameters are kept in state, not passed along, because later events carry
                // only their own payload. isLoading stays true until InitialDataLoaded or
                // LoadInitialDataError clears it.
                state {
                    copy(
                        weekId = event.weekId,
                        entryPoint = event.entryPoint,
                        feature = event.feature,
                        isLoading = true,
                        allowConfirmation = event.allowConfirmation,
                        utilizationFilter = event.utilizationFilter,
                        title = event.title,
                    )
                }
                // Built from the event, not from state, so the load request uses the values that
                // just arrived.
                commands {
                    +LoadInitialData(
                        weekId = event.weekId,
                        title = event.title,
                        utilizationFilter = event.utilizationFilter,
                    )
                }
            }
            is OnDaySelected ->
                commands {
                    +SelectDeliveryDay(
                        state.weekId,
                        event.day,
                        state.utilizationFilter,
                        state.title,
                        state.initialCutOffDate,
                    )
                }
            is OnTimeSelected -> {
                // Nested copies replace only the time selector's selectedItem and keep the rest of
                // the reschedule model, including its price message.
                state {
                    copy(
                        rescheduleDeliveryUiModel =
                        rescheduleDeliveryUiModel.copy(
                            timeSelector =
                            rescheduleDeliveryUiModel.timeSelector.copy(
                                selectedItem = event.selectedItem
                            )
                        )
                    )
                }
                // The selected item's value must be the String id that the price lookup takes; the
                // cast fails for any other type. The answer arrives as
                // OnDeliveryPriceMessageUpdated.
                commands {
                    +UpdateDeliveryPriceMessage(
                        weekId = state.weekId,
                        id = event.selectedItem.value as String,
                        utilizationFilter = state.utilizationFilter,
                    )
                }
            }
            is OnNextClicked ->{
                // Loading stays on while the confirmation check runs. ConfirmationDataLoaded or
                // OnSelectDateTimeError clears it; NoConfirmationRequired leaves it on.
                state {
                    copy(
                        isLoading = true,
                    )
                }
                // A time must already be selected, because a null selectedItem gives a null value
                // and the String cast fails. The analytics command is sent with the check, not
                // after it.
                commands {
                    +ProcessRescheduleDeliveryConfirmation(
                        weekId = state.weekId,
                        deliveryDate =
                        state.rescheduleDeliveryUiModel.timeSelector.selectedItem?.value
                            as String,
                        allowConfirmation = state.allowConfirmation,
                        utilizationFilter = state.utilizationFilter,
                    )
                    +Analytics.SendChangeDeliveryDayNextClicked(
                        entryPoint = state.entryPoint,
                        feature = state.feature,
                        menuWeek = state.weekId,
                    )
                }
            }
            is OnOneOffOptionSelected ->
                state {
                    // The event's own payload is not read; every option is toggled.
                    copy(
                        rescheduleDeliveryConfirmationUiModel =
                        rescheduleDeliveryConfirmationUiModel.copy(
                            oneOffOptions =
                            rescheduleDeliveryConfirmationUiModel.oneOffOptions.map {
                                // Inverting every flag swaps the choice when exactly one of two
                                // options is selected. For example, [true, false] becomes [false,
                                // true]. With three options, [true, false, false] becomes [false,
                                // true, true].
                                it.copy(isSelected = !it.isSelected)
                            }
                        )
                    )
                }
            is OnConfirmClicked -> {
                state {
                    // Loading stays on until OnConfirmSucceed or OnConfirmError; only the error
                    // path clears it.
                    copy(
                        isLoading = true,
                    )
                }
                // The one-off state chosen in the sheet is sent both to the confirm command and to
                // analytics. In analytics it is sent as an ordinal, so its number depends on the
                // order in which State's constants are declared.
                commands {
                    +ConfirmRescheduleDelivery(
                        weekId = state.weekId,
                        selectedDeliveryDateTime = state.selectedDeliveryDateTime,
                        state = state.rescheduleDeliveryConfirmationUiModel.oneOffState,
                    )
                    +Analytics.SendRescheduleConfirmButtonClicked(
                        entryPoint = state.entryPoint,
                        feature = state.feature,
                        menuWeek = state.weekId,
                        confirmOneOff = state.rescheduleDeliveryConfirmationUiModel.oneOffState.ordinal,
                    )
                }
            }
            is OnBackClicked ->
                state {
                    // Only hides the sheet; selectedDeliveryDateTime and the loaded confirmation
                    // model stay in state.
                    copy(
                        showNextBottomSheet = false
                    )
                }
            is OnMessageSeen ->
                state {
                    // Clears only the top-level userMessage. The price message inside
                    // rescheduleDeliveryUiModel is separate and stays.
                    copy(
                        userMessage = null
                    )
                }
        }
    }

    /**
     * Handles answers from the commands sent by ui. Apart from the two confirmation branches, each
     * branch only updates state.
     */
    override fun Result.internal(event: RescheduleDeliveryEvent.Internal) {
        when (event) {
            is InitialDataLoaded -> {
                state {
                    // Stores initialCutOffDate for later SelectDeliveryDay commands along with the
                    // first reschedule model.
                    copy(
                        isLoading = false,
                        rescheduleDeliveryUiModel = event.rescheduleDeliveryUiModel,
                        initialCutOffDate = event.initialCutOffDate,
                    )
                }
            }
            is OnDayUpdated -> state { copy(rescheduleDeliveryUiModel = event.uiModel) }
            is OnDeliveryPriceMessageUpdated ->
                state {
                    // The price message is stored inside the reschedule model, apart from the
                    // screen-wide userMessage used for errors.
                    copy(
                        rescheduleDeliveryUiModel = rescheduleDeliveryUiModel.copy(userMessage = event.message)
                    )
                }
            is OnConfirmationRequired -> {
                state {
                    // The selection is stored so that a later OnConfirmClicked can send it. The
                    // sheet opens while its data is still loading, and isLoading stays true until
                    // ConfirmationDataLoaded.
                    copy(
                        selectedDeliveryDateTime = event.selectedDeliveryDateTime,
                        showNextBottomSheet = true,
                    )
                }
                // A null new deliveryDate is sent as an empty string, while the current date may
                // stay null.
                commands {
                    +LoadConfirmationInitialData(
                        weekId = state.weekId,
                        selectedDeliveryDateTime = event.selectedDeliveryDateTime,
                    )
                    +Analytics.SendRescheduleSelectEvent(
                        entryPoint = state.entryPoint,
                        feature = state.feature,
                        menuWeek = state.weekId,
                        newDeliveryDayDate = event.selectedDeliveryDateTime.deliveryDate?.toString() ?: "",
                        currentDeliveryDayDate = state.selectedDeliveryDateTime?.deliveryDate?.toString(),
                    )
                }
            }
            is NoConfirmationRequired -> {
                state {
                    // The chosen date and time are stored, but showNextBottomSheet is not set, so
                    // the sheet is skipped.
                    copy(
                        selectedDeliveryDateTime = event.selectedDeliveryDateTime
                    )
                }
                // Confirms at once with ONE_OFF. It sends the same analytics a Confirm tap would,
                // plus the select event that OnConfirmationRequired sends.
                commands {
                    +ConfirmRescheduleDelivery(
                        weekId = state.weekId,
                        selectedDeliveryDateTime = state.selectedDeliveryDateTime,
                        state = State.ONE_OFF,
                    )
                    +Analytics.SendRescheduleConfirmButtonClicked(
                        entryPoint = state.entryPoint,
                        feature = state.feature,
                        menuWeek = state.weekId,
                        confirmOneOff = State.ONE_OFF.ordinal,
                    )
                    +Analytics.SendRescheduleSelectEvent(
                        entryPoint = state.entryPoint,
                        feature = state.feature,
                        menuWeek = state.weekId,
                        newDeliveryDayDate = event.selectedDeliveryDateTime.deliveryDate?.toString() ?: "",
                        currentDeliveryDayDate = state.selectedDeliveryDateTime?.deliveryDate?.toString(),
                    )
                }
            }
            is ConfirmationDataLoaded ->
                state {
                    // Clearing isLoading here ends the loading state set by OnNextClicked when the
                    // sheet path is taken.
                    copy(
                        rescheduleDeliveryConfirmationUiModel = event.rescheduleDeliveryConfirmationUiModel,
                        isLoading = false,
                    )
                }
            is OnConfirmSucceed ->
                state {
                    // The analytics command is declared inside the state block, so it is sent only
                    // when the confirmation succeeds.
                    commands {
                        +Analytics.SendDeliveryChangeAdjust
                    }
                    // isLoading is not reset here; reschedulingSuccess is the flag set for a
                    // finished reschedule.
                    copy(
                        deliveryRescheduled = event.deliveryRescheduled,
                        reschedulingSuccess = true,
                    )
                }
            is OnConfirmError ->
                state {
                    // Clears loading and shows the error, keeping the sheet and the selection so
                    // that Confirm can be tapped again.
                    copy(
                        isLoading = false,
                        userMessage = event.message
                    )
                }
            is LoadInitialDataError ->
                state {
                    // Besides showing the error, this sets reschedulingSuccess the same way
                    // OnConfirmSucceed does, so a failed first load ends with that flag true.
                    copy(
                        isLoading = false,
                        userMessage = event.message,
                        reschedulingSuccess = true,
                    )
                }
            is OnSelectDateTimeError ->
                state {
                    // Clears the loading set by OnNextClicked and shows the error; the current
                    // selection is kept.
                    copy(
                        isLoading = false,
                        userMessage = event.message,
                    )
                }
            // Events that need no reaction change neither state nor commands.
            Ignore -> Unit
        }
    }
}
