/*
 * Adapts the Statsig local-evaluation client to the app's StatsigInitializer and StatsigWrapper
 * interfaces. initialize picks the SDK tier from the environment, starts the client with the
 * environment's SDK key and reports the outcome as a tracking event. Later calls each hand the
 * client a Statsig user, built by the repository or converted from the app's own user type.
 * Configs, experiments and layers are mapped to StatsigResult, and that mapping throws
 * StatsigUninitializedException when the client reports it was not initialized.
 */
package com.zendemex.wrapper.statsig

import android.app.Application
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.wrapper.statsig.api.InitResult
import com.zendemex.wrapper.statsig.api.StatsigInitializer
import com.zendemex.wrapper.statsig.api.StatsigResult
import com.zendemex.wrapper.statsig.api.StatsigUninitializedException
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import com.zendemex.wrapper.statsig.internal.StatsigUserRepository
import com.zendemex.wrapper.statsig.model.Environment
import com.zendemex.wrapper.statsig.tracking.StatsigInitializationFinishedEvent
import com.statsig.androidlocalevalsdk.DynamicConfig
import com.statsig.androidlocalevalsdk.EvaluationReason
import com.statsig.androidlocalevalsdk.GetExperimentOptions
import com.statsig.androidlocalevalsdk.GetLayerOptions
import com.statsig.androidlocalevalsdk.InitializationDetails
import com.statsig.androidlocalevalsdk.Layer
import com.statsig.androidlocalevalsdk.StatsigClient
import com.statsig.androidlocalevalsdk.StatsigOptions
import com.statsig.androidlocalevalsdk.StatsigUser
import com.statsig.androidlocalevalsdk.Tier

internal class DefaultStatsigWrapper(
    private val sdk: StatsigClient,
    private val application: Application,
    private val environment: Environment,
    private val statsigUserRepository: StatsigUserRepository,
    private val trackingEventProcessor: TrackingEventProcessor,
) : StatsigInitializer, StatsigWrapper {

    /**
     * The when is exhaustive over Environment, so a new environment value fails compilation here
     * until it is mapped to a Tier.
     */
    private val tier: Tier
        get() = with(environment) {
            when (this) {
                Environment.PRODUCTION -> Tier.PRODUCTION
                Environment.STAGING -> Tier.STAGING
            }
        }

    /**
     * The caller's callback reaches the SDK wrapped in StatsigInitDetailsCallback inside the
     * options. The tracking event is sent once sdk.initialize returns, whatever the outcome.
     */
    override suspend fun initialize(onSaveUserPersistedValues: (String, String, String) -> Unit) {
        val sdkKey = environment.sdkKey
        val options =
            StatsigOptions(initDetailsCallback = StatsigInitDetailsCallback(onSaveUserPersistedValues))
        options.tier = tier

        val result = sdk.initialize(application, sdkKey, options)

        trackingEventProcessor.track(
            StatsigInitializationFinishedEvent(
                result.toInitResult(),
            ),
        )
    }

    /**
     * The gate result is returned as the SDK gives it, with no uninitialized check. Only gates
     * pass attributes to the repository; getConfig and track build the user without them.
     */
    override fun checkGate(key: String, attributes: Map<String, String>): Boolean {
        return sdk.checkGate(statsigUserRepository.newUser(attributes), key)
    }

    override fun getConfig(key: String): StatsigResult {
        return sdk.getConfig(statsigUserRepository.newUser(), key).toStatsigResult()
    }

    override fun getExperiment(
        experimentKey: String,
        user: com.zendemex.wrapper.statsig.api.StatsigUser,
        stickyVariationsProfile: Map<String, String>?,
        disableExposureEvent: Boolean,
    ): StatsigResult {
        return sdk.getExperiment(
            user = user.toSdkModel(),
            experimentKey = experimentKey,
            options = GetExperimentOptions(disableExposureEvent, stickyVariationsProfile),
        ).toStatsigResult()
    }

    override fun getLayer(
        layerKey: String,
        user: com.zendemex.wrapper.statsig.api.StatsigUser,
        stickyVariationsProfile: Map<String, String>?,
    ): StatsigResult {
        // Layer options are built only when a sticky profile is given; otherwise null options go
        // to the SDK.
        return sdk.getLayer(
            user = user.toSdkModel(),
            layerKey = layerKey,
            options = stickyVariationsProfile?.let { GetLayerOptions(stickyVariationsProfile = it) },
        ).toStatsigResult()
    }

    override fun track(name: String, value: String?, metadata: Map<String, String>) {
        sdk.logEvent(
            statsigUserRepository.newUser(),
            name,
            value,
            metadata,
        )
    }
}

/**
 * The id becomes the SDK user ID and attributes become custom fields. A non-null publicId becomes
 * the single custom ID under the key "publicID", so publicId "abc" gives {"publicID": "abc"}; a
 * null publicId leaves customIDs null.
 */
internal fun com.zendemex.wrapper.statsig.api.StatsigUser.toSdkModel(): StatsigUser {
    return StatsigUser(id).apply {
        customIDs = publicId?.let { mapOf("publicID" to it) }
        custom = attributes
    }
}

private fun DynamicConfig.toStatsigResult(): StatsigResult {
    // A null evaluationDetails does not count as uninitialized, so only the explicit UNINITIALIZED
    // reason throws.
    return if (evaluationDetails?.reason == EvaluationReason.UNINITIALIZED) {
        throw StatsigUninitializedException()
    } else {
        StatsigResult(
            name = name,
            value = value,
            groupName = groupName,
            ruleId = ruleID,
        )
    }
}

private fun Layer.toStatsigResult(): StatsigResult {
    return if (evaluationDetails?.reason == EvaluationReason.UNINITIALIZED) {
        throw StatsigUninitializedException()
    } else {
        StatsigResult(
            name = name,
            value = value,
            groupName = groupName,
            ruleId = ruleID,
            allocatedExperiment = allocatedExperiment,
        )
    }
}

// Missing initialization details are reported as a success with zero duration.
internal fun InitializationDetails?.toInitResult(): InitResult {
    // With details present, success maps to Success with the reported duration. A failure keeps
    // the duration and uses status code 0 when failureDetails is null.
    return this?.let {
        if (it.success) {
            InitResult.Success(duration)
        } else {
            InitResult.Failure(
                duration = duration,
                statusCode = failureDetails?.statusCode ?: 0,
                exception = failureDetails?.exception,
            )
        }
    } ?: InitResult.Success(0)
}
