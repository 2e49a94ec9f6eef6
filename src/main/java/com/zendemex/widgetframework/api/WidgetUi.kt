package com.zendemex.widgetframework.api

/**
 * Basic interface for any renderable widget.
 * For supported renderer interfaces, look into its subinterfaces, such as WidgetComposable.
 */
interface WidgetUi<UiModel : WidgetUiModel>
