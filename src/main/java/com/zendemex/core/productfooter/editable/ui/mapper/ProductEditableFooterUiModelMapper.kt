/*
 * Routes product footer info to the add-on or course footer mapper according to its subtype,
 * returning that mapper's result unchanged.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.core.productfooter.api.editable.ui.model.ProductEditableFooterUiModel

class ProductEditableFooterUiModelMapper(
    private val courseEditableFooterUiModelMapper: CourseEditableFooterUiModelMapper,
    private val addonEditableFooterUiModelMapper: AddonEditableFooterUiModelMapper,
) {

    /**
     * The when expression has no else branch, so it covers every subtype, and adding a subtype
     * requires a branch here.
     */
    fun invoke(
        info: ProductEditableFooterInfo,
    ): ProductEditableFooterUiModel = when (info) {
        is ProductEditableFooterInfo.AddonEditableFooterInfo ->
            addonEditableFooterUiModelMapper.invoke(info)
        is ProductEditableFooterInfo.CourseEditableFooterInfo ->
            courseEditableFooterUiModelMapper.invoke(info)
    }
}
