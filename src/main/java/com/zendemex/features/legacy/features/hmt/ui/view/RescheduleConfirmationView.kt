/*
 * Shows the reschedule confirmation's title, description and call-to-action button, and runs the
 * given callback when that button is tapped.
 */
package com.zendemex.features.legacy.features.hmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendemex.features.legacy.databinding.VRescheduleConfirmationBinding
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel

/** The confirmation of a delivery's new day and slot, closed by its button. */
class RescheduleConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated into this FrameLayout and attached at construction.
     */
    private val binding = VRescheduleConfirmationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every call sets the texts and replaces the button's listener with onCtaClick; before the
     * first call the button has no listener.
     */
    fun renderModel(model: RescheduleConfirmationUiModel, onCtaClick: () -> Unit) {
        binding.textViewRescheduleConfirmationTitle.text = model.title
        binding.textViewRescheduleConfirmationDescription.text = model.description
        binding.buttonRescheduleConfirmationCta.text = model.buttonText
        binding.buttonRescheduleConfirmationCta.setOnClickListener { onCtaClick() }
    }
}
