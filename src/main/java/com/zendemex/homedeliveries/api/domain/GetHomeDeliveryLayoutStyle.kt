/*
 * Exposes one read-only layout style value for home deliveries.
 */
package com.zendemex.homedeliveries.api.domain

import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle

interface GetHomeDeliveryLayoutStyle {
    val layoutStyle: HomeDeliveryLayoutStyle
}
