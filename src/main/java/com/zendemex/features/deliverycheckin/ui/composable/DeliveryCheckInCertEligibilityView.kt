/*
 * Shows a Compose bottom-sheet body inside a classic Android view for a failed certification
 * eligibility check. bind accepts only the Failed model, plus a positive and a negative handler.
 * Content shows nothing until bind has run. After that it fills a two-stacked-buttons body from
 * the model's icon, title, description, invoke-action text and dismiss-action text.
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
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

class DeliveryCheckInCertEligibilityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Only the Failed eligibility model is accepted. Compose state: the view shows nothing until
     * bind sets it.
     */
    private var model by mutableStateOf<DeliveryCheckInUiModel.CertEligibility.Failed?>(null)
    /**
     * Both start as no-ops, so taps before bind are ignored, and bind overwrites them.
     */
    private var onInvokePositiveActionButton: () -> Unit = {}
    private var onInvokeNegativeActionButton: () -> Unit = {}

    @Composable
    override fun Content() {
        // A null model means bind has not run yet, so nothing is emitted, but reading the state
        // here still subscribes this composition to later binds.
        val model = model ?: return
        with(model) {
            // The invoke-action text pairs with the positive handler and the dismiss-action text
            // with the negative one, and the test tag names this body for UI tests.
            DeliveryCheckInBottomSheetBody(
                uiModel = DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel(
                    iconResourceId = iconResourceId,
                    title = title,
                    description = description,
                    positiveButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = invokeActionButtonText,
                        onClick = onInvokePositiveActionButton
                    ),
                    negativeButton = DeliveryCheckInBottomSheetButtonUiModel(
                        title = dismissActionButtonText,
                        onClick = onInvokeNegativeActionButton
                    )
                ),
                modifier = Modifier.testTag("SELF_REPORTING_ELIGIBILITY_FAILURE_VIEW_TAG")
            )
        }
    }

    /**
     * The model is Compose state, so a bind shows its values; the listeners are plain fields, read
     * when the view recomposes.
     */
    fun bind(
        model: DeliveryCheckInUiModel.CertEligibility.Failed,
        onInvokePositiveActionButton: () -> Unit,
        onInvokeNegativeActionButton: () -> Unit
    ) {
        // Assigning a model equal to the current one triggers no recomposition, so handlers
        // changed in that same bind are not yet used by the buttons.
        this.model = model
        this.onInvokePositiveActionButton = onInvokePositiveActionButton
        this.onInvokeNegativeActionButton = onInvokeNegativeActionButton
    }

    /**
     * The companion has no members, but it gives code elsewhere a Companion on which to declare
     * extension members for this view.
     */
    companion object
}
