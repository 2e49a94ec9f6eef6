/*
 * Provides reusable composable content as top-level lambda values: a small "New" tag, a row
 * showing a money icon beside the "SEPA" label, and two lambdas that draw nothing. Each has type
 * @Composable () -> Unit, so callers can pass it into a slot parameter or invoke it inside
 * composition.
 */
package com.zendemex.account.settings.api.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.zendemex.core.account.settings.api.R
import com.zendemex.design.component.tag.StaticTagEmphasis
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.component.tag.ZestStaticTag
import com.zendemex.design.foundation.ZestColor

internal val newStaticTag: @Composable () -> Unit = {
    ZestStaticTag(
        label = "New",
        size = StaticTagSize.ExtraSmall,
        emphasis = StaticTagEmphasis.Primary(
            backgroundColor = ZestColor.Expanded.cherry700,
            labelColor = ZestColor.Functional.neutral100
        )
    )
}

internal val sepaPaymentMethodRow: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null so accessibility services skip the icon and rely on the
        // adjacent "SEPA" text; both use the same neutral500 tint.
        Icon(
            painter = painterResource(id = R.drawable.ic_money_outline_24),
            contentDescription = null,
            tint = ZestColor.Functional.neutral500
        )
        Text(text = "SEPA", color = ZestColor.Functional.neutral500)
    }
}

/**
 * Emits no UI when invoked.
 */
internal val lambda1: @Composable () -> Unit = { }

internal val lambda2: @Composable () -> Unit = { }
