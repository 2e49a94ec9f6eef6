package com.zendemex.core.loyaltyonboardingflags.data.model

/**
 * One flag the backend keeps for the customer's loyalty onboarding, with the type of its [value]
 * given by its [key].
 */
data class OnboardingFlag(
    val key: Key<*>,
    val value: Any?,
) {

    /**
     * A flag's name on the backend ([name]); the subclass tells the type of its value.
     */
    sealed class Key<T>(val name: String) {

        sealed class Int(name: String) : Key<kotlin.Int>(name) {
            /** The enrollment progress up to which the hub has celebrated reached milestones. */
            data object LoyaltyProgramLatestProgressCelebrated : Int("loyaltyProgramLatestProgressCelebrated")
        }

        companion object {
            /** Every key the app knows; flags under other names are ignored. */
            val all: List<Key<*>> = listOf(Int.LoyaltyProgramLatestProgressCelebrated)
        }
    }
}
