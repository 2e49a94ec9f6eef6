/*
 * Turns course footer info into the course footer UI model. It follows the add-on mapper's pattern
 * but has no subscription or tooltip part. A single branch on the local selected quantity picks
 * either the selected-course mapper or the add-course mapper.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.ProductEditableFooterUiModel

class CourseEditableFooterUiModelMapper(
    private val addCourseFooterMapper: AddCourseFooterMapper,
    private val selectedCourseFooterUiModelMapper: SelectedCourseFooterUiModelMapper,
) {

    /**
     * The result carries only the selection model, built from the same info object.
     */
    fun invoke(
        info: ProductEditableFooterInfo.CourseEditableFooterInfo,
    ): ProductEditableFooterUiModel.CourseEditableFooterUiModel =
        ProductEditableFooterUiModel.CourseEditableFooterUiModel(
            selectionUiModel = selectionUiModel(info),
        )

    private fun selectionUiModel(
        selectionInfo: ProductEditableFooterInfo.CourseEditableFooterInfo,
    ): EditableRecipeFooterUiModel = if (selectionInfo.selection.local.quantity > 0) {
        // Servings are passed only in this branch, so the add footer never sees them.
        selectedCourseFooterUiModelMapper.map(
            productName = selectionInfo.name,
            servings = selectionInfo.servings,
            selectionInfo = selectionInfo.selection,
            surchargeInfo = selectionInfo.surchargeInfo,
            isCompact = false,
        )
    } else {
        // Unlike the add-on add branch, no lock flag is passed, and the filled-text call to action
        // is always used.
        addCourseFooterMapper.map(
            productName = selectionInfo.name,
            isSoldOut = selectionInfo.isSoldOut,
            canIncrease = selectionInfo.selection.canIncrease,
            isInteractionEnabled = selectionInfo.isInteractionEnabled,
            surchargeInfo = selectionInfo.surchargeInfo,
            cta = AddCtaType.FILLED_TEXT,
        )
    }
}
