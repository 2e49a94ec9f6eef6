/*
 * Describes a route to a recipe's product details. Callers reach it through the two secondary
 * constructors or the recipeWithFooter factory, each of which fixes fetchOnlyRecipeBYId. The full
 * constructor sets it false, while the short constructor and the factory set it true. Optional
 * footer type, cart callback, course index and category labels travel with the recipe, delivery
 * and subscription identifiers.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * The private primary constructor keeps fetchOnlyRecipeBYId out of callers' hands; its defaults
 * give a None footer, a no-op cart callback and null index and categories.
 */
data class ProductDetailsFragmentRoute private constructor(
    val deliveryDateId: String,
    val recipeId: String,
    val recipePosition: RecipePosition,
    val subscriptionId: String,
    val footerType: FooterType = FooterType.None,
    val source: Source,
    val fetchOnlyRecipeBYId: Boolean,
    val onViewCartClicked: () -> Unit = {},
    val courseParentIndex: Int? = null,
    val category: String? = null,
    val subCategory: String? = null
) : Route, Serializable {

    // Passes parentCourseIndex into the courseParentIndex property and passes false positionally
    // for fetchOnlyRecipeBYId; omitted arguments fall back to the same defaults as the primary
    // constructor.
    constructor(
        deliveryDateId: String,
        recipeId: String,
        recipePosition: RecipePosition,
        subscriptionId: String,
        footerType: FooterType = FooterType.None,
        source: Source,
        onViewCartClicked: () -> Unit = {},
        parentCourseIndex: Int? = null,
        category: String? = null,
        subCategory: String? = null
    ) : this(
        deliveryDateId,
        recipeId,
        recipePosition,
        subscriptionId,
        footerType,
        source,
        false,
        onViewCartClicked,
        parentCourseIndex,
        category,
        subCategory
    )

    // Leaves deliveryDateId and subscriptionId as empty strings and every optional field at its
    // default, with fetchOnlyRecipeBYId set to true.
    constructor(recipeId: String, recipePosition: RecipePosition, source: Source) : this(
        deliveryDateId = "",
        recipeId = recipeId,
        recipePosition = recipePosition,
        subscriptionId = "",
        source = source,
        fetchOnlyRecipeBYId = true
    )

    companion object {
        // Unlike the short constructor, this keeps the delivery and subscription identifiers and
        // the given footer, yet still sets fetchOnlyRecipeBYId to true; the callback, course index
        // and categories stay at their defaults.
        fun recipeWithFooter(
            recipeId: String,
            recipePosition: RecipePosition,
            deliveryDateId: String,
            subscriptionId: String,
            footerType: FooterType,
            source: Source
        ): ProductDetailsFragmentRoute = ProductDetailsFragmentRoute(
            deliveryDateId = deliveryDateId,
            recipeId = recipeId,
            recipePosition = recipePosition,
            subscriptionId = subscriptionId,
            footerType = footerType,
            source = source,
            fetchOnlyRecipeBYId = true
        )
    }

    // Extends Serializable to match the enclosing route; each variant is a single data object, so
    // variants compare by identity and print by name.
    sealed interface FooterType : Serializable {
        data object None : FooterType
        data object Rating : FooterType
        data object Cooking : FooterType
        data object EditableMeal : FooterType
    }

    // Every constructor and the factory require a Source with no default, so each caller must pick
    // one, NONE included.
    enum class Source {
        HOME,
        ULTIMATE_UNPAUSE,
        COOK_IT,
        NO_DELIVERY,
        PCBD,
        RATE_IT,
        CART_LIST,
        CART_CAROUSEL,
        PAST_DELIVERIES,
        CUSTOMIZATION_DRAWER_HEADER,
        CUSTOMIZATION_DRAWER_PAIRING_CAROUSEL,
        BROWSE_BY_CATEGORIES_LIST,
        BROWSE_BY_CATEGORIES_CAROUSEL,
        MVI,
        PRODUCT_DETAILS,
        COOKBOOK,
        COOKBOOK_SEARCH,
        FAVORITE,
        SEASONAL_MENUS,
        DEEPLINK,
        REACTIVATION_HOME,
        STOREFRONT_CAROUSEL,
        STOREFRONT_LIST,
        SINGLE_WEEK,
        LOYALTY_CHALLENGE_CARD,
        NONE,
    }
}
