/*
 * Runs the invite email validation middleware on three inputs and checks the results by position.
 * A valid address comes back as the same object. A blank field and a malformed one each get the
 * Validation error state and the message the string provider gives for its key. The valid address
 * is padded with spaces and still passes, so surrounding blanks alone do not fail it.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sharing panel's invite validation: each email field keeps its place; a bad one gets its message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharingPanelValidateEmailInputsMiddlewareTest {

    /**
     * Only the text varies between inputs, and every other field starts at the same fixed values,
     * so any change in state or message in the result comes from the middleware.
     */
    private fun input(text: String) = EmailInputUiModel(TextFieldValue(text), "", EmailInputState.Default, null, null, "")

    @Test
    fun `a valid email stays as typed, a blank and a malformed one get their own message`() {
        val valid = input(" ola@example.com ")
        // blockingFirst waits for the first emitted event only; the cast throws if that event is
        // not EmailValidated.
        val result = SharingPanelValidateEmailInputsMiddleware(StringProvider.Default)
            .execute(SharingPanelCommand.ValidateEmailInputs(listOf(valid, input("  "), input("ola@example"))))
            .blockingFirst() as SharingPanelEvent.Internal.EmailValidated

        // Destructuring by position relies on the output keeping the input order, for example
        // (valid, blank, malformed); a list shorter than three throws.
        val (first, blank, malformed) = result.emailInputs
        // assertSame passes only for the very instance passed in, not an equal copy.
        assertSame(valid, first)
        assertEquals(EmailInputState.Error.Validation, blank.emailInputState)
        // The expected text comes from the same provider and key, so a wording change in the
        // strings does not break the test.
        assertEquals(StringProvider.Default.getString("hellofriends.sharingPanel.input.emptyError"), blank.feedbackMessage)
        assertEquals(EmailInputState.Error.Validation, malformed.emailInputState)
        assertEquals(StringProvider.Default.getString("hellofriends.sharingPanel.input.formatError"), malformed.feedbackMessage)
    }
}
