package com.zendemex.cartrevamp

/**
 * The variations of the cart revamp experiment the customer is allocated to.
 */
interface CartRevampVariationsProvider {
    /** Allocates the customer to the experiment (once they saw the cart). */
    fun allocate()

    /** The savings of the benefits show in the cart's total. */
    fun isSavingsInBenefitsEnabled(): Boolean

    /** The cart offers to edit the delivery. */
    fun isEditDeliveryEnabled(): Boolean
}
