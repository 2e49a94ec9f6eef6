/*
 * Closed set of cart info banner states: a minimum meal count, two cut-off variants that carry the
 * date as text, or the data-less None.
 */
package com.zendemex.food.autosave.cart.infobanner.api.domain.model

public sealed class CartInfoBannerInfo {
    public data class AddMinimumMeal(val minimumMealRequired: Int) : CartInfoBannerInfo()
    public data class CutOffDateNormal(val cutOffDate: String) : CartInfoBannerInfo()
    public data class CutOffDateSaved(val cutOffDate: String) : CartInfoBannerInfo()
    public data object None : CartInfoBannerInfo()
}
