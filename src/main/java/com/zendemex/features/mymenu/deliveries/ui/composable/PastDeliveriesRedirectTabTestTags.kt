/*
 * Default test tag strings for the redirect tab, shared by the composable and its tests so node
 * lookups match.
 */
package com.zendemex.features.mymenu.deliveries.ui.composable

import com.zendemex.design.component.button.ButtonTestTags

internal data class PastDeliveriesRedirectTabTestTags(
    val image: String = "TAG_PAST_DELIVERIES_REDIRECT_IMAGE",
    val title: String = "TAG_PAST_DELIVERIES_REDIRECT_TITLE",
    val callToAction: ButtonTestTags = ButtonTestTags(
        container = "TAG_PAST_DELIVERIES_REDIRECT_CALL_TO_ACTION_COMPONENT",
        label = "TAG_PAST_DELIVERIES_REDIRECT_CALL_TO_ACTION_TEXT"
    )
)
