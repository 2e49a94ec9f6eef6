/*
 * Renders the benefit drawer's main content from a BenefitDrawerUiModel: a centred progress
 * indicator while showLoader is true, otherwise a lazily scrolled list of a header, titled
 * sections of benefit cards and an optional link, with an optional un-skip button laid over the
 * bottom of the same Box. Every card, radio button and link click goes through one
 * onCtaActionClick callback with a CtaAction and an item position, while the un-skip button uses
 * onUnSkipClick. When unSkipButtonUiModel is set, it takes precedence over linkUiModel, both for
 * what is drawn and for the list's bottom padding.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.component.link.LinkSize
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.radiobutton.ZestRadioButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerLinkUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.DrawerBenefitItem

@Composable
internal fun BenefitDrawerMainScreen(
    uiModel: BenefitDrawerUiModel,
    onCtaActionClick: (CtaAction, Int) -> Unit,
    onUnSkipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The with scope lets unSkipButtonUiModel be read directly, while the other fields are still
    // reached through uiModel.
    with(uiModel) {
        Box(
            modifier = modifier.testTag("benefitDrawerMainScreen"),
            contentAlignment = Alignment.TopStart,
        ) {
            // While loading, only the indicator is drawn, so the sections and the footer are
            // hidden even when their models are present.
            if (uiModel.showLoader) {
                ProgressIndicator()
            } else {
                // The list and the footer are siblings in the Box, so the footer is drawn on top
                // of the list rather than after it.
                BenefitSections(
                    uiModel = uiModel,
                    onCtaActionClick = onCtaActionClick,
                )

                // The footer is aligned to the Box's bottom centre, and the list's bottom padding
                // is enlarged for this case by getSectionsBottomPadding.
                unSkipButtonUiModel?.also { model ->
                    DrawerFooter(
                        buttonText = model.text,
                        onUnSkipClick = onUnSkipClick,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }
}

@Composable
private fun BenefitSections(
    uiModel: BenefitDrawerUiModel,
    onCtaActionClick: (CtaAction, Int) -> Unit,
) {
    // The nested scroll interop connection lets the list's scrolling cooperate with a host that
    // uses View-based nested scrolling.
    LazyColumn(
        modifier =
            Modifier.fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.medium_1,
                    end = ZestSpacing.small_2,
                    bottom = getSectionsBottomPadding(uiModel),
                ),
    ) {
        item {
            DrawerHeader(
                title = uiModel.title,
                subTitle = uiModel.subTitle,
            )
        }

        // Each section adds one header item followed by one item per benefit, so the lazy list
        // holds the drawer header, one header per section, every benefit, an optional link and the
        // trailing items.
        uiModel.benefitsSectionsUiModel.forEach { section ->
            item {
                SectionHeader(section.title, section.showDivider)
            }

            // Clicks report the benefit's own position, not its index in the lazy list, so the
            // position does not shift with the header and section rows.
            items(section.benefits) { benefit ->
                when (benefit) {
                    is DrawerBenefitItem.BenefitItem ->
                        BenefitCard(
                            benefitCardUiModel = benefit.benefitCardUiModel,
                            modifier = Modifier.padding(top = ZestSpacing.small_2),
                            onClick = { onCtaActionClick(it, benefit.position) },
                        )

                    is DrawerBenefitItem.SelectableBenefitItem -> {
                        // A selectable benefit reports its swappable action from the radio button
                        // and the card's own action from the card, both with the same position.
                        SelectableBenefit(benefit, onCtaActionClick)
                    }
                }
            }
        }

        item {

        }

        when {
            uiModel.unSkipButtonUiModel != null -> {} // render in Bottom section
            // This branch is reached only when there is no un-skip button, so a link and the
            // un-skip footer are never shown together.
            uiModel.linkUiModel != null -> {
                item {
                    // LinkView always reports position 0, because the link is not tied to a
                    // benefit.
                    LinkView(uiModel.linkUiModel, onCtaActionClick)
                }
            }
        }

        item {}
    }
}

/**
 * Follows the same precedence as the list body. For example, with both an un-skip button and a
 * link set, the first branch wins and returns extraLarge_1. With only a link it returns small_1,
 * and with neither it returns medium_1.
 */
private fun getSectionsBottomPadding(uiModel: BenefitDrawerUiModel): Dp {
    return when {
        uiModel.unSkipButtonUiModel != null -> ZestSpacing.extraLarge_1
        uiModel.linkUiModel != null -> ZestSpacing.small_1
        else -> ZestSpacing.medium_1
    }
}

@Composable
private fun DrawerFooter(
    buttonText: String,
    onUnSkipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(ZestSpacing.small_2),
        contentAlignment = Alignment.TopStart,
    ) {
        // The test tag lets UI tests find the un-skip button, and the primaryNegative preset sets
        // its colours.
        ZestPrimaryButton(
            text = buttonText,
            onClick = onUnSkipClick,
            modifier = Modifier.fillMaxWidth().testTag("benefitDrawerUnskipButton"),
            colors = ZestButtonDefaults.ColorPresets.primaryNegative,
            size = ZestButtonSize.Large,
        )
    }
}

@Composable
private fun LinkView(
    linkUiModel: BenefitDrawerLinkUiModel,
    onCtaActionClick: (CtaAction, Int) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth(),
    ) {
        // Centred in a full-width Box, the link's click sends its single ctaAction upward.
        ZestLink(
            text = linkUiModel.text,
            modifier = Modifier.align(Alignment.Center),
            size = LinkSize.Medium,
            onClick = {
                onCtaActionClick(linkUiModel.ctaAction, 0)
            },
        )
    }
}

@Composable
private fun ProgressIndicator() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth(),
    ) {
        // The padding applies inside the centring, so the indicator keeps extraLarge_1 of space on
        // every side within the full-width Box.
        ZestProgressIndicator(
            size = ProgressSize.medium,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(ZestSpacing.extraLarge_1),
        )
    }
}

@Composable
private fun DrawerHeader(
    title: String,
    subTitle: String?,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(top = ZestSpacing.medium_1),
            style = ZestTextStyle.headlineMedium,
        )

        // A null subtitle adds no Text at all, so no top padding is left behind.
        subTitle?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = ZestSpacing.small_2),
                color = ZestColor.Functional.neutral600,
                textAlign = TextAlign.Left,
                style = ZestTextStyle.bodyMediumBold,
            )
        }
    }
}

@Composable
private fun SectionHeader(
    title: String?,
    showDivider: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider and the title are independent: a section may show either, both or neither,
        // and with neither its header item is empty.
        if (showDivider) {
            ZestDivider(modifier = Modifier.padding(top = ZestSpacing.medium_1))
        }

        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = ZestSpacing.small_2),
                color = ZestColor.Functional.neutral600,
                textAlign = TextAlign.Left,
                style = ZestTextStyle.bodyMediumBold,
            )
        }
    }
}

@Composable
private fun SelectableBenefit(
    item: DrawerBenefitItem.SelectableBenefitItem,
    onCtaActionClick: (CtaAction, Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button does not change isSelected itself. Its selected state only changes when
        // a new uiModel arrives after the callback.
        ZestRadioButton(item.isSelected, onClick = { onCtaActionClick(item.swappableAction, item.position) })

        // The card's padding applies only to the card, so the radio button stays vertically
        // centred against the padded card within the Row.
        BenefitCard(
            benefitCardUiModel = item.benefitCardUiModel,
            modifier = Modifier.padding(top = ZestSpacing.small_2),
            onClick = { ctaAction -> onCtaActionClick(ctaAction, item.position) },
        )
    }
}
