/*
 * Draws the two forms of the recipe sheet's header, and both put the recipe's title and subtitle
 * through the private Titles. The full form stacks the picture and the add-on warning pill in a
 * Box above the titles. The compact form lays the titles beside a close button in a Row. Neither
 * form keeps state: the pill's hide action and the close click go straight to the lambdas passed
 * in.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.iconbutton.ZestIconButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.DetailsHeaderUiModel
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.addonssubscription.ui.view.UnsubscribedAddonWarningPill

/** The extended header: the recipe's picture, the add-on warning pill over it, then its name and headline. */
@Composable
internal fun RecipeFullHeader(
    model: DetailsHeaderUiModel.Full,
    modifier: Modifier = Modifier,
    addonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    onAddonWarningPillHide: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Children of a Box are drawn in order, so the pill, placed second and aligned to the
        // bottom centre, sits over the lower edge of the picture.
        Box {
            // The picture is fixed at 240 dp high at full width, whatever its source size, and
            // nothing of its own is passed as loadingContent.
            ImageWithProgressBar(
                placeholderDrawable = R.drawable.placeholder_product,
                loadingContent = {},
                data = model.imageUrl,
                modifier = Modifier.fillMaxWidth().height(240.dp).testTag("product_details_header_image")
            )
            UnsubscribedAddonWarningPill(
                uiModel = addonWarningPillUiModel,
                hideUnsubscribeWarningPill = onAddonWarningPillHide,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
        // The padding leaves the titles' bottom edge flush with whatever follows the header.
        Titles(model, Modifier.padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, top = ZestSpacing.small_2))
    }
}

/** The compact header: name and headline beside its own close button. */
@Composable
internal fun RecipeCompactHeader(
    model: DetailsHeaderUiModel.Compat,
    modifier: Modifier = Modifier,
    onCloseButtonClicked: () -> Unit
) {
    // Top alignment keeps the close button level with the first line of the title when the titles
    // wrap, and weight(1f) on the titles lets them take only the width the button leaves.
    Row(modifier = modifier.fillMaxWidth().padding(ZestSpacing.small_2), verticalAlignment = Alignment.Top) {
        Titles(model, Modifier.weight(1f))
        ZestIconButton(
            imageRes = R.drawable.ic_close_outline_24,
            onClick = onCloseButtonClicked,
            colors = ZestButtonColors(
                backgroundColor = ZestColor.Functional.transparent,
                foregroundActive = ZestColor.Functional.neutral800
            ),
            testTag = "close_Button_tag"
        )
    }
}

/**
 * Shared by both headers: the title always shows, and the subtitle shows only when it is not
 * empty, so an empty subtitle leaves no blank line.
 */
@Composable
private fun Titles(model: DetailsHeaderUiModel, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = model.title,
            style = ZestTextStyle.headlineLarge,
            color = ZestColor.Functional.neutral800,
            modifier = Modifier.testTag("product_details_title")
        )
        if (model.subtitle.isNotEmpty()) {
            Text(text = model.subtitle, style = ZestTextStyle.bodyMediumRegular, color = ZestColor.Functional.neutral800)
        }
    }
}
