/*
 * Renders a seasonal-box landing page from a LandingModel: a toolbar with the model's title sits
 * above a full-size box that shows a spinner while loading, a paged carousel of product cards on
 * success, or a centered message on error. Each card is built from one LandingItemUiModel by small
 * composables for the image, title, description, cutoff text and button. The button hands the
 * item's productHandle to tellMeMoreClick, and the toolbar routes back presses to onBackPressed.
 * The only state kept here is the remembered page list in ProductItems.
 */
package com.zendemex.features.seasonalbox.ui.screen

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.pager.ZestPager
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seasonalbox.ui.model.LandingItemUiModel
import com.zendemex.features.seasonalbox.ui.model.LandingModel

@Composable
fun LandingScreen(
    onBackPressed: () -> Unit,
    tellMeMoreClick: (String) -> Unit,
    landingModel: LandingModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits outside the state switch, so its title and back action show while
        // loading, on success and on error alike.
        ActionBar(landingModel.toolbarTitle, onBackPressed)
        Box(
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(top = ZestSpacing.medium_2),
            contentAlignment = Alignment.Center
        ) {
            // Only these three LandingModel cases draw anything inside the box; the spinner is
            // centered both by contentAlignment and by its own align modifier.
            when (landingModel) {
                is LandingModel.Loading -> ZestProgressIndicator(modifier = Modifier.align(Alignment.Center))
                is LandingModel.Success -> ProductItems(tellMeMoreClick, landingModel.items)
                is LandingModel.Error -> Text(
                    text = landingModel.message,
                    modifier = Modifier.padding(horizontal = ZestSpacing.medium_3).fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.headlineMedium,
                    maxLines = 4
                )
            }
        }
    }
}

@Composable
private fun ActionBar(title: String, onBackPressed: () -> Unit) {
    ZestToolbar(
        title = title,
        onBackPressed = onBackPressed,
        colors = ZestToolbarColors.Presets.primary
    )
}

@Composable
private fun ProductItems(tellMeMoreClick: (String) -> Unit, items: List<LandingItemUiModel>) {
    // With no remember keys, items is copied into state only on this composable's first
    // composition, so a later items list is not picked up while ProductItems stays on screen.
    // Leaving the Success case, for example going to Loading, removes it and restarts the copy.
    val pages = remember { items.toMutableStateList() }
    // The pager hands each page its index, and every card field is read back as pages[page] from
    // the remembered list.
    ZestPager(
        data = pages,
        itemContent = { page ->
            ZestCard {
                // The column takes 90% of the card's height. The image's weight(1f) then gives it
                // whatever height is left after the title, description, cutoff and button are
                // measured, so longer text shrinks the image rather than the text.
                Column(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ProductImage(
                        modifier = Modifier.clipToBounds().weight(1f).fillMaxWidth(),
                        imageUrl = pages[page].imageUrl,
                        imageContentDescription = pages[page].imageContentDescription
                    )
                    ProductTitle(pages[page].productTitle)
                    ProductDescription(pages[page].productDescription)
                    ProductCutoff(pages[page].cutoffDateText)
                    ProductButton(pages[page].buttonTitle, pages[page].productHandle, tellMeMoreClick)
                }
            }
        },
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        horizontalContentPadding = 16,
        pageSpacing = 32,
        pagerIndicatorColor = ZestColor.Functional.primary600,
        exitTransition = fadeOut(animationSpec = tween(durationMillis = 200))
    ) { }
}

@Composable
private fun ProductImage(
    modifier: Modifier,
    imageUrl: String,
    imageContentDescription: String
) {
    // BoxWithConstraints exposes maxWidth so the image request can be sized to the width the card
    // actually lays out.
    BoxWithConstraints(modifier = modifier) {
        val painter = composeImagePainter(
            data = imageUrl,
            maxWidth = maxWidth,
            screenName = "LandingScreen"
        )
        // Crop fills the whole box and cuts off overflow; the caller's clipToBounds keeps the
        // cropped part from drawing outside the image area.
        Image(
            painter = painter,
            contentDescription = imageContentDescription,
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun ProductTitle(title: String) {
    // The title is held to one clipped line, so long names are cut rather than wrapped or
    // ellipsized.
    Text(
        text = title,
        modifier = Modifier.padding(
            start = ZestSpacing.small_1,
            end = ZestSpacing.small_1,
            top = ZestSpacing.extraSmall
        ),
        color = ZestColor.Functional.neutral800,
        overflow = TextOverflow.Clip,
        style = ZestTextStyle.bodyMediumBold,
        maxLines = 1
    )
}

@Composable
private fun ProductDescription(description: String) {
    // The description is centered and stops after three clipped lines.
    Text(
        text = description,
        modifier = Modifier.padding(
            start = ZestSpacing.small_1,
            end = ZestSpacing.small_1,
            top = ZestSpacing.extraExtraSmall
        ),
        color = ZestColor.Functional.neutral700,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Clip,
        style = ZestTextStyle.bodyMediumRegular,
        maxLines = 3
    )
}

@Composable
private fun ProductCutoff(text: String) {
    // alpha is applied before padding, so the whole cutoff line is drawn at 80% opacity.
    Text(
        text = text,
        modifier = Modifier.alpha(0.8F).padding(top = ZestSpacing.extraSmall),
        color = ZestColor.Functional.neutral800,
        overflow = TextOverflow.Clip,
        style = ZestTextStyle.bodySmallBold,
        maxLines = 1
    )
}

@Composable
private fun ProductButton(text: String, handle: String, tellMeMoreClick: (String) -> Unit) {
    // The click sends the item's handle, not the button's text, to tellMeMoreClick; each button's
    // lambda captures the handle of its own page.
    ZestButton(
        text = text,
        onClick = { tellMeMoreClick(handle) },
        modifier = Modifier.wrapContentHeight()
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                top = ZestSpacing.extraSmall,
                bottom = ZestSpacing.small_2
            )
    )
}
