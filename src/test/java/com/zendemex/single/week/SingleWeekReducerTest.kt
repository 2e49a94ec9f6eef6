/*
 * Calls SingleWeekReducer.reduce with single events on a base state that holds only a week id and
 * subscription id 5001. The tests check the commands and navigation target it returns. The click
 * and error cases use contains, allowing other commands alongside; the payment flow uses exact
 * list equality.
 */
package com.zendemex.single.week

import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.single.week.ui.reducer.SingleWeekReducer
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.single.week.ui.view.model.SingleWeekState
import com.zendemex.subscription.api.model.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The single week's unskip rules: the button spins until the unskip's flow is known and stops on a service
 * error; a payment to verify unskips and opens the payment screen, a seamless reschedule only opens its sheet.
 */
class SingleWeekReducerTest {

    private val reducer = SingleWeekReducer()
    /**
     * Both ids flow into the expected commands and navigation targets below.
     */
    private val state = SingleWeekState.EMPTY.copy(weekId = "2026-W52", subscription = Subscription.EMPTY.copy(id = "5001"))

    @Test
    fun unskipSpinsTheButtonUntilAServiceErrorStopsIt() {
        val clicked = reducer.reduce(SingleWeekEvent.Ui.OnClick.Unskip, state).commands
        assertTrue(clicked.contains(SingleWeekCommand.HandleUnskipDeliveryClick("2026-W52")))
        // The loading command carries the state's uiModel unchanged, with isLoading true.
        assertTrue(clicked.contains(SingleWeekCommand.UpdateButtonLoadingState(state.uiModel, isLoading = true)))

        // Reduced from the base state, not the clicked one; the error alone stops the spinner.
        val failed = reducer.reduce(SingleWeekEvent.Internal.ServiceError(IllegalStateException("down")), state).commands
        assertTrue(failed.contains(SingleWeekCommand.UpdateButtonLoadingState(state.uiModel, isLoading = false)))
    }

    @Test
    fun aPaymentToVerifyUnskipsAndOpensThePaymentWhileASeamlessRescheduleOnlyOpensItsSheet() {
        val payment = reducer.reduce(SingleWeekEvent.Internal.UnskipFlow.ChangePayment("5001"), state)
        // The unskip is the only command. Navigation goes to payment with subscription 5001 and
        // the UNPAUSE workflow.
        assertEquals(listOf(SingleWeekCommand.UnskipDelivery("2026-W52")), payment.commands)
        assertEquals(SingleWeekState.NavigateTo.ChangePayment("5001", ChangePaymentMethodWorkflow.UNPAUSE), payment.state.navigateTo)

        val seamless = reducer.reduce(SingleWeekEvent.Internal.UnskipFlow.Seamless, state)
        // No command at all: the seamless flow only sets navigation to the week's sheet.
        assertTrue(seamless.commands.isEmpty())
        assertEquals(SingleWeekState.NavigateTo.Seamless("2026-W52"), seamless.state.navigateTo)
    }
}
