/*
 * Builds the trailing content of an exposed dropdown field: an optional selected mark followed by
 * the standard Material expand/collapse arrow, in a vertically centred row.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.zendemex.features.seamlessSelfReporting.R

/**
 * isCategoryValid is only read here, so the mark appears or disappears when the caller flips it;
 * expanded only sets the arrow's direction.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CertIngredientIssueTrailing(
    isCategoryValid: MutableState<Boolean>,
    currentValue: String?,
    expanded: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Show the "selected" mark only once a valid value has been chosen
        if (isCategoryValid.value && !currentValue.isNullOrEmpty()) {
            // Decorative image with a null contentDescription, so accessibility services skip it.
            Image(
                painter = painterResource(R.drawable.ic_cert_issue_selected),
                contentDescription = null,
            )
        }
        // Always drawn, alone when no valid value is chosen.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
    }
}
