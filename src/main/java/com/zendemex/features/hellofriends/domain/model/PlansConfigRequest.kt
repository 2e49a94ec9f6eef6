package com.zendemex.features.hellofriends.domain.model

import com.zendemex.customer.api.model.Customer

/**
 * Asks for the plans offered to [customer].
 */
data class PlansConfigRequest(val customer: Customer)
