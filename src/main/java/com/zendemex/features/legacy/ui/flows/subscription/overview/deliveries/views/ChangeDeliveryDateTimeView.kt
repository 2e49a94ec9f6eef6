/*
 * Shows a delivery day and time-window picker that renderModel fills from one
 * ChangeDeliveryDateTimeUiModel, and reports button clicks and list selections through callbacks
 * the caller sets. Day options go into a four-column grid, while the time-window grid's column
 * count is recomputed on each render from the number of windows. The adapters are attached only
 * when renderModel first runs, so both lists stay empty until then.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VChangeDayTimeBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter.ChangeDayOptionsAdapter
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter.ChangeDayWindowsAdapter
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.sharedui.view.SpaceItemDecoration

class ChangeDeliveryDateTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * The layout is inflated with this view as parent and attached at once, so all child views
     * exist before the init block runs.
     */
    private val binding = VChangeDayTimeBinding.inflate(LayoutInflater.from(context), this, true)

    var onCancelButtonClick: (() -> Unit)? = null
    var onNextButtonClick: (() -> Unit)? = null
    var onDateOptionSelected: ((ChangeDayOptionModel) -> Unit)? = null
    var onWindowOptionSelected: ((ChangeDayWindowModel) -> Unit)? = null

    init {
        binding.buttonCancel.setOnClickListener { onCancelButtonClick?.invoke() }
        binding.buttonNext.setOnClickListener { onNextButtonClick?.invoke() }
        // The three columns set here are replaced in showDeliveryWindows whenever windows are
        // shown.
        binding.recyclerViewChangeDay.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerViewChangeDay.addItemDecoration(SpaceItemDecoration(0))
        binding.recyclerViewTimeWindows.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerViewTimeWindows.addItemDecoration(SpaceItemDecoration(0))
    }

    /**
     * Each adapter lambda forwards the tapped model to the matching public callback, which is read
     * when the tap happens.
     */
    private val changeDayOptionsAdapter = ChangeDayOptionsAdapter(context) {
        onDateOptionSelected?.invoke(it)
    }
    private val changeDayWindowsAdapter = ChangeDayWindowsAdapter(context) {
        onWindowOptionSelected?.invoke(it)
    }

    /**
     * Builds "subTitle subTitleDate" with only the date part bold. For example, subTitle "Next"
     * gives "Next " of length 5, so the bold span runs from index 5 to the end. The result is
     * copied into an immutable SpannedString.
     */
    private fun getTextWithBoldDateTime(subTitle: String, subTitleDate: String): SpannedString {
        val s2t = SpannableStringBuilder()
        s2t.append("$subTitle ")
        val start = s2t.length
        s2t.append(subTitleDate)
        s2t.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            s2t.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannedString(s2t)
    }

    fun showProgress() {
        binding.progressView.show()
    }

    fun hideProgress() {
        binding.progressView.hide()
    }

    fun renderModel(model: ChangeDeliveryDateTimeUiModel) {
        // An empty date shows the title as plain text, with no bold span and no separating space.
        if (model.subTitleDate.isEmpty()) {
            binding.textViewChangeDay.text = model.deliveryDaysTitle
        } else {
            binding.textViewChangeDay.text =
                getTextWithBoldDateTime(model.deliveryDaysTitle, model.subTitleDate)
        }
        if (model.showIcon) {
            binding.textViewChangeDay.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_delivery_truck_moving_24,
                0,
                0,
                0
            )
        } else {
            // The drawable is cleared explicitly because renderModel can run again on the same
            // view after an icon was set.
            binding.textViewChangeDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.textViewDeliveryWindows.text = model.windowsTitle
        binding.buttonCancel.text = model.cancelButtonText
        binding.buttonNext.text = model.nextButtonText
        binding.buttonNext.isVisible = true
        binding.textViewPrice.text = model.priceText
        // The raw text set just above is replaced by HTML-parsed text in showPrice. A blank price
        // hides the field with isInvisible, so its space stays reserved and the layout does not
        // shift.
        if (model.priceText.isBlank()) hidePrice() else showPrice(model.priceText)
        showOptions(model.daysOptions)
        showDeliveryWindows(model.timeWindows)
    }

    private fun showOptions(list: List<ChangeDayOptionModel>) {
        changeDayOptionsAdapter.setList(list)
        binding.recyclerViewChangeDay.adapter = changeDayOptionsAdapter
    }

    private fun showDeliveryWindows(list: List<ChangeDayWindowModel>) {
        // Zero or one window hides both the windows title and the list.
        if (list.isEmpty() || list.size < 2) {
            binding.textViewDeliveryWindows.isVisible = false
            hideWindows()
        } else {
            binding.textViewDeliveryWindows.isVisible = true
            // Two or three windows get one column each, so they fit in a single row. Four or more
            // fall back to two columns, so five windows give three rows of two, two and one.
            val timeWindowSpan = if (list.size <= 3) list.size else 2
            binding.recyclerViewTimeWindows.layoutManager = GridLayoutManager(context, timeWindowSpan)
            changeDayWindowsAdapter.setList(list)
            binding.recyclerViewTimeWindows.isVisible = true
            binding.recyclerViewTimeWindows.adapter = changeDayWindowsAdapter
        }
    }

    private fun hideWindows() {
        binding.textViewDeliveryWindows.isVisible = false
        binding.recyclerViewTimeWindows.isVisible = false
    }

    private fun showPrice(price: String) {
        binding.textViewPrice.text =
            HtmlCompat.fromHtml(price, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        binding.textViewPrice.isVisible = true
    }

    private fun hidePrice() {
        binding.textViewPrice.isInvisible = true
    }
}
