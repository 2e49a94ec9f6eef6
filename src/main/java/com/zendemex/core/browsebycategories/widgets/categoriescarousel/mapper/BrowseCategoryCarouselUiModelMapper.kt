/*
 * Builds the category carousel UI model from a list of parent categories and a subscription value.
 * apply sends the list through mapParentCategories and passes the subscription on unchanged. Each
 * category becomes one tile whose position is its index in the input list. The category whose id
 * equals "featured" also carries its first subcategory's id and is flagged as a subcategory. Image
 * paths become URL presentations through the injected factory.
 */
package com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper

import javax.inject.Inject
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoriesCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.usecase.Mapper

class BrowseCategoryCarouselUiModelMapper @Inject constructor(
    private val urlPresentationFactory: UrlPresentationFactory
) : Mapper<BrowseCategoryCarouselUiModelMapperParams, BrowseCategoryCarouselUiModel> {

    override fun apply(input: BrowseCategoryCarouselUiModelMapperParams): BrowseCategoryCarouselUiModel {
        return BrowseCategoryCarouselUiModel(
            mapParentCategories(input.parentCategories),
            input.subscription
        )
    }

    /**
     * Output order and positions follow input order: for [featured, fruit], featured gets position
     * 0 and fruit gets position 1. A featured category needs at least one subcategory, because
     * first() throws NoSuchElementException on an empty list.
     */
    private fun mapParentCategories(parentCategories: List<ParentCategory>) =
        parentCategories.mapIndexed { index, parentCategory ->
            if (parentCategory.id == FEATURED_CATEGORY_ID) {
                // The featured category points straight at its first subcategory
                BrowseCategoriesCarouselUiModel(
                    parentId = parentCategory.id,
                    subcategoryId = parentCategory.subcategories.first().id,
                    name = parentCategory.name,
                    image = urlPresentationFactory.fromValue(parentCategory.imagePath),
                    isSubCategory = true,
                    position = index
                )
            } else {
                // subcategoryId keeps its null default here, so only featured tiles carry a
                // subcategory id.
                BrowseCategoriesCarouselUiModel(
                    parentId = parentCategory.id,
                    name = parentCategory.name,
                    image = urlPresentationFactory.fromValue(parentCategory.imagePath),
                    isSubCategory = false,
                    position = index
                )
            }
        }

    private companion object {
        private const val FEATURED_CATEGORY_ID = "featured"
    }
}
