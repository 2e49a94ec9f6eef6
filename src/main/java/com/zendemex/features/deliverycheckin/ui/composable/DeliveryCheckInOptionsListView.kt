/*
 * Draws the first check-in step: icon, title, description and one stacked button per answer, in
 * the model's order. The model and the click listener are set separately, through bind and
 * setOnOptionClickListener, and either may come first.
 */
package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInOptionUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

/** The first step of the check-in: one button per answer to "how did your delivery go?". */
class DeliveryCheckInOptionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.Main?>(null)
    /**
     * Starts as a no-op, so clicks before a listener is set are ignored.
     */
    private var onOptionClick by mutableStateOf<(DeliveryCheckInOptionUiModel) -> Unit>({})

    @Composable
    override fun Content() {
        val model = model ?: return
        // Each button's lambda reads onOptionClick when it is clicked, not when it is drawn, so a
        // listener set after bind still receives the tapped option. An empty options list draws no
        // buttons.
        DeliveryCheckInBottomSheetBody(
            modifier = Modifier.testTag("DELIVERY_CHECK_IN_OPTIONS_VIEW"),
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.MultipleStackedButtonsUiModel(
                iconResourceId = model.iconResourceId,
                title = model.title,
                description = AnnotatedString(model.description),
                buttonUiModels = model.options.map { option ->
                    DeliveryCheckInBottomSheetButtonUiModel(option.title) { onOptionClick(option) }
                },
            ),
        )
    }

    /**
     * Only the model changes here; the stored listener is kept.
     */
    fun bind(model: DeliveryCheckInUiModel.Main) {
        this.model = model
    }

    fun setOnOptionClickListener(listener: (DeliveryCheckInOptionUiModel) -> Unit) {
        onOptionClick = listener
    }
}
