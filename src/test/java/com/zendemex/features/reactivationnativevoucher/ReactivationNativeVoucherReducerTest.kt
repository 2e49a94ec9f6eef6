package com.zendemex.features.reactivationnativevoucher

import com.zendemex.features.reactivationnativevoucher.ui.ReactivationNativeVoucherReducer
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherCommand
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherEvent
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The voucher sheet checks one voucher at a time (taps while a check runs are ignored), keeps even a refused voucher
 * for the web page to explain, and ends by handing over to the web page and closing.
 */
class ReactivationNativeVoucherReducerTest {

    private val reducer = ReactivationNativeVoucherReducer()

    @Test
    fun oneCheckAtATimeThenTheVoucherIsKeptAndTheSheetHandsOver() {
        val opened = reducer.reduce(ReactivationNativeVoucherEvent.Ui.Init("reactivation_home", "5003"), ReactivationNativeVoucherState.EMPTY).state
        val checking = reducer.reduce(ReactivationNativeVoucherEvent.Ui.OnApplyClick("NOPE"), opened)
        assertEquals(listOf(ReactivationNativeVoucherCommand.CheckVoucherValidity("NOPE", "5003")), checking.commands)
        assertTrue(reducer.reduce(ReactivationNativeVoucherEvent.Ui.OnApplyClick("COMEBACK20"), checking.state).commands.isEmpty())

        val refused = reducer.reduce(ReactivationNativeVoucherEvent.Internal.InvalidVoucher("NOPE"), checking.state).commands
        assertTrue(refused.contains(ReactivationNativeVoucherCommand.ApplyNewVoucher("NOPE")))
        assertTrue(refused.contains(ReactivationNativeVoucherCommand.Analytics.ApplyVoucher("reactivation_home", "NOPE", success = false)))

        val applied = reducer.reduce(ReactivationNativeVoucherEvent.Internal.VoucherApplied, checking.state)
        assertEquals(listOf(ReactivationNativeVoucherCommand.SetRefreshWebview), applied.commands)
        assertTrue(applied.state.showWebView && !applied.state.isActive && !applied.state.isLoading)
    }
}
