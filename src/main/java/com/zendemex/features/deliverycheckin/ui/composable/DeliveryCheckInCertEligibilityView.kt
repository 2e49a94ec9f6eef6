package com.zendemex.features.deliverycheckin.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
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
     * Only the Failed eligibility model is accepted. Bind must run before composition, because
     * reading an unset lateinit throws.
     */
    private lateinit var model: DeliveryCheckInUiModel.CertEligibility.Failed
    /**
     * Empty defaults, so taps before bind are ignored.
     */
    private var onInvokePositiveActionButton: () -> Unit = {}
    private var onInvokeNegativeActionButton: () -> Unit = {}

    @Composable
    override fun Content() {
        with(model) {
            // The invoke-action text goes on the positive button and the dismiss text on the
            // negative one. The test tag does not follow the class name, so tests find this view
            // by SELF_REPORTING_ELIGIBILITY_FAILURE_VIEW_TAG.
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
     * Stores plain fields like the other check-in views, so rebinding does not by itself schedule
     * a recomposition.
     */
    fun bind(
        model: DeliveryCheckInUiModel.CertEligibility.Failed,
        onInvokePositiveActionButton: () -> Unit,
        onInvokeNegativeActionButton: () -> Unit
    ) {
        this.model = model
        this.onInvokePositiveActionButton = onInvokePositiveActionButton
        this.onInvokeNegativeActionButton = onInvokeNegativeActionButton
    }

    companion object
}
