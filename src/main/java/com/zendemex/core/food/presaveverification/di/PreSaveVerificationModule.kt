/*
 * Builds the pre-save processor for the whole app. A single Hilt provider creates three handlers
 * and passes each one the use cases and flag state it reads. They are handed to
 * DefaultPreSaveProcessor in a fixed order: box downgrade, then unchanged selection, then age
 * verification. How they are run is decided inside DefaultPreSaveProcessor. The second and third
 * handlers share one AutoSaveFeatureFlagState.
 */
package com.zendemex.core.food.presaveverification.di

import com.zendemex.core.food.ageconfirmation.api.ShouldShowSaveAgeVerificationUseCase
import com.zendemex.core.food.presaveverification.DefaultPreSaveProcessor
import com.zendemex.core.food.presaveverification.PreSaveProcessor
import com.zendemex.core.food.presaveverification.handler.AgeVerificationHandler
import com.zendemex.core.food.presaveverification.handler.BoxDowngradeHandler
import com.zendemex.core.food.presaveverification.handler.SelectionUnchangedHandler
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeStateConsumer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The checks run before a selection is saved: box downgrade, nothing changed, age.
 */
@Module
@InstallIn(SingletonComponent::class)
object PreSaveVerificationModule {
    /**
     * The provider has no scope annotation, so every injection builds a new processor and new
     * handlers. Within one call, both handlers that need the auto-save flag state get the same
     * instance.
     */
    @Provides
    fun providePreSaveProcessor(
        seamlessBoxDowngradeStateConsumer: SeamlessBoxDowngradeStateConsumer,
        getSelectionChangesUseCase: GetSelectionChangesUseCase,
        shouldShowSaveAgeVerificationUseCase: ShouldShowSaveAgeVerificationUseCase,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState
    ): PreSaveProcessor = DefaultPreSaveProcessor(
        BoxDowngradeHandler(seamlessBoxDowngradeStateConsumer),
        SelectionUnchangedHandler(getSelectionChangesUseCase, autoSaveFeatureFlagState),
        AgeVerificationHandler(shouldShowSaveAgeVerificationUseCase, autoSaveFeatureFlagState)
    )
}
