/*
 * Shows a survey option that takes free text. renderModel fills the header, label, button texts
 * and input hint from the model. The back and send buttons report through nullable callbacks that
 * the host assigns.
 */
package com.zendemex.features.pausesurvey.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zendemex.features.pausesurvey.databinding.VPauseSurveyOptionWithTextBinding
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel

class PauseSurveyOptionWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding =
        VPauseSurveyOptionWithTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until the host assigns it, and a send tap does nothing while it is null.
     */
    var onSendButtonClick: ((String) -> Unit)? = null
    var onBackButtonClick: (() -> Unit)? = null

    init {
        binding.buttonBackFromOption.setOnClick {
            onBackButtonClick?.invoke()
        }
    }

    fun renderModel(model: PauseSurveyUiModel.OptionWithFreeText) {
        with(binding) {
            // The listener is set on every render rather than once in init, and it reads the input
            // when the tap happens, so the text typed by then is sent rather than the text present
            // at render time.
            buttonSend.setOnClick {
                onSendButtonClick?.invoke(binding.editText.text.toString())
            }
            viewPauseSurveyHeader.textViewTitlePauseSurvey.setText(model.title)
            viewPauseSurveyHeader.textViewSubtitlePauseSurvey.setText(model.description)
            textViewOptionLabel.setText(model.optionText)
            buttonBackFromOption.setText(model.backButtonText)
            buttonSend.setText(model.sendButtonText)
            editText.setHint(model.editTextHint)
        }
    }
}
