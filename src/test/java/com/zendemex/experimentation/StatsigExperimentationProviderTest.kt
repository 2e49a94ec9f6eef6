/*
 * Runs StatsigExperimentationProvider over an in-memory wrapper. While started is false,
 * getExperiment throws. Otherwise it records the sticky map it was given and answers with the
 * sticky group for the key, else the group set in groups, else no group. getLayer always answers
 * group Test with checkout_v2 as its allocated experiment. The sticky use case always returns the
 * same one saved group, and JUnit builds a new instance per test, so started and groups start
 * fresh each time.
 */
package com.zendemex.experimentation

import com.zendemex.experimentation.api.model.CustomerExperimentationUser
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.v2.provider.StatsigExperimentationProvider
import com.zendemex.experimentation.v2.usecase.GetStickyVariationsUseCase
import com.zendemex.wrapper.statsig.api.StatsigResult
import com.zendemex.wrapper.statsig.api.StatsigUninitializedException
import com.zendemex.wrapper.statsig.api.StatsigUser
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Variant resolution: the Statsig group is the variation, no group or no Statsig means not in the
 * experiment, a layer decides only for the experiment it allocated, and saved groups are passed on.
 */
class StatsigExperimentationProviderTest {

    private val user = CustomerExperimentationUser(id = "42")
    private var started = true
    private val groups = mutableMapOf<String, String>()
    /**
     * Set on each getExperiment call, so a test can see the sticky map the provider passed in.
     */
    private var lastSticky: Map<String, String>? = null

    private val statsig = object : StatsigWrapper {
        override fun checkGate(key: String, attributes: Map<String, String>) = false
        override fun getConfig(key: String) = StatsigResult(key, emptyMap(), null, "")
        override fun getExperiment(
            experimentKey: String,
            user: StatsigUser,
            stickyVariationsProfile: Map<String, String>?,
            disableExposureEvent: Boolean,
        ): StatsigResult {
            if (!started) throw StatsigUninitializedException()
            lastSticky = stickyVariationsProfile
            // A sticky value beats the configured group; with neither, the group is null.
            val group = stickyVariationsProfile?.get(experimentKey) ?: groups[experimentKey]
            return StatsigResult(experimentKey, mapOf("color" to "green"), group, "rule")
        }
        // Ignores its inputs; allocatedExperiment names the one experiment this layer decides for.
        override fun getLayer(layerKey: String, user: StatsigUser, stickyVariationsProfile: Map<String, String>?) =
            StatsigResult(layerKey, emptyMap(), "Test", "rule", allocatedExperiment = "checkout_v2")
        override fun track(name: String, value: String?, metadata: Map<String, String>) = Unit
    }

    private val sticky = object : GetStickyVariationsUseCase {
        override fun invoke(user: ExperimentationUser) = mapOf("saved_exp" to "Variation1")
    }

    private val provider = StatsigExperimentationProvider(statsig, sticky)

    @Test
    fun `the group is the variation and no group is not in the experiment`() {
        groups["menu_exp"] = "Test"
        assertEquals(Decision.Variation("Test", mapOf("color" to "green")), provider.decide("menu_exp", user))
        // No group is set for this key and the sticky map lacks it, so the null group gives
        // NotInExperiment.
        assertEquals(Decision.NotInExperiment, provider.decide("unknown_exp", user))
    }

    @Test
    fun `saved groups are passed as sticky values and win`() {
        groups["saved_exp"] = "Control"
        // The configured Control loses to the saved Variation1 because the wrapper prefers the
        // sticky map that the provider forwards.
        assertEquals("Variation1", provider.decide("saved_exp", user).variationKey)
        assertEquals(mapOf("saved_exp" to "Variation1"), lastSticky)
    }

    @Test
    fun `a layer decides only for the experiment it allocated`() {
        val options = Options(mutualExclusionKey = "checkout_layer")
        // groups is empty here, so Test can only come from getLayer. The allocated checkout_v2
        // gets it, while checkout_v1 in the same layer gets no decision.
        assertEquals("Test", provider.decide("checkout_v2", user, options).variationKey)
        assertEquals(Decision.NotInExperiment, provider.decide("checkout_v1", user, options))
    }

    @Test
    fun `before Statsig starts nobody is in an experiment`() {
        started = false
        groups["menu_exp"] = "Test"
        // Here the wrapper throws StatsigUninitializedException, and the provider is expected to
        // answer NotInExperiment instead of failing, even though a group is set.
        assertEquals(Decision.NotInExperiment, provider.decide("menu_exp", user))
    }
}
