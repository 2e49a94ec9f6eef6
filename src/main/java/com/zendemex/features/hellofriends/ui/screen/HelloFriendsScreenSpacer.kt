/*
 * Adds a square empty gap whose size is the design system's large_2 spacing. Its LazyItemScope
 * receiver means it can only be called inside lazy list item content.
 */
package com.zendemex.features.hellofriends.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing

@Composable
fun LazyItemScope.HelloFriendsScreenSpacer() {
    Spacer(Modifier.size(ZestSpacing.large_2))
}
