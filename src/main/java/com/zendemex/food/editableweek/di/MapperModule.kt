package com.zendemex.food.editableweek.di

import com.zendemex.food.editableweek.domain.mapper.CachedMapper
import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState
import com.zendemex.food.editableweek.domain.model.DefaultBrowsePerformanceFeatureState
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapper
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapper
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.usecase.Mapper

internal class MapperModule {
    /**
     * Course and addon mappers are wrapped in CachedMapper. Whether results are cached depends on
     * the feature state at each call, not at binding time.
     */
    fun bindEditableCourseUiModelMapper(
        impl: EditableCourseUiModelMapper,
        featureState: BrowsePerformanceFeatureState,
    ): Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> =
        CachedMapper(impl, featureState)

    fun bindEditableAddonUiModelMapper(
        impl: EditableAddonUiModelMapper,
        featureState: BrowsePerformanceFeatureState,
    ): Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel> =
        CachedMapper(impl, featureState)

    /**
     * Any consumer of BrowsePerformanceFeatureState gets the default flag implementation.
     */
    fun provideBrowsePerformanceFeatureState(
        featureFlag: DefaultBrowsePerformanceFeatureState,
    ): BrowsePerformanceFeatureState = featureFlag
}
