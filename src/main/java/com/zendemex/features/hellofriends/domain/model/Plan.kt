/*
 * A plan's handle and the box sizes it offers, each with its price.
 */
package com.zendemex.features.hellofriends.domain.model

data class Plan(val handle: String, val children: List<Child>)
