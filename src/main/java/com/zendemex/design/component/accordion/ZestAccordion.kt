/*
 * Renders a column of collapsible sections. ZestAccordion takes the first non-null of each alias
 * pair, then emits a divider before every section but the first and an AccordionSection per item.
 * Each section settles one open flag, taken from the item or from its own remembered state. That
 * flag drives the header's state text, the Chevron's turn and whether the content shows.
 */
package com.zendemex.design.component.accordion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The Zest accordion: one header per item, each opening and closing its own content below it,
 * with dividers between sections. The chevron (in [chevronStyle], on the [chevronPosition] side)
 * turns when a section opens; accessibility services read [stateDescription] for the state.
 * accordionItems is another name for [items], state for [stateDescription].
 */
@Composable
fun ZestAccordion(
    items: List<AccordionItem>? = null,
    stateDescription: AccordionStateDescription? = null,
    modifier: Modifier = Modifier,
    chevronStyle: ChevronStyle = ChevronStyle.Filled,
    chevronPosition: ChevronPosition = ChevronPosition.Right,
    contentPadding: AccordionContentPadding = AccordionContentPadding(),
    testTags: AccordionTestTags = AccordionTestTags(),
    accordionItems: List<AccordionItem>? = null,
    state: AccordionStateDescription? = null,
) {
    // items wins whenever it is non-null, even if empty: items = emptyList() with a non-empty
    // accordionItems shows no sections.
    val sections = items ?: accordionItems.orEmpty()
    val description = stateDescription ?: state ?: AccordionStateDescription()
    Column(modifier = modifier.testTag(testTags.root)) {
        sections.forEachIndexed { index, item ->
            if (index > 0) Divider(color = ZestColor.Functional.neutral300)
            AccordionSection(item, index, description, chevronStyle, chevronPosition, contentPadding, testTags)
        }
    }
}

@Composable
private fun AccordionSection(
    item: AccordionItem,
    index: Int,
    description: AccordionStateDescription,
    chevronStyle: ChevronStyle,
    chevronPosition: ChevronPosition,
    contentPadding: AccordionContentPadding,
    testTags: AccordionTestTags,
) {
    // Used only while the item leaves isExpanded null; it starts closed and is remembered per
    // section position in the composition.
    var ownExpanded by remember { mutableStateOf(false) }
    // A non-null item.isExpanded takes control and ownExpanded is ignored. Example: with
    // isExpanded = false, a tap calls onHeaderClick(true), but the section stays closed until the
    // caller passes isExpanded = true.
    val expanded = item.isExpanded ?: ownExpanded
    val padding = contentPadding.toPaddingValues()
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the whole padded header is tappable, and the
        // semantics block sets the state text on that same button node.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) {
                    // The request is always the opposite of what is shown now; the local flag is
                    // written only in the uncontrolled case, and the item's callback is told
                    // either way.
                    val requested = !expanded
                    if (item.isExpanded == null) ownExpanded = requested
                    item.onHeaderClick(requested)
                }
                .semantics { stateDescription = description.describe(expanded) }
                .padding(padding)
                .testTag(testTags.header(index)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
        ) {
            if (chevronPosition == ChevronPosition.Left) Chevron(expanded, chevronStyle)
            item.icon?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ZestColor.Functional.neutral800),
                    modifier = Modifier.size(ICON_SIZE),
                )
            }
            // weight(1f) gives the texts all the width left after the icon and chevron, which
            // pushes a right-side chevron to the far edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.title, style = ZestTextStyle.bodyMediumBold, color = ZestColor.Functional.neutral800)
                item.subtitle?.let { subtitle ->
                    Text(text = subtitle, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral600)
                }
            }
            if (chevronPosition == ChevronPosition.Right) Chevron(expanded, chevronStyle)
        }
        // AnimatedVisibility drops the content from composition once it has hidden, so the content
        // test tag is found only while the section is open.
        AnimatedVisibility(visible = expanded) {
            Box(modifier = Modifier.fillMaxWidth().padding(padding).testTag(testTags.content(index))) {
                item.content()
            }
        }
    }
}

/** A downward chevron that turns to point up while its section is open. */
@Composable
private fun Chevron(expanded: Boolean, style: ChevronStyle) {
    // Turning 180 degrees about the canvas centre makes the downward V point up; the angle
    // animates on every change of expanded.
    val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f, label = "chevron")
    val badge = ZestColor.Functional.neutral800
    // Filled draws a light stroke on a dark disc. Outlined gives the stroke the dark colour itself
    // and draws no disc.
    val stroke = if (style == ChevronStyle.Filled) ZestColor.Functional.neutral100 else badge
    Canvas(modifier = Modifier.size(CHEVRON_SIZE).rotate(rotation)) {
        if (style == ChevronStyle.Filled) drawCircle(color = badge)
        val w = size.width
        val h = size.height
        val width = 2.dp.toPx()
        // The two strokes meet at the V's bottom point. On the 24dp canvas they run from (7.2,
        // 10.08) to (12, 14.88) and on to (16.8, 10.08) in dp.
        drawLine(stroke, Offset(w * 0.3f, h * 0.42f), Offset(w * 0.5f, h * 0.62f), width, StrokeCap.Round)
        drawLine(stroke, Offset(w * 0.5f, h * 0.62f), Offset(w * 0.7f, h * 0.42f), width, StrokeCap.Round)
    }
}

private val ICON_SIZE = 24.dp
private val CHEVRON_SIZE = 24.dp
