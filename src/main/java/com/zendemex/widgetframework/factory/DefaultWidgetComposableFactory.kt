/*
 * Picks the composable that draws a widget UI model: ignored errors get none, error content gets
 * the one shared error composable, and any other model is looked up by its class.
 */
package com.zendemex.widgetframework.factory

import com.zendemex.widgetframework.api.WidgetComposableFactory
import com.zendemex.widgetframework.api.WidgetUi
import com.zendemex.widgetframework.api.WidgetUiModel
import javax.inject.Provider

internal class DefaultWidgetComposableFactory(
    private val composables: Map<Class<out WidgetUiModel>, @JvmSuppressWildcards Provider<WidgetUi<out WidgetUiModel>>>,
    private val errorWidgetComposable: WidgetUi<WidgetUiModel.Error.ErrorContent>,
) : WidgetComposableFactory {
    override fun get(uiModel: WidgetUiModel): WidgetUi<WidgetUiModel>? =
        when (uiModel) {
            is WidgetUiModel.Error.Ignored -> null
            is WidgetUiModel.Error.ErrorContent -> errorWidgetComposable as WidgetUi<WidgetUiModel>
            else -> {
                // The lookup uses the exact runtime class, so a subclass of a registered model
                // finds nothing; Provider.get() runs on every call, and an unregistered class
                // gives null, so nothing is drawn.
                composables[uiModel.javaClass]?.get() as WidgetUi<WidgetUiModel>?
            }
        }
}
