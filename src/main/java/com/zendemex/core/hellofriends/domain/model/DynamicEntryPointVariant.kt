package com.zendemex.core.hellofriends.domain.model

/**
 * The groups of the dynamic referral entry point experiment, by variation key.
 */
enum class DynamicEntryPointVariant(val key: String) {
    CONTROL("control"),
    VARIATION("variation"),
}
