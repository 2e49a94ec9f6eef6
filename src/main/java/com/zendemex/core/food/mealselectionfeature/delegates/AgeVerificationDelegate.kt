package com.zendemex.core.food.mealselectionfeature.delegates

interface AgeVerificationDelegate {
    /**
     * Called when adding an add-on needs the customer to confirm their legal age first.
     */
    fun onAgeVerificationError(recipeId: String)
}
