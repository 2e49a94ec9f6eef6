/*
 * Renders the holiday-shift screen from a State value. While loading, it shows a large neutral
 * progress indicator on a 56dp circle in the primary color. Otherwise it shows the shared
 * edit-delivery dialog, wired to the two tap callbacks.
 */
package com.zendemex.features.holidayshift.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendemex.core.editdeliverydialog.ui.screen.EditDeliveryDialogScreen
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ProgressStyle
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.holidayshift.ui.model.State

@Composable
fun HolidayShiftScreen(
    state: State,
    onPrimaryButtonTap: () -> Unit,
    onSecondaryButtonTap: () -> Unit
) {
    when {
        // Loading is checked before uiModel is used. Whenever isLoading is false, uiModel must be
        // non-null, or requireNotNull throws IllegalArgumentException during composition.
        state.isLoading -> ZestProgressIndicator(
            size = ProgressSize.large,
            modifier = Modifier
                .size(56.dp)
                .background(ZestColor.Functional.primary600, CircleShape)
                .padding(ZestSpacing.extraSmall),
            style = ProgressStyle.Styles.neutral
        )
        else -> EditDeliveryDialogScreen(
            requireNotNull(state.uiModel),
            onPrimaryButtonTap,
            onSecondaryButtonTap
        )
    }
}
