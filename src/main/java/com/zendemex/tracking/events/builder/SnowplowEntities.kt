package com.zendemex.tracking.events.builder

/*
 * The shared Snowplow entities of the app's events; each adds one entity to the event being built.
 */

/**
 * The plan the event is about.
 */
fun SnowplowEventBuilder.withSubscription(
    subscriptionId: Any?,
    subscriptionUnitId: Any?,
    deliveryDate: Any?,
    size: Any?,
    numMeals: Any?,
    week: Any?,
    productCode: Any?,
): SnowplowEventBuilder = addEntity(
    SUBSCRIPTION_SCHEMA,
    "subscription_id" to subscriptionId,
    "subscription_unit_id" to subscriptionUnitId,
    "delivery_date" to deliveryDate?.toString(),
    "size" to size,
    "num_meals" to numMeals,
    "week" to week,
    "product_code" to productCode,
)

/**
 * One recipe of the event; add one per recipe.
 */
fun SnowplowEventBuilder.withRecipe(name: Any?, quantity: Any?, recipeType: Any?): SnowplowEventBuilder =
    addEntity(RECIPE_SCHEMA, "name" to name, "quantity" to quantity, "recipe_type" to recipeType)

/**
 * The delivery week the event is about and its status (e.g. "ACTIVE").
 */
fun SnowplowEventBuilder.withHFDeliveryWeek(deliveryWeek: Any?, status: String): SnowplowEventBuilder =
    addEntity(DELIVERY_WEEK_SCHEMA, "hf_delivery_week" to deliveryWeek?.toString(), "status" to status)

private const val SUBSCRIPTION_SCHEMA = "iglu:com.zendemex/subscription/jsonschema/1-0-0"
private const val RECIPE_SCHEMA = "iglu:com.zendemex/recipe/jsonschema/1-0-0"
private const val DELIVERY_WEEK_SCHEMA = "iglu:com.zendemex/hf_delivery_week/jsonschema/1-0-0"
