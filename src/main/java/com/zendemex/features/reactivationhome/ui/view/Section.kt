/*
 * Lays out a titled section: a full-width header row, then the caller's content in the same
 * Column. Because of this, the content can use ColumnScope modifiers. Both test IDs are applied
 * here.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A section of the reactivation home: a header row with [title] and the [actionText] button,
 * then [content].
 */
@Composable
internal fun Section(
    title: String,
    actionText: String,
    actionTestID: String,
    containerTestID: String,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The container test tag goes on the caller's modifier, so it covers the header and the
    // content together.
    Column(modifier = modifier.testTag(containerTestID)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ZestSpacing.small_2),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives the title whatever width the button leaves, so a long title wraps
            // instead of pushing the button out of the row.
            Text(text = title, style = ZestTextStyle.headlineMedium, modifier = Modifier.weight(1f))
            // The action test ID is wrapped in ButtonTestTags, the form the design-system button
            // takes.
            ZestSecondaryButton(text = actionText, onClick = onActionClick, testTag = ButtonTestTags(actionTestID))
        }
        content()
    }
}
