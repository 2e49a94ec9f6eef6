package com.zendemex.features.hellofriends.domain.model

/**
 * Whatever fills the Hello Share slot of the hub: the Hello Share card, a challenge or the sharing
 * options.
 */
interface HelloShareCardVariant
