/*
 * Enumerates repository names, each holding its string as a value property.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName equals its value, so serialized text matches value; renaming one entry means
 * changing both strings together.
 */
@Serializable
enum class RepositoryName(val value: String) {
    @SerialName("appConfig")
    AppConfig("appConfig"),

    @SerialName("auth")
    Auth("auth"),

    @SerialName("inboxSalesforce")
    InboxSalesforce("inboxSalesforce"),

    @SerialName("loyaltyBanner")
    LoyaltyBanner("loyaltyBanner"),

    @SerialName("loyaltyProgramState")
    LoyaltyProgramState("loyaltyProgramState"),

    @SerialName("nativeNavigation")
    NativeNavigation("nativeNavigation"),

    @SerialName("navigationBar")
    NavigationBar("navigationBar"),

    @SerialName("plan")
    Plan("plan")

}
