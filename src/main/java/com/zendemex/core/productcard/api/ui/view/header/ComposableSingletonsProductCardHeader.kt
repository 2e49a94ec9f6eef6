/*
 * Holds one composable lambda that draws an extra-small progress indicator within a BoxScope, so a
 * single instance is created and reused across header compositions.
 */
package com.zendemex.core.productcard.api.ui.view.header

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator

internal object ComposableSingletonsProductCardHeader {
	// Progress indicator shown while the header image loads
	internal val loadingIndicator: @Composable BoxScope.() -> Unit = {
		ZestProgressIndicator(ProgressSize.extraSmall)
	}
}
