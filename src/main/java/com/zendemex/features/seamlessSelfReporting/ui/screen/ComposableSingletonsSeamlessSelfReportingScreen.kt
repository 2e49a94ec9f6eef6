/*
 * Provides two shared composable lambdas for showing snackbars; lambda2 hosts the messages and
 * lambda1 draws each one.
 */
package com.zendemex.features.seamlessSelfReporting.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing

object ComposableSingletonsSeamlessSelfReportingScreen {
    val lambda1: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snackbar(snackbarData)
    }

    /**
     * Builds a SnackbarHost for the given state, lifted by ZestSpacing.large_2 from the bottom,
     * and lets lambda1 render every message it shows.
     */
    val lambda2: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(it, Modifier.padding(bottom = ZestSpacing.large_2), lambda1)
    }
}
