package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Brands the React Native side styles itself for; serialized by brand name as the build configuration spells it. Each SerialName equals its value.
 */
@Serializable
enum class Brand(val value: String) {
    @SerialName("zendemex")
    ZendeMex("zendemex"),
    @SerialName("chefsplate")
    ChefsPlate("chefsplate"),
    @SerialName("petstable")
    PetsTable("petstable"),
    @SerialName("everyplate")
    EveryPlate("everyplate"),
    @SerialName("greenchef")
    GreenChef("greenchef"),
    @SerialName("goodchop")
    GoodChop("goodchop"),
    @SerialName("youfoodz")
    YouFoodz("youfoodz"),
    @SerialName("factor")
    Factor("factor"),
}
