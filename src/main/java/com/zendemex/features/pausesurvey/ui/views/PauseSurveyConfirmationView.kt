/*
 * Displays the pause survey's confirmation step: one text view whose content is replaced by each
 * renderModel call, with no click handling or other state.
 */
package com.zendemex.features.pausesurvey.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zendemex.features.pausesurvey.databinding.VPauseSurveyConfirmationBinding
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel

class PauseSurveyConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child as soon as
     * the view is constructed.
     */
    private val binding =
        VPauseSurveyConfirmationBinding.inflate(LayoutInflater.from(context), this, true)

    fun renderModel(model: PauseSurveyUiModel.Confirmation) {
        with(binding) {
            textViewText.setText(model.text)
        }
    }
}
