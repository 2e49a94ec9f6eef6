/*
 * Turns a list of parent categories into drawer models, one per parent in input order, each
 * carrying the subscription string, the parent's name and image URL, and a row of pills. The row
 * starts with an optional All pill followed by one pill per subcategory. Every pill starts in the
 * Disabled state and records its own position in the row and its parent's index. Subcategory
 * positions are shifted by the number of leading All pills so that the positions stay contiguous.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.mapper

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.usecase.Mapper

class CategoryDrawerUiModelMapper(
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) : Mapper<CategoryDrawerUiModelMapper.Params, List<CategoryDrawerUiModel>> {

    override fun apply(params: Params): List<CategoryDrawerUiModel> = params.parentCategories.mapIndexed { parentIndex, parentCategory ->
        convertToSubCategoryPillUiModel(
            parentCategory = parentCategory,
            subscription = params.subscription,
            parentIndex = parentIndex
        )
    }

    private fun convertToSubCategoryPillUiModel(
        parentCategory: ParentCategory,
        subscription: String,
        parentIndex: Int
    ): CategoryDrawerUiModel {
        // This is computed first because its size, zero or one, offsets the positions given to the
        // subcategory pills.
        val allPillUiModel = checkAndAddAllPill(parentCategory = parentCategory, parentIndex = parentIndex)

        return CategoryDrawerUiModel(
            subscriptionPreset = subscription,
            name = parentCategory.name,
            image = urlPresentationFactory.fromValue(parentCategory.imagePath),
            subCategories = allPillUiModel + convertToDrawerUiModel(
                subcategories = parentCategory.subcategories,
                parentId = parentCategory.id,
                parentCategoryName = parentCategory.name,
                parentIndex = parentIndex,
                allPillUiModelSize = allPillUiModel.size
            )
        )
    }

    private fun checkAndAddAllPill(parentCategory: ParentCategory, parentIndex: Int): List<SubCategoryPillUiModel> {
        // The All pill is added only when the parent has parentItems; subcategories alone do not
        // trigger it.
        return if (parentCategory.parentItems.isNotEmpty()) {
            listOf(allPillModel(parentCategory = parentCategory, parentIndex = parentIndex))
        } else {
            emptyList()
        }
    }

    /**
     * The All pill always takes position 0 and uses a localised label looked up by key.
     */
    private fun allPillModel(parentCategory: ParentCategory, parentIndex: Int): SubCategoryPillUiModel = SubCategoryPillUiModel(
        parentId = parentCategory.id,
        handle = "",
        name = stringProvider.getString("browseByCategories.categoryName.all"),
        parentCategoryName = parentCategory.name,
        position = 0,
        parentPosition = parentIndex,
        state = InteractiveTagState.Disabled
    )

    private fun convertToDrawerUiModel(
        subcategories: List<Subcategory>,
        parentId: String,
        parentCategoryName: String,
        parentIndex: Int,
        allPillUiModelSize: Int
    ): List<SubCategoryPillUiModel> = subcategories.mapIndexed { index, subcategory ->
        SubCategoryPillUiModel(
            parentId = parentId,
            handle = subcategory.id,
            position = index + allPillUiModelSize,
            parentPosition = parentIndex,
            name = subcategory.name,
            parentCategoryName = parentCategoryName,
            state = InteractiveTagState.Disabled
        )
    }

    /**
     * Input bundle: the subscription preset copied into every drawer model and the parents to
     * convert.
     */
    data class Params(
        val subscription: String,
        val parentCategories: List<ParentCategory>,
    )
}
