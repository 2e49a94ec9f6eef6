/*
 * Adds the auto-save discard warning to the app-wide graph. Its route navigator joins the set of
 * RouteNavigator bindings, and its ui model mapper is bound under the generic Mapper type, so code
 * asks for the mapper by its params and model types. Both providers are unscoped, so each request
 * builds a new instance.
 */
package com.zendemex.features.food.discard.di

import com.zendemex.features.food.discard.selection.DefaultDiscardSelectionFeature
import com.zendemex.features.food.discard.selection.autosave.navigation.AutoSaveDiscardSelectionNavigator
import com.zendemex.features.food.discard.selection.autosave.ui.mapper.AutoSaveDiscardSelectionParams
import com.zendemex.features.food.discard.selection.autosave.ui.mapper.AutoSaveDiscardSelectionUiModelMapper
import com.zendemex.features.food.discard.selection.autosave.ui.model.AutoSaveDiscardSelectionUiModel
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.usecase.Mapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The warning shown when a week is left below its least number of meals with auto-save on.
 */
@Module
@InstallIn(SingletonComponent::class)
object DiscardSelectionModule {

    @Provides
    @IntoSet
    fun provideAutoSaveDiscardSelectionNavigator(): RouteNavigator<out Route> = AutoSaveDiscardSelectionNavigator()

    /**
     * Requested as a Mapper from AutoSaveDiscardSelectionParams to
     * AutoSaveDiscardSelectionUiModel; the concrete mapper receives the injected StringProvider.
     */
    @Provides
    fun provideAutoSaveDiscardSelectionUiModelMapper(
        stringProvider: StringProvider
    ): Mapper<AutoSaveDiscardSelectionParams, AutoSaveDiscardSelectionUiModel> = AutoSaveDiscardSelectionUiModelMapper(stringProvider)
}
