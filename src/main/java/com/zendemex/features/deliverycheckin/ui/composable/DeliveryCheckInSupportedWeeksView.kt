/*
 * Draws the week picker: title, description, one radio row per delivered week, and a button that
 * passes the picked week's delivery date id to the listener. The selection lives only in this
 * view's Compose state, so it is lost when the view is recreated. bind keeps it only while the
 * picked week is still in the list.
 */
package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

/**
 * The week picker of a check-in opened without a week: the recent delivered weeks, one to pick,
 * and the button that goes on with the picked one.
 */
class DeliveryCheckInSupportedWeeksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.SupportedWeeks.Main?>(null)
    /**
     * Null means no week is picked, and the button stays disabled until a row or radio is tapped.
     */
    private var selectedDeliveryDateId by mutableStateOf<String?>(null)
    private var onButtonClick by mutableStateOf<(String) -> Unit>({})

    @Composable
    override fun Content() {
        val model = model ?: return
        Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.medium_1).testTag("DELIVERY_CHECK_IN_SUPPORTED_WEEKS_VIEW")) {
            Text(text = model.title, style = ZestTextStyle.headlineMedium)
            Text(text = model.description, style = ZestTextStyle.bodyMediumRegular)
            // Tapping either the row or its radio button sets the same selection, so the whole row
            // is a tap target.
            model.weeks.forEach { week ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { selectedDeliveryDateId = week.deliveryDateId },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = week.deliveryDateId == selectedDeliveryDateId,
                        onClick = { selectedDeliveryDateId = week.deliveryDateId },
                    )
                    Text(text = week.title, style = ZestTextStyle.bodyMediumRegular)
                }
            }
            // The local copy lets the null checks below smart-cast, and the click handler uses the
            // value read in this composition.
            val selected = selectedDeliveryDateId
            // The button is disabled with no selection and its click also checks for null, so the
            // listener is never called without an id.
            ZestPrimaryButton(
                text = model.buttonText,
                onClick = { if (selected != null) onButtonClick(selected) },
                modifier = Modifier.fillMaxWidth().padding(top = ZestSpacing.medium_1),
                state = if (selected != null) ZestButtonState.Enabled else ZestButtonState.Disabled,
            )
        }
    }

    fun bind(model: DeliveryCheckInUiModel.SupportedWeeks.Main) {
        // Drops a selection whose week is missing from the new list. For example, weeks A and B
        // with B picked, rebound with A and C, clears the selection and disables the button.
        if (model.weeks.none { it.deliveryDateId == selectedDeliveryDateId }) selectedDeliveryDateId = null
        this.model = model
    }

    fun setOnButtonClickListener(listener: (selectedDeliveryDateId: String) -> Unit) {
        onButtonClick = listener
    }
}
