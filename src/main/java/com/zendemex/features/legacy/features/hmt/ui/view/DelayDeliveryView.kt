/*
 * Shows the delay notice's title, message and two labelled buttons, and toggles a progress view.
 */
package com.zendemex.features.legacy.features.hmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.zendemex.features.legacy.databinding.VDelayDeliveryBinding
import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel

/** The notice that a delivery's day moves, with a confirming and a cancelling choice. */
class DelayDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = VDelayDeliveryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets the texts and click listeners together. Each call replaces both buttons' listeners, and
     * until the first call the buttons have none. The confirming button shows positiveActionButton
     * and the cancelling one shows closeActionButton.
     */
    fun renderModel(model: DelayDialogUiModel, onCancelClick: () -> Unit, onConfirmClick: () -> Unit) {
        binding.textViewTitle.text = model.title
        binding.textViewDescription.text = model.subtitle
        binding.buttonConfirmReschedule.text = model.positiveActionButton
        binding.buttonCancelReschedule.text = model.closeActionButton
        binding.buttonConfirmReschedule.setOnClickListener { onConfirmClick() }
        binding.buttonCancelReschedule.setOnClickListener { onCancelClick() }
    }

    /**
     * true makes progressView VISIBLE and false makes it GONE.
     */
    fun showProgress(show: Boolean) {
        binding.progressView.isVisible = show
    }
}
