/*
 * Displays the given label string as plain text with default styling.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CertIngredientIssueLabel(label: String) {
    Text(text = label)
}
