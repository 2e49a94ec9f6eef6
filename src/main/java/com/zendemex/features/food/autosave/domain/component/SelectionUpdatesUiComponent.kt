/*
 * Read side of the toast channel: it yields the confirmation toasts produced for one screen source
 * and week as a Flow.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

import kotlinx.coroutines.flow.Flow

interface SelectionUpdatesUiComponent {
    fun observe(screenSource: ScreenSource, week: String): Flow<ConfirmationToastUiModel>
}
