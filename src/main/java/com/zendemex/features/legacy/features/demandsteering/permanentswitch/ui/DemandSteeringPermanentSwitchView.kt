package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchOptionUiModel
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchUiModel

class DemandSteeringPermanentSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Held in Compose state so assigning a new model in bind recomposes Content.
     */
    private var model by mutableStateOf(PermanentSwitchUiModel.EMPTY)
    /**
     * Plain fields, not state: changing a callback does not recompose, and events before the first
     * bind are ignored.
     */
    private var onSelectedChange: ((PermanentSwitchOptionUiModel) -> Unit)? = null
    private var onCtaClicked: (() -> Unit)? = null
    private var onCancelClicked: (() -> Unit)? = null

    fun bind(
        uiModel: PermanentSwitchUiModel,
        onSelectedChange: (PermanentSwitchOptionUiModel) -> Unit,
        onCtaClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ) {
        this.model = uiModel
        this.onSelectedChange = onSelectedChange
        this.onCtaClicked = onCtaClicked
        this.onCancelClicked = onCancelClicked
    }

    @Composable
    override fun Content() {
        MdcTheme {
            // These wrappers read the fields when an event fires, so callbacks set by a later bind
            // take effect without recomposition.
            DemandSteeringPermanentSwitch(
                model = model,
                onSelectedChange = { onSelectedChange?.invoke(it) },
                onCtaClicked = { onCtaClicked?.invoke() },
                onCancelClicked = { onCancelClicked?.invoke() },
            )
        }
    }
}
