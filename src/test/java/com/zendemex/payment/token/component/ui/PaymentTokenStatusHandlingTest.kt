/*
 * Drives the payment token Reducer directly. Each reduce takes an event and a State and returns a
 * new state plus commands, so a test chains steps by feeding one result's state into the next
 * call. The starting state is loaded and holds two rows sharing one payment method: a valid
 * default token 101 and an expired token 103. Its Save button is disabled.
 */
package com.zendemex.payment.token.component.ui

import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.PaymentTokenComponentUiModel
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.model.State
import com.zendemex.payment.token.component.ui.model.UpdateButtonUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * How the payment methods view handles a token's status: an expired token can be chosen but not made the
 * default, and the outcomes of making one the default (changed, pending, declined) reach the screen once.
 */
class PaymentTokenStatusHandlingTest {

    private val reducer = Reducer()
    private val method = PaymentMethodUiModel(0, "Visa •••• 4242", "")
    private val valid = PaymentTokenRowUiModel(101, isSelected = false, isDefault = true, isExpired = false, paymentMethod = method)
    /**
     * Uses the same payment method as the valid row; only the id, the default flag and the expired
     * flag differ.
     */
    private val expired = PaymentTokenRowUiModel(103, isSelected = false, isDefault = false, isExpired = true, paymentMethod = method)
    /**
     * Data loaded and nothing loading: the state a user's choice normally arrives in.
     */
    private val loaded = State(
        isInitialDataLoaded = true,
        isLoading = false,
        uiModel = PaymentTokenComponentUiModel.EMPTY.copy(
            paymentMethods = listOf(valid, expired),
            buttonUiModel = UpdateButtonUiModel("Save", isEnabled = false),
        ),
    )

    @Test
    fun `an expired token can be chosen but not submitted, a valid one can`() {
        // Choosing the expired row selects it but leaves the button disabled.
        val withExpired = reducer.reduce(Event.Ui.OnPaymentMethodChosen(expired), loaded).state
        assertTrue(withExpired.uiModel.paymentMethods.single { it.id == 103 }.isSelected)
        assertFalse(withExpired.uiModel.buttonUiModel.isEnabled)

        // Continues from withExpired: choosing the valid row enables the button. The click then
        // emits UpdatePaymentToken for id 101 and sets loading.
        val withValid = reducer.reduce(Event.Ui.OnPaymentMethodChosen(valid), withExpired).state
        assertTrue(withValid.uiModel.buttonUiModel.isEnabled)
        val update = reducer.reduce(Event.Ui.OnUpdateButtonClick, withValid)
        assertTrue(Command.UpdatePaymentToken(101) in update.commands)
        assertTrue(update.state.isLoading)
    }

    @Test
    fun `a declined payment is reported once with its reason, a pending one as processing`() {
        // Starts from a loading state, to show the decline clears it. The reason text is carried
        // into the banner.
        val declined = reducer.reduce(Event.Internal.OnPaymentMethodDeclined("Card declined"), loaded.copy(isLoading = true)).state
        assertEquals(PaymentStatus.DECLINED, declined.status)
        assertEquals(BannerType.PaymentChangeError("Card declined"), declined.bannerType)
        assertFalse(declined.isLoading)
        // Consuming the status resets it to UNCHANGED, so the decline reaches the screen only
        // once.
        assertEquals(PaymentStatus.UNCHANGED, reducer.reduce(Event.Ui.OnPaymentStatusConsumed, declined).state.status)

        // A pending update from the loaded state maps to PROCESSING.
        val pending = reducer.reduce(Event.Internal.OnPaymentMethodUpdatePending, loaded).state
        assertEquals(PaymentStatus.PROCESSING, pending.status)
    }
}
