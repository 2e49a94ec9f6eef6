/*
 * Enumerates three home delivery layout styles; their ordinals follow declaration order.
 */
package com.zendemex.homedeliveries.api.domain.model

enum class HomeDeliveryLayoutStyle { LEGACY, DEFAULT, NEW }
