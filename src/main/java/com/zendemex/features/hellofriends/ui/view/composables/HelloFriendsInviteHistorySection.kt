/*
 * Adds one lazy list item that holds an accordion for an invite history, and draws its rows with
 * three private composables. The accordion content shows the empty message or the unclaimed rows,
 * then the show-claimed button, then the claimed rows. Each row's button is chosen from the item's
 * cta state. The expanded flag lives in saveable state and is reported to the listener with the
 * section key on every header tap, while row button taps report the invite's id and email.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.accordion.AccordionContentPadding
import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.AccordionTestTags
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.ClaimedStatusUiModel
import com.zendemex.features.hellofriends.ui.model.EmptyHistoryUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.listener.InviteHistoryListener

/**
 * An invite history (free boxes or Hello Share) as an expandable section of the hub: the invites
 * not yet claimed with their resend buttons (or the empty message), then, behind a button, the
 * claimed ones. [forceExpand] opens it, e.g. when the hub asks friends to be reminded. [key] names the
 * section to its listener and tags; the hub keys the spacer before it with the same name.
 */
fun LazyListScope.helloFriendsInviteHistorySection(
    model: InviteHistorySectionUiModel,
    forceExpand: Boolean,
    key: String,
    listener: InviteHistoryListener,
) {
    // The whole accordion, header and all rows, is a single lazy item, so its rows are not laid
    // out lazily.
    item {
        // Saveable: the tapped header scrolls the list, and the section must stay open when it comes back into view.
        var isExpanded by rememberSaveable { mutableStateOf(false) }
        // This is written during composition. While forceExpand is true, the flag is set back to
        // true on every recomposition, so a header tap cannot close the section. Once forceExpand
        // is false, the user's last choice holds.
        isExpanded = isExpanded || forceExpand

        ZestAccordion(
            items = listOf(
                AccordionItem(
                    header = model.header.title,
                    icon = model.header.icon,
                    content = {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // An empty unclaimed list shows the empty message even when claimed
                            // invites exist. Those still appear below through the show-claimed
                            // button.
                            if (model.content.unclaimedHistoryItems.isEmpty()) {
                                EmptyHistory(model.content.emptyHistory)
                            } else {
                                Invites(model.content.unclaimedHistoryItems, listener)
                            }
                            // The button's test tag is the section key followed by -show-claimed,
                            // so a key of abc gives abc-show-claimed.
                            if (model.content.isShowClaimedVisible) {
                                Spacer(Modifier.size(ZestSpacing.small_2))
                                ZestTertiaryButton(
                                    text = model.content.showClaimedButtonText,
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .testTag("$key-show-claimed"),
                                    onClick = listener.onShowClaimedClick,
                                )
                            }
                            // Claimed invites show once their button was tapped (it is then hidden).
                            if (!model.content.isShowClaimedVisible && model.content.claimedHistoryItems.isNotEmpty()) {
                                Spacer(Modifier.size(ZestSpacing.small_2))
                                Invites(model.content.claimedHistoryItems, listener)
                            }
                        }
                    },
                    isExpanded = isExpanded,
                    onExpandChange = remember(listener, key) {
                        {
                            // The state is toggled first and then reported, so the listener
                            // receives the new value, for example true when a closed section
                            // opens. remember, keyed on listener and key, rebuilds this lambda
                            // only when either changes. The lambda reads the state when it is
                            // called, so the value is current.
                            isExpanded = isExpanded.not()
                            listener.onHeaderExpandChange(key, isExpanded)
                        }
                    },
                ),
            ),
            stateDescription = AccordionStateDescription(
                expandedLabel = model.header.accessibility.expandedClickLabel,
                collapsedLabel = model.header.accessibility.collapsedClickLabel,
            ),
            contentPadding = AccordionContentPadding(value = ZestSpacing.extraSmall),
            testTags = AccordionTestTags(root = key),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.extraSmall),
        )
    }
}

/**
 * Draws the empty-history icon above its centred grey description.
 */
