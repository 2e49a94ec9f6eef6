package com.zendemex.domain.customer

/**
 * A token that the brand's web pages take (in place of "[TOKEN]" in their links) to know the
 * customer.
 */
data class CustomerToken(val token: String)
