/*
 * Provides the editable week's mappers to the Hilt singleton graph. The course and add-on UI model
 * mappers are wrapped in CachedMapper, which caches results by input only while the browse
 * performance feature state reports enabled. That feature state interface is bound to
 * DefaultBrowsePerformanceFeatureState here, so both wrappers receive the same binding. The nudges
 * mapper is built by hand from the customization and recipe pairing nudge mappers, which are fed
 * the string providers and URL factory taken from the graph.
 */
package com.zendemex.food.editableweek.di

import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.CourseCustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.ui.mapper.nudge.EditableWeekCustomizationNudgeUiModelMapper
import com.zendemex.food.editableweek.domain.mapper.CachedMapper
import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState
import com.zendemex.food.editableweek.domain.model.DefaultBrowsePerformanceFeatureState
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapper
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.mapper.EditableCourseNudgesMapper
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapper
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipepairing.ui.mapper.nudge.EditableWeekRecipePairingNudgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.usecase.Mapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class MapperModule {
    /**
     * Anyone injecting Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> gets the
     * concrete course mapper behind a CachedMapper, so the concrete class must itself be
     * injectable.
     */
    @Provides
    fun bindEditableCourseUiModelMapper(
        impl: EditableCourseUiModelMapper,
        featureState: BrowsePerformanceFeatureState,
    ): Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> =
        CachedMapper(impl, featureState)

    /**
     * These provisions are unscoped, so each injection site gets a new CachedMapper with its own
     * 512-entry cache and no cached results shared between them.
     */
    @Provides
    fun bindEditableAddonUiModelMapper(
        impl: EditableAddonUiModelMapper,
        featureState: BrowsePerformanceFeatureState,
    ): Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel> =
        CachedMapper(impl, featureState)

    /**
     * Changing this binding changes when both cached mappers above actually cache, because they
     * read isEnabled on every apply call.
     */
    @Provides
    fun provideBrowsePerformanceFeatureState(
        featureFlag: DefaultBrowsePerformanceFeatureState,
    ): BrowsePerformanceFeatureState = featureFlag

    /**
     * The editable week's nudges: the course customization nudge and the pairing nudge of an editable week.
     */
    @Provides
    fun provideEditableCourseNudgesMapper(
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        simpleStringProvider: SimpleStringProvider,
        stringProvider: StringProvider,
        urlPresentationFactory: UrlPresentationFactory,
    ): EditableCourseNudgesMapper = EditableCourseNudgesMapper(
        EditableWeekCustomizationNudgeUiModelMapper(
            shouldShowCustomizationProvider,
            CourseCustomizationNudgeUiModelMapper(simpleStringProvider),
        ),
        EditableWeekRecipePairingNudgeUiModelMapper(stringProvider, urlPresentationFactory),
    )
}
