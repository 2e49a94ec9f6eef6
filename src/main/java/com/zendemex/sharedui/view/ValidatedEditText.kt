/*
 * A compound input view that inflates a Material TextInputLayout and its TextInputEditText, sets
 * the input type and hint animation from XML attributes, and shows or clears an error message.
 * Both children are looked up right after inflation, before attributes are read, because the
 * attribute branches set properties on them. An error set through setError is cleared as soon as
 * the user starts editing.
 */
package com.zendemex.sharedui.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zendemex.sharedui.R
import timber.log.Timber

class ValidatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Both are assigned in init from the inflated layout, and every other method uses them.
     */
    private val inputEditText: TextInputEditText
    private val inputLayout: TextInputLayout

    companion object {
        /**
         * Values of the custom inputType attribute; any other value falls through to plain text.
         */
        private const val DEFAULT_INPUT_TYPE = 0
        private const val EMAIL_INPUT_TYPE = 1
        private const val TEXT_PASSWORD_INPUT_TYPE = 2
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        inflate(context, R.layout.v_validatedview_edittext, this)

        inputEditText = findViewById(R.id.textInputEditText)
        // Declared before it is assigned so the lambda can reattach itself after the default
        // action runs.
        var onEditorActionListener: TextView.OnEditorActionListener? = null
        // Detach the listener while running the default editor action so it doesn't call back into itself
        onEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->

            try {
                inputEditText.setOnEditorActionListener(null)
                // Runs TextView's own handling for this action id while no listener is attached.
                inputEditText.onEditorAction(actionId)
            } catch (exception: IllegalStateException) {
                // The exception is only logged, and the listener is still reattached below.
                Timber.e(exception)
            }

            inputEditText.setOnEditorActionListener(onEditorActionListener)
            // Returning true marks the action as handled.
            true
        }
        inputEditText.setOnEditorActionListener(onEditorActionListener)
        inputLayout = findViewById(R.id.textInputLayout)

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.ValidatedEditText
        )

        // With the attribute absent, DEFAULT_INPUT_TYPE (0) selects plain text.
        when (attributes.getInt(R.styleable.ValidatedEditText_inputType, DEFAULT_INPUT_TYPE)) {
            EMAIL_INPUT_TYPE -> inputEditText.inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            TEXT_PASSWORD_INPUT_TYPE -> {
                inputEditText.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                // Password fields also get the show/hide toggle, with text masked by default.
                inputLayout.isPasswordVisibilityToggleEnabled = true
                inputEditText.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            else -> inputEditText.inputType = InputType.TYPE_CLASS_TEXT
        }

        inputLayout.isHintAnimationEnabled = attributes.getBoolean(
            R.styleable.ValidatedEditText_hintAnimationEnabled, true
        )

        // Frees the TypedArray, so no attribute may be read after this line.
        attributes.recycle()

        addListeners()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disables the inner field too, because disabling the LinearLayout alone does not disable
        // its children.
        inputEditText.isEnabled = enabled
    }

    fun setText(text: String) {
        inputEditText.setText(text)
        // Puts the cursor at the end of the new text, for example at index 3 for "abc".
        inputEditText.setSelection(inputEditText.text?.length ?: 0)
    }

    fun getText() = inputEditText.text.toString()

    fun setHint(text: CharSequence?) {
        inputLayout.hint = text
    }

    fun setError(errorMessage: CharSequence?) {
        // Null and "" clear the error, while a blank string such as " " is still shown as an
        // error.
        if (errorMessage == null || errorMessage.isEmpty()) {
            setValidEditTextAppearance()
        } else {
            setInvalidEditTextAppearance(errorMessage)
        }
    }

    fun getError(): CharSequence? = inputLayout.error

    /**
     * This replaces the wrapper listener set in init, so its default-action handling no longer
     * runs.
     */
    fun setOnEditorActionListener(listener: (TextView, Int, KeyEvent?) -> Boolean) {
        inputEditText.setOnEditorActionListener(listener)
    }

    private fun setValidEditTextAppearance() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    private fun setInvalidEditTextAppearance(errorMessage: CharSequence) {
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    private fun addListeners() {
        inputEditText
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Runs before each edit is applied, so typing or calling setText clears a
                    // shown error.
                    if (!inputLayout.error.isNullOrBlank()) setValidEditTextAppearance()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {}
            })
    }
}
