package com.zendemex.domain.reactivation.tracking

/**
 * Events of the reactivation home screen.
 */
sealed class ReactivationHomeAnalyticsEvent(
    override val name: String,
    override val action: String,
    override val label: String,
    override val extraFields: Map<String, Any> = emptyMap(),
) : ReactivationEvent {

    /** A banner of [type] from campaign [campaignId] was tapped. */
    data class BannerClick(val campaignId: String, val type: String) :
        ReactivationHomeAnalyticsEvent("banner_click", "click", type, mapOf("campaign_id" to campaignId))

    /** The tips carousel was moved to another tip. */
    data object TipItemScroll : ReactivationHomeAnalyticsEvent("tip_item_scroll", "scroll", "tips")

    data object DeliveriesSectionMoreButtonClick :
        ReactivationHomeAnalyticsEvent("deliveries_more_click", "click", "deliveries_more")

    data object ComingUpNextMenuViewButtonClick :
        ReactivationHomeAnalyticsEvent("coming_up_next_menu_click", "click", "coming_up_next_menu")

    data object SeeAllRecipesButtonClick :
        ReactivationHomeAnalyticsEvent("see_all_recipes_click", "click", "see_all_recipes")

    /** The recipe card of [recipeId] was tapped. */
    data class RecipeCardClicked(val recipeId: String) :
        ReactivationHomeAnalyticsEvent("recipe_card_click", "click", recipeId)
}
