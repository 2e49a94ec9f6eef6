package com.zendemex.widgetframework.api

/**
 * The returned renderer is typed to WidgetUiModel, so it accepts any model.
 */
interface WidgetComposableFactory {

    /**
     * The [uiModel] is the source of information for deciding which composable to provide.
     */
    fun get(uiModel: WidgetUiModel): WidgetUi<WidgetUiModel>?
}
