/*
 * Draws an ingredients issue with two stacked buttons. The positive button opens the report for
 * credit, and the negative one dismisses. Nothing is drawn until bind supplies a model and both
 * handlers, which live in Compose state so rebinding redraws.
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
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel

/** An ingredients issue: report it (for credit), or leave. */
class DeliveryCheckInIngredientsIssuesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var model by mutableStateOf<DeliveryCheckInUiModel.IngredientsIssues?>(null)
    private var onDismiss by mutableStateOf({})
    private var onOpenCert by mutableStateOf({})

    @Composable
    override fun Content() {
        // Returning early leaves the view empty until the first bind.
        val model = model ?: return
        // Unlike the multi-button views, this view passes the description on as it is, without
        // wrapping it in an AnnotatedString.
        DeliveryCheckInBottomSheetBody(
            modifier = Modifier.testTag("DELIVERY_CHECK_IN_INGREDIENTS_ISSUES_VIEW"),
            uiModel = DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel(
                iconResourceId = model.iconResourceId,
                title = model.title,
                description = model.description,
                positiveButton = DeliveryCheckInBottomSheetButtonUiModel(model.openCertButtonText, onOpenCert),
                negativeButton = DeliveryCheckInBottomSheetButtonUiModel(model.dismissButtonText, onDismiss),
            ),
        )
    }

    /**
     * Dismiss comes before open-report here, the reverse of the buttons on screen. Both are () ->
     * Unit, so swapped arguments compile and wire the wrong buttons.
     */
    fun bind(model: DeliveryCheckInUiModel.IngredientsIssues, onDismissClick: () -> Unit, onOpenCertClick: () -> Unit) {
        onDismiss = onDismissClick
        onOpenCert = onOpenCertClick
        this.model = model
    }
}
