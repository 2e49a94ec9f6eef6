/*
 * Holds the Hilt bindings, in the singleton component, for the age check. The dialog navigator
 * joins the set of route navigators, and the remote-config data provider feeds the flow use case.
 * Both should-show use cases are built on that flow. Only the session flag is scoped as a
 * singleton; the other bindings are unscoped, so each injection gets a new instance.
 */
package com.zendemex.features.food.ageconfirmation.di

import com.zendemex.core.food.ageconfirmation.api.AgeVerificationDataProvider
import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.core.food.ageconfirmation.api.ShouldShowSaveAgeVerificationUseCase
import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.food.ageconfirmation.domain.flag.DefaultSelectedAgeVerificationShowedFlag
import com.zendemex.features.food.ageconfirmation.domain.provider.DefaultAgeVerificationDataProvider
import com.zendemex.features.food.ageconfirmation.domain.usecase.DefaultShouldShowSaveAgeVerificationUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.DefaultShouldShowSelectionAgeVerificationUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.GetAgeVerificationFlowUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.GetSelectedAddonTagsUseCase
import com.zendemex.features.food.ageconfirmation.navigation.AgeVerificationDialogRouteNavigator
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.remoteconfig.api.RemoteConfigService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * The legal-age check of age-restricted add-ons, when one is chosen and before a save.
 */
@Module
@InstallIn(SingletonComponent::class)
object AgeConfirmationModule {

    @Provides
    @IntoSet
    fun provideAgeVerificationDialogRouteNavigator(): RouteNavigator<out Route> = AgeVerificationDialogRouteNavigator()

    /**
     * The age check data is read from remote config.
     */
    @Provides
    fun provideAgeVerificationDataProvider(remoteConfigService: RemoteConfigService): AgeVerificationDataProvider =
        DefaultAgeVerificationDataProvider(remoteConfigService)

    @Provides
    fun provideGetAgeVerificationFlowUseCase(provider: AgeVerificationDataProvider) = GetAgeVerificationFlowUseCase(provider)

    /**
     * Scoped as a singleton so every user of the session flag gets the same object.
     */
    @Provides
    @Singleton
    fun provideDefaultSelectedAgeVerificationShowedFlag(flagsRepository: FlagsRepository) =
        DefaultSelectedAgeVerificationShowedFlag(flagsRepository)

    /**
     * Binds the interface to that same singleton instead of making a second flag object, so reads
     * through the interface see the writes made through the class.
     */
    @Provides
    fun provideSelectedAgeVerificationShowedFlag(flag: DefaultSelectedAgeVerificationShowedFlag): SelectedAgeVerificationShowedFlag =
        flag

    /**
     * Takes the concrete flag class rather than the interface, and receives the singleton
     * instance.
     */
    @Provides
    fun provideShouldShowSelectionAgeVerificationUseCase(
        getAgeVerificationFlowUseCase: GetAgeVerificationFlowUseCase,
        flag: DefaultSelectedAgeVerificationShowedFlag,
        getMenuUseCase: GetMenuUseCase
    ): ShouldShowSelectionAgeVerificationUseCase =
        DefaultShouldShowSelectionAgeVerificationUseCase(getAgeVerificationFlowUseCase, flag, getMenuUseCase)

    /**
     * GetSelectedAddonTagsUseCase is built inline rather than injected, so each provision creates
     * a new one around the injected selected-recipes use case.
     */
    @Provides
    fun provideShouldShowSaveAgeVerificationUseCase(
        getAgeVerificationFlowUseCase: GetAgeVerificationFlowUseCase,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getSelectionChangesUseCase: GetSelectionChangesUseCase
    ): ShouldShowSaveAgeVerificationUseCase = DefaultShouldShowSaveAgeVerificationUseCase(
        getAgeVerificationFlowUseCase,
        GetSelectedAddonTagsUseCase(getSelectedRecipesUseCase),
        getSelectionChangesUseCase
    )
}
