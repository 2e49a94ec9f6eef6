/*
 * Whole-screen state: loading, a list of identified widget models, or one screen-level error.
 */
package com.zendemex.widgetframework.api

sealed interface WidgetsState {

    data object Loading : WidgetsState

    data class Result(
        val widgetsUiModels: List<WidgetUiModelWithId>
    ) : WidgetsState

    data class Error(val errorUiModel: StorefrontErrorUiModel) : WidgetsState
}
