/*
 * Holds one analytics event: a screen name, an event name, an action and a mutable parameter map
 * that callers fill through add methods returning the same instance, so calls can be chained.
 * Equality and hash code combine every field, including both maps and the ecommerce event.
 * deepCopy builds a new event with copies of both maps.
 */
package com.zendemex.tracking

import com.zendemex.tracking.model.EcommerceEvent
import java.util.HashMap

open class AnalyticsEvent @JvmOverloads constructor(
    val screenName: String,
    open val eventName: String,
    val action: String = ""
) {

    /**
     * Keys are unique, so adding a name again replaces its earlier value; null values are kept as
     * entries.
     */
    val parameters: MutableMap<String, Any?> = HashMap()
    var screenIdentifierKey = "screenName"
    @Deprecated("")
    val currencyParameters: MutableMap<String, Any?> = HashMap()
    var ecommerceEvent: EcommerceEvent? = null

    fun addParameter(parameterName: String, value: Any?): AnalyticsEvent {
        parameters[parameterName] = value
        return this
    }

    fun addParameters(map: Map<String, Any?>): AnalyticsEvent {
        parameters.putAll(map)
        return this
    }

    /**
     * Stores the tribe's display string under the "tribe" key, e.g. Tribe.MENU puts "Menu".
     */
    fun addTribe(tribe: Tribe): AnalyticsEvent {
        parameters[PARAM_KEY_TRIBE] = tribe.value
        return this
    }

    fun getParameter(name: String): Any? {
        return parameters[name]
    }

    @Deprecated("")
    fun addCurrencyParameter(parameterName: String, value: Any?): AnalyticsEvent {
        currencyParameters[parameterName] = value
        return this
    }

    override fun toString(): String {
        return "AnalyticsEvent{" +
            "screenName='" + screenName + '\'' +
            ", eventName='" + eventName + '\'' +
            ", parameters=" + parameters +
            ", entities=" +
            ", currencyParameters=" + currencyParameters +
            ", screenIdentifierKey=" + screenIdentifierKey +
            ", ecommerceEvent=" + ecommerceEvent
    }

    /**
     * The entries go into new maps, so later edits to either event's maps do not reach the other,
     * though the values themselves are shared; screenIdentifierKey and ecommerceEvent are not
     * carried over, leaving "screenName" and null in the copy.
     */
    fun deepCopy(
        screenName: String = this.screenName,
        eventName: String = this.eventName,
        action: String = this.action
    ): AnalyticsEvent {

        return AnalyticsEvent(screenName, eventName, action).apply {
            addParameters(this@AnalyticsEvent.parameters.toMutableMap())

            this@AnalyticsEvent.currencyParameters.forEach {
                addCurrencyParameter(it.key, it.value)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AnalyticsEvent &&
            screenName == other.screenName &&
            eventName == other.eventName &&
            action == other.action &&
            parameters == other.parameters &&
            screenIdentifierKey == other.screenIdentifierKey &&
            currencyParameters == other.currencyParameters &&
            ecommerceEvent == other.ecommerceEvent
    }

    /**
     * Built from the same fields as equals, so two equal events give the same hash.
     */
    override fun hashCode(): Int {
        return screenName.hashCode() +
            eventName.hashCode() +
            action.hashCode() +
            parameters.hashCode() +
            screenIdentifierKey.hashCode() +
            currencyParameters.hashCode() +
            (ecommerceEvent?.hashCode() ?: 0)
    }

    private companion object {
        @Deprecated("")
        const val PARAM_KEY_TRIBE = "tribe"
    }
}
