/*
 * Shows a Compose bottom-sheet body inside a classic Android view, telling the user that agents
 * are offline. The caller calls bind with the offline model and two click handlers. Content then
 * reads the model and draws nothing while it is null; once it is set, the model's title,
 * description and two button texts fill a two-stacked-buttons body. The got-it text labels the
 * positive button and the go-back text labels the negative one.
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
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

class DeliveryCheckInAgentsOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state: the view shows nothing until bind sets it.
     */
    private var model by mutableStateOf<DeliveryCheckInUiModel.AgentsOffline?>(null)
    /**
     * Both handlers start as no-ops, so a tap before bind does nothing.
     */
    private var onOkayActionButtonClickListener: () -> Unit = {}
    private var onGoBackActionButtonClickListener: () -> Unit = {}

    @Composable
    override fun Content() {
        // Reading the state here makes this composition observe it, so the first bind redraws the
        // view.
        val model = model ?: return
        with(model) {
            // The icon is a fixed offline drawable rather than a value from the model, and the
            // test tag lets UI tests find this body.
            DeliveryCheckInBottomSheetBody(
                uiModel = DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel(
                    iconResourceId = R.drawable.ic_delivery_check_in_agent_offline,
                    title = title,
                    description = description,
                    positiveButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = gotItButtonText,
                        onClick = onOkayActionButtonClickListener
                    ),
                    negativeButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = goBackButtonText,
                        onClick = onGoBackActionButtonClickListener
                    )
                ),
                modifier = Modifier.testTag("DELIVERY_CHECK_IN_OFFLINE_VIEW")
            )
        }
    }

    /**
     * The model is Compose state, so a bind shows its values; the listeners are plain fields, read
     * when the view recomposes.
     */
    fun bind(
        model: DeliveryCheckInUiModel.AgentsOffline,
        onOkayActionButtonClickListener: () -> Unit,
        onGoBackActionButtonClickListener: () -> Unit
    ) {
        this.model = model
        // A bind with a model equal to the current one changes no state, so the new handlers reach
        // the buttons only when something else triggers a recomposition.
        this.onOkayActionButtonClickListener = onOkayActionButtonClickListener
        this.onGoBackActionButtonClickListener = onGoBackActionButtonClickListener
    }

    companion object
}
