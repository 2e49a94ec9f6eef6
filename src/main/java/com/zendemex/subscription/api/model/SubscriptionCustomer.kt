/*
 * Holds a customer's id and locale as plain immutable strings.
 */
package com.zendemex.subscription.api.model

data class SubscriptionCustomer(val id: String,
                                val locale: String)
