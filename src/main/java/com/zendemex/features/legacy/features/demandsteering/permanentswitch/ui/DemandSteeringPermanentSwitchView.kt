/*
 * Renders the permanent switch choice with Jetpack Compose inside a classic Android view so the
 * fragment's XML layout can host it. The view stores the last UI model and callbacks given to
 * bind. Its Content draws a stateless composable that shows an optional icon, a title and
 * subtitle, a radio list of options, and back and confirm buttons, with an optional progress
 * overlay on top. Selection state is never kept locally; it always comes from the model, so a tap
 * only changes what is shown once a new model is bound.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.Top
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestOutlinedButton
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.component.radiobutton.ZestRadioButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchOptionUiModel
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.PermanentSwitchUiModel

class DemandSteeringPermanentSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Held in Compose snapshot state, so assigning a new model in bind recomposes Content.
     */
    private var model by mutableStateOf(PermanentSwitchUiModel.EMPTY)
    /**
     * Plain fields, not state, and null until bind runs; Content reads them lazily inside its
     * lambdas.
     */
    private var onSelectedChange: ((PermanentSwitchOptionUiModel) -> Unit)? = null
    private var onCtaClicked: (() -> Unit)? = null
    private var onCancelClicked: (() -> Unit)? = null

    /**
     * Called on every render from the fragment; only the model assignment causes recomposition.
     */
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
            // The lambdas read the fields when clicked, so callbacks replaced by a later bind take
            // effect without recomposition, and clicks before any bind are ignored.
            DemandSteeringPermanentSwitch(
                uiModel = model,
                onSelectedChange = { onSelectedChange?.invoke(it) },
                onCtaClicked = { onCtaClicked?.invoke() },
                onCancelClicked = { onCancelClicked?.invoke() },
            )
        }
    }
}

/**
 * Stateless screen content; every value shown and every action goes through its parameters.
 */
@Composable
fun DemandSteeringPermanentSwitch(
    uiModel: PermanentSwitchUiModel,
    onSelectedChange: (PermanentSwitchOptionUiModel) -> Unit,
    onCtaClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // The Box lets the progress indicator be stacked over the content column instead of placed
    // below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Column(
            modifier = Modifier
                .padding(ZestSpacing.small_2)
                .wrapContentHeight()
                .fillMaxWidth()
                .background(Functional.neutral100)
        ) {
            // A resource id of 0 is treated as no icon, and the image is skipped.
            if (uiModel.iconResourceId != 0) {
                Image(
                    painter = painterResource(id = uiModel.iconResourceId),
                    contentDescription = uiModel.title,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(CenterHorizontally)
                )
            }
            Text(
                text = uiModel.title,
                modifier = Modifier
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.medium_1,
                        bottom = ZestSpacing.small_2
                    )
                    .align(CenterHorizontally),
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineMedium
            )
            Text(
                text = uiModel.subtitle,
                modifier = Modifier
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.extraExtraSmall,
                        bottom = ZestSpacing.small_2
                    )
                    .align(CenterHorizontally),
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumRegular
            )
            // Options are drawn in list order, and each one reports itself through
            // onSelectedChange.
            RadioGroup(uiModel.options, onSelectedChange)
            // The two buttons sit in columns of equal weight, so each takes half the row width
            // after the extra-small padding.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Top) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(ZestSpacing.extraSmall)
                ) {
                    // Test tags let UI tests find the back and confirm buttons.
                    ZestOutlinedButton(
                        uiModel.backButton,
                        onCancelClicked,
                        Modifier
                            .testTag("back_button_tag")
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(top = ZestSpacing.small_2)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(ZestSpacing.extraSmall)
                ) {
                    ZestButton(
                        uiModel.confirmButton,
                        onCtaClicked,
                        Modifier
                            .testTag("cta_button_tag")
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(top = ZestSpacing.small_2)
                    )
                }
            }
        }
        // Drawn after the column inside the Box, so it appears centered on top of the content
        // while the buttons stay composed below it.
        if (uiModel.showProgress) {
            ZestProgressIndicator(
                modifier = Modifier.align(Center),
                style = ZestProgressStyle.Styles.withBackground
            )
        }
    }
}

/**
 * The outer column centers its inner column horizontally; the inner one wraps to its widest row,
 * so the options line up with each other as a centered block.
 */
@Composable
fun RadioGroup(
    items: List<PermanentSwitchOptionUiModel>,
    onSelectedChange: (PermanentSwitchOptionUiModel) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = CenterHorizontally
    ) {
        Column {
            for (item in items) {
                TextRadioButton(item, onSelectedChange)
            }
        }
    }
}

/**
 * Selection is read from item.isSelected, so this row holds no state of its own and only looks
 * selected once the model says so.
 */
@Composable
fun TextRadioButton(
    item: PermanentSwitchOptionUiModel,
    onSelectedChange: (PermanentSwitchOptionUiModel) -> Unit
) {
    Row(
        modifier = Modifier
            .testTag(if (item.forAll) "for_all_deliveries_tag" else "for_one_delivery_tag")
            .padding(
                horizontal = ZestSpacing.extraExtraSmall,
                vertical = ZestSpacing.extraSmall
            )
            .selectable(
                selected = item.isSelected,
                onClick = { onSelectedChange(item) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Top
    ) {
        ZestRadioButton(
            item.isSelected,
            { onSelectedChange(item) },
            Modifier.align(CenterVertically)
        )
        Text(
            text = item.text,
            modifier = Modifier
                .align(CenterVertically)
                .padding(start = ZestSpacing.extraExtraSmall),
            style = ZestTextStyle.bodyMediumRegular
        )
    }
}
