/*
 * Renders a cookbook banner as an elevated navigation row with a gift icon, showing the model's
 * title and subtitle. On click it packs the model's link, subscription type and tracking fields
 * into CookbookClickParams and hands them to the caller, so the row does no navigation itself.
 */
package com.zendemex.core.cookbookcta.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.cookbookcta.R
import com.zendemex.core.cookbookcta.domain.model.CookbookClickParams
import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.design.component.navigation.ActionType
import com.zendemex.design.component.navigation.ZestNavigationRow

/**
 * The click lambda reads uiModel from the composition that created it, so the values sent are the
 * ones last drawn.
 */
@Composable
fun CookbookCta(modifier: Modifier, uiModel: CookbookCtaUiModel, onClickListener: (CookbookClickParams) -> Unit) =
    ZestNavigationRow(
        title = uiModel.title,
        subtitle = uiModel.subtitle,
        actionType = ActionType.Default(iconRes = R.drawable.ic_gift_filled_24),
        elevated = true,
        roundCornersPercent = true,
        onClick = {
            onClickListener(
                CookbookClickParams(
                    linkUrl = uiModel.linkUrl,
                    subscriptionType = uiModel.subscriptionType,
                    campaignCategory = uiModel.tracking.campaignCategory,
                    campaignId = uiModel.tracking.campaignId,
                    campaignName = uiModel.tracking.campaignName,
                    type = uiModel.tracking.type
                )
            )
        },
        modifier = modifier
    )
