package com.zendemex.features.legacy.features.menu.di

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreInfoStateProvider
import com.zendemex.core.food.skippedstore.domain.DefaultSkippedStoreInfoStateProvider
import com.zendemex.food.editableordersummary.ui.mappers.DefaultEditableOrderSummaryBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.mappers.EditableOrderSummaryBadgeUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the editable week and its delivery header read across screens: whether a skipped week still
 * shows its store, and the badge of the week's selected items.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class EditableMenuSingletonModule {

    @Binds
    abstract fun bindSkippedStoreInfoStateProvider(provider: DefaultSkippedStoreInfoStateProvider): SkippedStoreInfoStateProvider

    companion object {

        @Provides
        fun provideEditableOrderSummaryBadgeUiModelMapper(stringProvider: StringProvider): EditableOrderSummaryBadgeUiModelMapper =
            DefaultEditableOrderSummaryBadgeUiModelMapper(stringProvider)
    }
}
