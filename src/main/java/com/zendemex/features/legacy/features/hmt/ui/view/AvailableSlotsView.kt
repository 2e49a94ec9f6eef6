/*
 * Wraps the shared change-day picker with a title, for the holiday-move prompt's slot list. The
 * host wires the picker's four callbacks through the setters and calls renderModel. The title goes
 * to this view's own text and the rest of the model to the picker.
 */
package com.zendemex.features.legacy.features.hmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendemex.features.legacy.databinding.VChangeDeliveryDayBinding
import com.zendemex.features.legacy.features.hmt.ui.model.AvailableSlotsUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel

/** The other days and slots of the week, shown with the shared change-day picker. */
class AvailableSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated into this FrameLayout and attached as the view is built, so the child views exist
     * before any setter runs.
     */
    private val binding = VChangeDeliveryDayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each setter assigns the picker's single callback field, so a later call replaces the earlier
     * handler.
     */
    fun setOnCancelButtonClick(onClick: () -> Unit) {
        binding.changeDeliveryDayView.onCancelButtonClick = onClick
    }

    fun setOnNextButtonClick(onClick: () -> Unit) {
        binding.changeDeliveryDayView.onNextButtonClick = onClick
    }

    fun setOnDateOptionSelected(onSelected: (ChangeDayOptionModel) -> Unit) {
        binding.changeDeliveryDayView.onDateOptionSelected = onSelected
    }

    fun setOnWindowOptionSelected(onSelected: (ChangeDayWindowModel) -> Unit) {
        binding.changeDeliveryDayView.onWindowOptionSelected = onSelected
    }

    /**
     * Leaves the callbacks untouched; they stay as last set.
     */
    fun renderModel(model: AvailableSlotsUiModel) {
        binding.textViewChangeDayTitle.text = model.title
        binding.changeDeliveryDayView.renderModel(model.changeDeliveryDateTimeUiModel)
    }
}
