/*
 * Exposes a total price amount as a stream of Int values.
 */
package com.zendemex.food.price.summary.api.domain

import kotlinx.coroutines.flow.Flow

interface PriceTotalAmountProvider {
    fun observe(): Flow<Int>
}
