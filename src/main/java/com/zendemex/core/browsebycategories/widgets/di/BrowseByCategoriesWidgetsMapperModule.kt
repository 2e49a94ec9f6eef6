/*
 * Binds the generic Mapper interface, for specific parameter and result types, to the concrete
 * browse-by-category widget mappers in the fragment-scoped Hilt component. Code that injects one
 * of these Mapper types gets the matching implementation. Three are aliased with @Binds. The
 * tiled-subcategories mapper is supplied from the companion object by a @Provides function that
 * casts it to the requested Mapper type. @Reusable lets Dagger cache and share instances, but it
 * does not promise a single instance per fragment.
 */
package com.zendemex.core.browsebycategories.widgets.di

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper.BrowseCategoryCarouselUiModelMapper
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper.BrowseCategoryCarouselUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoriesUiModelMapper
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoriesUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoryCarouselItemMapper
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoryCarouselItemMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.mapper.SectionCategoriesHeaderModelMapper
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.usecase.Mapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
abstract class BrowseByCategoriesWidgetsMapperModule {

    @Binds
    @Reusable
    abstract fun bindBrowseCategoryCarouselUiModelMapper(
        impl: BrowseCategoryCarouselUiModelMapper
    ): Mapper<BrowseCategoryCarouselUiModelMapperParams, BrowseCategoryCarouselUiModel>

    @Binds
    @Reusable
    abstract fun bindBrowseTiledSubcategoryCarouselItemMapper(
        impl: BrowseTiledSubcategoryCarouselItemMapper
    ): Mapper<BrowseTiledSubcategoryCarouselItemMapperParams, TiledSubcategoryCarouselItemUiModel>

    /**
     * The Unit parameter type means callers pass no real input when asking this mapper for the
     * section header model.
     */
    @Binds
    @Reusable
    abstract fun bindSectionCategoriesUiModelMapper(
        mapper: SectionCategoriesHeaderModelMapper
    ): Mapper<Unit, SectionHeaderUiModel>

    companion object {
        // Kotlin erases generic type arguments at runtime, so this cast checks only the raw Mapper
        // type. The annotation silences the unchecked-cast warning that results. Because of that,
        // a mismatch in the mapper's declared parameter or result types would not be caught here.
        @Suppress("UNCHECKED_CAST")
        @Provides
        @Reusable
        fun bindTiledSubcategoriesUiModelMapper(
            mapper: BrowseTiledSubcategoriesUiModelMapper
        ): Mapper<
            BrowseTiledSubcategoriesUiModelMapperParams,
            List<BrowseTiledSubcategorySectionItemUiModel>
            > = mapper as Mapper<
            BrowseTiledSubcategoriesUiModelMapperParams,
            List<BrowseTiledSubcategorySectionItemUiModel>
            >
    }
}
