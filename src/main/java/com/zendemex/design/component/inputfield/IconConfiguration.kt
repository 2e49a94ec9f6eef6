package com.zendemex.design.component.inputfield

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon at the end of a [ZestInputField]: [imageVector], read as [contentDescription], running
 * [onClick] when tapped (for example to clear the field).
 */
data class IconConfiguration(
    val imageVector: ImageVector,
    val contentDescription: String? = null,
    val onClick: () -> Unit = {},
)
