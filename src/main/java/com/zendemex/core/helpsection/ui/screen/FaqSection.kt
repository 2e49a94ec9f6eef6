/*
 * Renders an FAQ section as a title above a list of accordion items, of which at most one is open
 * at a time. FaqSection draws the background and title, then hands off to Faqs. Faqs keeps the
 * open item's index in remembered state and passes it to every Accordion. Each header and body
 * compares that index with its own to decide the chevron rotation and whether the answer shows.
 * Tapping a header toggles the state, and the caller's callback fires only when an item opens.
 */
package com.zendemex.core.helpsection.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendemex.core.helpsection.R
import com.zendemex.core.helpsection.ui.model.FaqSectionUiModel
import com.zendemex.core.helpsection.ui.model.FaqSectionUiModel.FaqItem
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor

/**
 * The caller's modifier comes first in the chain, so its constraints apply before this Box adds
 * its full width, background and padding. onFaqItemClicked receives the position of the tapped
 * item within faqs.
 */
@Composable
fun FaqSection(
    faqSectionUiModel: FaqSectionUiModel,
    modifier: Modifier = Modifier,
    onFaqItemClicked: (index: Int) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ZestAliasColor.pageBackgroundAlternative)
            .padding(horizontal = ZestSpacing.small, vertical = ZestSpacing.medium),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            Text(
                text = faqSectionUiModel.title,
                modifier = Modifier.padding(bottom = ZestSpacing.small),
                style = ZestTextStyle.headlineMedium
            )
            Faqs(faqSectionUiModel, onFaqItemClicked)
        }
    }
}

/**
 * The expanded index lives in remember, so it survives recomposition but resets to -1 if Faqs
 * leaves the composition.
 */
@Composable
private fun Faqs(
    model: FaqSectionUiModel,
    onFaqItemClicked: (index: Int) -> Unit
) {
    // -1 means no item is expanded
    var expandedItem: Int by remember { mutableStateOf(-1) }
    model.faqs.forEachIndexed { index, faqItem ->
        Accordion(faqItem, expandedItem, index) {
            // `it` is the tapped header's own index. If item 2 is open and 2 is tapped, the state
            // becomes -1 and the callback is skipped. If 4 is tapped instead, the state becomes 4
            // and the callback gets 4, and item 2 closes because its index no longer matches.
            val collapse = it == expandedItem
            expandedItem = if (collapse) -1 else it
            if (!collapse) {
                onFaqItemClicked(index)
            }
        }
    }
}

@Composable
private fun Accordion(
    item: FaqItem,
    expandedIndex: Int,
    index: Int,
    onTapped: (index: Int) -> Unit
) {
    Box(modifier = Modifier) {
        // Animates the height change as the body appears or disappears, so the items below slide
        // rather than jump.
        Column(modifier = Modifier.animateContentSize()) {
            AccordionHeader(item, expandedIndex, index, onTapped)
            AccordionBody(expandedIndex, item, index)
        }
    }
}

@Composable
private fun AccordionHeader(
    item: FaqItem,
    expandedIndex: Int,
    index: Int,
    onTapped: (index: Int) -> Unit
) {
    // The rotation switches instantly between 0 and 180 degrees, turning the down chevron to point
    // up while the item is open.
    val rotation = if (expandedIndex == index) 180f else 0f

    Box {
        // clickable comes before padding, so the vertical padding is also part of the touch
        // target.
        Row(
            modifier = Modifier
                .clickable { onTapped(index) }
                .padding(vertical = ZestSpacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the question take all the width left over, so long questions wrap
            // while the 40dp icon circle keeps its size.
            Text(
                text = item.question,
                modifier = Modifier.weight(1f),
                style = ZestTextStyle.bodyMediumBold
            )
            // The start padding sits outside the border, so the gap between text and icon is not
            // enclosed by the circle.
            Box(
                modifier = Modifier
                    .padding(start = ZestSpacing.small)
                    .border(
                        border = ZestBorderStroke.Small(
                            color = ZestColor.Functional.primary600
                        ),
                        shape = CircleShape
                    )
                    .size(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(R.drawable.ic_chevron_down_outline_24),
                    contentDescription = "arrow-down",
                    modifier = Modifier.rotate(rotation),
                    tint = ZestColor.Functional.primary600
                )
            }
        }
    }
}

@Composable
private fun AccordionBody(
    expandedIndex: Int,
    item: FaqItem,
    index: Int
) {
    // Every body recomputes its visibility from the shared index, so opening one item fades the
    // previously open one out at the same time.
    AnimatedVisibility(
        visible = expandedIndex == index,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = ZestSpacing.small)
        ) {
            Text(text = item.answer, style = ZestTextStyle.bodyMediumRegular)
        }
    }
}
