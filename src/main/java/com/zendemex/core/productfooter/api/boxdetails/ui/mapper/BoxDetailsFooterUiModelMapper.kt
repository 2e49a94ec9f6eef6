/*
 * Single-method contract that turns a BoxDetailsFooterInfo into a BoxDetailsFooterUiModel; as a
 * fun interface, a lambda can implement it.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.mapper

import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel

fun interface BoxDetailsFooterUiModelMapper {
    fun toUiModel(info: BoxDetailsFooterInfo): BoxDetailsFooterUiModel
}
