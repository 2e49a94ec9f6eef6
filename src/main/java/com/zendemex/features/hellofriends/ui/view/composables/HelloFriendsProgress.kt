/*
 * Fills all available space and centres a large progress spinner, serving as a full-screen loading
 * state.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator

@Composable
fun HelloFriendsProgress() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The per-child Center alignment overrides the box's TopStart default, so the spinner sits
        // in the middle.
        ZestProgressIndicator(size = ProgressSize.Large, modifier = Modifier.align(Alignment.Center))
    }
}
