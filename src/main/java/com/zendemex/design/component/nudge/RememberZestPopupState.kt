package com.zendemex.design.component.nudge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A [ZestPopupState] kept across recompositions.
 */
@Composable
fun rememberZestPopupState(initiallyVisible: Boolean = false): ZestPopupState =
    remember { ZestPopupState(initiallyVisible) }
