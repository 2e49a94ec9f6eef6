/*
 * Maps the sheet's events to state copies and commands. Init stores the entry point and
 * subscription id and asks for the initial data. An apply click starts a validity check only when
 * no load is in progress. Valid and invalid results both emit an analytics command and
 * ApplyNewVoucher, differing only in the success flag. VoucherApplied ends loading, closes the
 * sheet and requests the web view.
 */
package com.zendemex.features.reactivationnativevoucher.ui

import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherCommand as Command
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherEvent as Event
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherState as State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two KClass arguments match the two overrides below, ui for Event.Ui and internal for
 * Event.Internal.
 */
class ReactivationNativeVoucherReducer :
    ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(
        Event.Ui::class,
        Event.Internal::class
    ) {

    override fun Result.ui(event: Event.Ui) {
        when (event) {
            is Event.Ui.Init -> {
                state { copy(screenEntryPoint = event.screenEntryPoint, subscriptionId = event.subscriptionId) }
                commands { +Command.LoadInitialData(event.subscriptionId) }
            }

            is Event.Ui.OnApplyClick -> {
                // isLoading is set here and cleared only by VoucherApplied, so repeated clicks
                // start no new check until a voucher has been applied.
                if (!state.isLoading) {
                    state { copy(isLoading = true) }
                    commands { +Command.CheckVoucherValidity(event.newVoucher, state.subscriptionId) }
                }
            }
        }
    }

    override fun Result.internal(event: Event.Internal) {
        when (event) {
            is Event.Internal.InitialDataLoaded -> {
                // The loaded model is stored, and its hasVoucher flag is sent with the entry point
                // as the OpenView analytics event.
                state { copy(screenModel = event.screenModel) }
                commands {
                    +Command.Analytics.OpenView(
                        entryPoint = state.screenEntryPoint,
                        hasCoupon = event.screenModel.hasVoucher
                    )
                }
            }

            is Event.Internal.ValidVoucher -> commands {
                +Command.Analytics.ApplyVoucher(
                    entryPoint = state.screenEntryPoint,
                    voucher = event.voucher,
                    success = true
                )
                +Command.ApplyNewVoucher(
                    newVoucher = event.voucher
                )
            }

            is Event.Internal.InvalidVoucher -> commands {
                +Command.Analytics.ApplyVoucher(
                    entryPoint = state.screenEntryPoint,
                    voucher = event.voucher,
                    success = false
                )
                +Command.ApplyNewVoucher(
                    newVoucher = event.voucher
                )
            }

            is Event.Internal.VoucherApplied ->
                state {
                    // isActive false with showWebView true makes the fragment's render navigate to
                    // the web view and then dismiss the sheet; SetRefreshWebview is issued
                    // alongside.
                    copy(
                        isActive = false,
                        showWebView = true,
                        isLoading = false
                    )
                }.also { commands { +Command.SetRefreshWebview } }

            // Ignore exists so the when is exhaustive; it changes neither state nor commands.
            Event.Internal.Ignore -> Unit
        }
    }
}
