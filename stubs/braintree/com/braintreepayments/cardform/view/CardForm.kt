// Stand-in for the Braintree card form view (payments): three plain text fields (number, MM/YY expiry, CVV)
// with the checks the app relies on (all filled, expiry as two 2-digit parts). It tokenises nothing.
package com.braintreepayments.cardform.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Three plain text fields checked only by length, unlike Braintree's card form, which also runs a
 * Luhn check on the number and rejects a past expiry date.
 */
class CardForm(context: Context) : LinearLayout(context) {

    private val number = field("Card number", InputType.TYPE_CLASS_NUMBER)
    private val expiry = field("MM/YY", InputType.TYPE_CLASS_DATETIME)
    private val cvvField = field("CVV", InputType.TYPE_CLASS_NUMBER)
    private var validListener: ((Boolean) -> Unit)? = null
    private var submitListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        listOf(number, expiry, cvvField).forEach(::addView)
        cvvField.imeOptions = EditorInfo.IME_ACTION_DONE
        cvvField.setOnEditorActionListener { _, _, _ -> submitListener?.invoke(); true }
    }

    private fun field(hint: String, type: Int) = EditText(context).apply {
        this.hint = hint
        inputType = type
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                validListener?.invoke(isValid)
            }
        })
    }

    /**
     * The required flags and setup are ignored in this stub, so all three fields always show; in
     * Braintree's form they choose which fields setup shows.
     */
    fun cardRequired(required: Boolean): CardForm = this
    fun expirationRequired(required: Boolean): CardForm = this
    fun cvvRequired(required: Boolean): CardForm = this
    fun setup(activity: android.app.Activity?) = Unit

    val cardNumber: String get() = number.text.toString().filter(Char::isDigit)
    val expirationMonth: String get() = expiry.text.toString().substringBefore('/').trim()
    val expirationYear: String get() = expiry.text.toString().substringAfter('/', "").trim()
    val cvv: String get() = cvvField.text.toString().trim()

    val isValid: Boolean
        get() = cardNumber.length in 12..19 && expirationMonth.length == 2 && expirationYear.length == 2 && cvv.length in 3..4

    fun validate() {
        if (cardNumber.length !in 12..19) number.error = "Invalid card number"
        if (expirationMonth.length != 2 || expirationYear.length != 2) expiry.error = "Invalid expiry"
        if (cvv.length !in 3..4) cvvField.error = "Invalid CVV"
    }

    fun closeSoftKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun setOnCardFormValidListener(listener: (Boolean) -> Unit) {
        validListener = listener
    }

    fun setOnCardFormSubmitListener(listener: () -> Unit) {
        submitListener = listener
    }
}
