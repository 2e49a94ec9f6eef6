/*
 * Starts React Native for the app by opening a trace flow and then loading React through the
 * bridge manager with the given bridge modules and options. When the start callback runs, it
 * closes the trace, so the trace spans loading through startup. It then stores the callback's
 * value in the bridge flag before token and app config setup run.
 */
package com.zendemex.react.bridges

import android.app.Application
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.design.foundation.ZestFontResource
import com.zendemex.performance.Tracer
import com.zendemex.react.api.ReactAppConfigRepository
import com.zendemex.react.api.ReactBridgeInitializer
import com.zendemex.react.bridges.flag.ReactBridgeFlag
import com.zendemex.react.bridges.trace.ReactInitTrace
import com.galtezo.LoadReactOptions
import com.galtezo.ZestFonts
import com.galtezo.externalnativemodules.ExternalModule

@Suppress("LongParameterList")
class DefaultReactBridgeInitializer(
    private val isDebuggable: Boolean,
    private val tracer: Tracer,
    private val bridgeManagerProvider: BridgeManagerProvider,
    private val bridges: Map<ExternalModule, Any>,
    private val buildConfigProvider: BuildConfigProvider,
    private val reactBridgeFlag: ReactBridgeFlag,
    private val reactNativeTokenInitializer: ReactNativeAuthInitializer,
    private val reactAppConfigRepository: ReactAppConfigRepository,
) : ReactBridgeInitializer {

    override fun init(application: Application) {
        startReactInitTrace()
        bridgeManagerProvider.instance()
            .loadReact(application, bridges, options())
            .startReactNative {
                stopReactInitTrace()
                // The flag is set before token and config setup, so both of those run with it
                // already updated.
                reactBridgeFlag.update(it)
                reactNativeTokenInitializer.initialize()
                reactAppConfigRepository.initialize()
            }
    }

    /**
     * The brand is passed without its variant, and the fonts come from the headline, bold and
     * regular font resources.
     */
    private fun options(): LoadReactOptions {
        return LoadReactOptions(
            isDebuggable,
            BrandInfo.getBrandWithoutVariant(buildConfigProvider.brand),
            ZestFonts(
                ZestFontResource.headline,
                ZestFontResource.bodyBold,
                ZestFontResource.bodyRegular
            )
        )
    }

    private fun startReactInitTrace() {
        val trace = ReactInitTrace()
        tracer.startTraceFlow(trace)
    }

    /**
     * Stops the trace by its class rather than the instance made in startReactInitTrace, so no
     * reference is kept between the two calls.
     */
    private fun stopReactInitTrace() {
        tracer.stopTraceFlow(ReactInitTrace::class)
    }
}