@Composable
private fun EmptyHistory(model: EmptyHistoryUiModel) {
    // The EMPTY placeholder draws nothing, so no image is loaded for resource 0.
    if (model == EmptyHistoryUiModel.EMPTY) return
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is null because the icon is decorative and the text below
        // carries the meaning.
        Image(painterResource(model.icon), null)
        Spacer(Modifier.size(ZestSpacing.small_2))
        Text(
            text = model.description,
            color = ZestColor.Functional.neutral600,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Stacks the invite rows in a full-width column.
 */
@Composable
private fun Invites(items: List<InviteHistoryItemUiModel>, listener: InviteHistoryListener) {
    Column(Modifier.fillMaxWidth()) {
        // A spacer goes only between rows, so three rows get two spacers and an empty list draws
        // nothing.
        items.forEachIndexed { index, item ->
            if (index > 0) Spacer(Modifier.size(ZestSpacing.small_2))
            InviteRow(item, listener)
        }
    }
}

/**
 * One invite: the friend's email and whether the invite was claimed, with its button on the right.
 */
@Composable
private fun InviteRow(model: InviteHistoryItemUiModel, listener: InviteHistoryListener) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 2 and 1 split the width left after the spacer, giving two thirds to the email
        // and status and one third to the button.
        Column(modifier = Modifier.weight(2f)) {
            Text(text = model.email, style = ZestTextStyle.bodyMediumBold)
            // A claimed invite shows a small icon before its status text. An unclaimed invite
            // shows only grey status text.
            when (val status = model.claimedStatus) {
                is ClaimedStatusUiModel.Claimed -> Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(status.icon), null, Modifier.size(ZestSpacing.small_2))
                    Text(
                        text = status.statusText,
                        style = ZestTextStyle.bodySmallRegular,
                        modifier = Modifier.padding(start = ZestSpacing.extraExtraSmall),
                    )
                }

                is ClaimedStatusUiModel.Unclaimed -> Text(
                    text = status.statusText,
                    style = ZestTextStyle.bodySmallRegular,
                    color = ZestColor.Functional.neutral600,
                )
            }
        }
        Spacer(Modifier.size(ZestSpacing.small_2))
        // When the cta is Hidden, Cta emits nothing, so the text column is the only weighted child
        // and takes all the remaining width.
        Cta(model, listener, Modifier.weight(1f))
    }
}

/**
 * Picks the row's button from the cta state, and only Enabled wires the listener.
 */
@Composable
private fun Cta(model: InviteHistoryItemUiModel, listener: InviteHistoryListener, modifier: Modifier) {
    // Keyed on listener, id and email, this lambda is rebuilt only when one of them changes, and a
    // tap passes the invite's id and email.
    val onClick = remember(listener, model.id, model.email) { { listener.onItemCtaClick(model.id, model.email) } }
    // Disabled shows its text but ignores taps, and Sent replaces the button with right-aligned
    // primary-coloured text.
    when (val cta = model.cta) {
        InviteHistoryItemCtaUiModel.Hidden -> Unit
        // Progress shows a loading button with no text that ignores taps. It is at least 88dp wide
        // instead of filling its slot.
        InviteHistoryItemCtaUiModel.Progress -> ZestSecondaryButton(
            text = "",
            modifier = modifier.widthIn(min = 88.dp),
            state = ZestButtonState.Loading,
            size = ZestButtonSize.Small,
            onClick = {},
        )

        is InviteHistoryItemCtaUiModel.Enabled -> ZestSecondaryButton(
            text = cta.buttonText,
            modifier = modifier.fillMaxWidth(),
            size = ZestButtonSize.Small,
            onClick = onClick,
        )

        is InviteHistoryItemCtaUiModel.Disabled -> ZestSecondaryButton(
            text = cta.buttonText,
            modifier = modifier.fillMaxWidth(),
            state = ZestButtonState.Disabled,
            size = ZestButtonSize.Small,
            onClick = {},
        )

        is InviteHistoryItemCtaUiModel.Sent -> Text(
            text = cta.buttonText,
            style = ZestTextStyle.bodySmallBold,
            color = ZestColor.Functional.primary600,
            modifier = modifier,
            textAlign = TextAlign.End,
        )
    }
}
