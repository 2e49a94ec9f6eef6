/*
 * Lists the layouts a product card can take; only a vertical layout exists.
 */
package com.zendemex.core.productcard.api.configuration

sealed interface ProductCardDisplayType {

    data object Vertical : ProductCardDisplayType

}
