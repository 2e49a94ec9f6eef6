/*
 * Shows a drawer that takes a card number, expiry date and CVV through a Braintree CardForm view
 * hosted in AndroidView, then passes them to onFormSubmit. The form view reports its validity,
 * which enables the add button, and hands its own instance back so the button can submit it. The
 * button and the view's submit listener both go through one onCardSubmit lambda. After a valid
 * submit, a progress flag replaces the form and buttons with a progress bar.
 */
package com.zendemex.features.paymentmethods.ui.screen

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.braintreepayments.cardform.view.CardForm
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun PaymentCardFormDrawer(
    drawerTitle: String,
    addButtonText: String,
    cancelButtonText: String,
    onFormSubmit: (cardNumber: String, expirationDate: String, cvv: String) -> Unit,
    onFormCanceled: () -> Unit
) {
    // Kept across recompositions. Nothing in this code sets it back to false, so after one valid
    // submit the drawer shows only the progress bar.
    val shouldShowProgress = remember { mutableStateOf(false) }
    // If the form is invalid, only validate() runs, so the bad fields are marked and onFormSubmit
    // is not called.
    val onCardSubmit: (cardForm: CardForm) -> Unit = { cardForm ->
        if (cardForm.isValid) {
            cardForm.closeSoftKeyboard()
            shouldShowProgress.value = true
            val cardNumber = cardForm.cardNumber
            // Month and year are joined with a slash as CardForm returns them, so a month of 07
            // and a year of 27 give 07/27.
            val expirationDate = cardForm.expirationMonth + "/" + cardForm.expirationYear
            val cvv = cardForm.cvv
            onFormSubmit(cardNumber, expirationDate, cvv)
            // Hides the view after the callback. The progress flag set above also removes the form
            // on the next recomposition.
            cardForm.visibility = View.GONE
        } else {
            cardForm.validate()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = ZestSpacing.extraExtraSmall,
                top = ZestSpacing.small_2,
                end = ZestSpacing.extraExtraSmall,
                bottom = ZestSpacing.small_2
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (shouldShowProgress.value) {
            PaymentProgressBar()
        } else {
            // Starts false, so the add button stays disabled until the form first reports valid
            // details.
            val enableCta = remember { mutableStateOf(false) }
            // Assigned once the Braintree card form view has been created
            lateinit var cardForm: CardForm
            val onEnableCta: (isValidCardDetails: Boolean) -> Unit = { isValidCardDetails ->
                enableCta.value = isValidCardDetails
            }
            Header(drawerTitle)
            BraintreeCardForm(
                onValidCardDetails = onEnableCta,
                onCardSubmit = onCardSubmit,
                onCreditCardFormLoaded = { loadedCardForm ->
                    cardForm = loadedCardForm
                }
            )
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
            // onClick reads cardForm only when tapped, so onCreditCardFormLoaded must already have
            // set the lateinit; otherwise the read throws.
            AddButton(
                enableCta.value,
                addButtonText,
                onClick = { onCardSubmit(cardForm) })
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
            CancelButton(cancelButtonText, onFormCanceled)
            Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        }
    }
}

@Composable
private fun Header(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(
            start = ZestSpacing.small_1,
            top = ZestSpacing.medium_2,
            end = ZestSpacing.small_1
        ),
        textAlign = TextAlign.Left,
        style = ZestTextStyle.headlineMedium
    )
}

@Composable
private fun BraintreeCardForm(
    onValidCardDetails: (isValidCardDetails: Boolean) -> Unit,
    onCardSubmit: (cardForm: CardForm) -> Unit,
    onCreditCardFormLoaded: (cardForm: CardForm) -> Unit
) {
    // The factory builds and configures the view. The update block attaches the listeners and
    // reports the instance back to the caller.
    AndroidView(
        factory = { context ->
            CardForm(context).apply {
                cardRequired(true)
                expirationRequired(true)
                cvvRequired(true)
                // setup gets the nearest AppCompatActivity found by unwrapping the context, or
                // null if there is none.
                setup(context.findActivity())
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = ZestSpacing.medium_1,
                end = ZestSpacing.extraSmall,
            ),
        update = { cardForm ->
            cardForm.setOnCardFormValidListener {
                // Passes each validity change to the caller, which turns the add button on or off.
                onValidCardDetails(it)
            }
            cardForm.setOnCardFormSubmitListener {
                // Sends the form's own submit event through the same validity check the add button
                // uses.
                onCardSubmit(cardForm)
            }
            onCreditCardFormLoaded(cardForm)
        }
    )
}

@Composable
private fun AddButton(
    enabled: Boolean,
    text: String,
    onClick: () -> Unit
) {
    ZestPrimaryButton(
        onClick = { onClick() },
        text = text,
        state = if (enabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_1,
                end = ZestSpacing.small_1
            ),
        testTags = ButtonTestTags(
            buttonTestTag = "creditCardFormCta"
        )
    )
}

@Composable
private fun CancelButton(
    text: String,
    onClick: () -> Unit
) {
    // Calls onFormCanceled directly. No progress or validation state is touched.
    ZestSecondaryButton(
        onClick = { onClick() },
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_1,
                end = ZestSpacing.small_1
            ),
        testTags = ButtonTestTags(
            buttonTestTag = "creditCardFormCancel"
        )
    )
}

/**
 * Walks the ContextWrapper chain through baseContext until it finds an AppCompatActivity. Returns
 * null once it reaches a context that is not a ContextWrapper.
 */
private fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
