/*
 * Defines an invokable conversion from ProductFooterInfo to ProductFooterUiModel, so
 * implementations are called as mapper(footer).
 */
package com.zendemex.core.productfooter.api.ui.mapper

import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel

interface ProductFooterUiModelMapper {
    operator fun invoke(footer: ProductFooterInfo): ProductFooterUiModel
}
