/*
 * Lets each androidx.startup initializer receive its @Inject fields from the singleton component.
 * HiltInitializer.create fetches this entry point with EntryPointAccessors, calls the subclass's
 * inject(this) and then calls initialize. The order in which initializers run comes from
 * getDependencies, not from the order of these methods.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.androidapp.initializer.AdjustInitializer
import com.zendemex.androidapp.initializer.ApproovInitializer
import com.zendemex.androidapp.initializer.CrmSystemsInitializer
import com.zendemex.androidapp.initializer.DataTrackingInitializer
import com.zendemex.androidapp.initializer.FirebaseInitializer
import com.zendemex.androidapp.initializer.FlipperInitializer
import com.zendemex.androidapp.initializer.ForterInitializer
import com.zendemex.androidapp.initializer.HFAnalyticsInitializer
import com.zendemex.androidapp.initializer.InitAppConfigInitializer
import com.zendemex.androidapp.initializer.LifecycleCallbacksInitializer
import com.zendemex.androidapp.initializer.LocalisationInitializer
import com.zendemex.androidapp.initializer.LogoutInitializer
import com.zendemex.androidapp.initializer.NetworkHelperInitializer
import com.zendemex.androidapp.initializer.ProcessOutInitializer
import com.zendemex.androidapp.initializer.ReactNativeInitializer
import com.zendemex.androidapp.initializer.RxJavaErrorInitializer
import com.zendemex.androidapp.initializer.SnowplowHiltInitializer
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.androidapp.initializer.StrictModeInitializer
import com.zendemex.androidapp.initializer.StringProviderInitializer
import com.zendemex.androidapp.initializer.TimberInitializer
import com.zendemex.androidapp.initializer.UsabillaInitializer
import com.zendemex.androidapp.initializer.UsercentricsInitializer
import com.zendemex.androidapp.initializer.UserInsightsInitializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * How the androidx.startup initializers, which Android builds without Hilt, get their fields
 * injected from the application's singleton component (see HiltInitializer).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface InitializersEntryPoint {
    /**
     * Dagger injects the members of the declared parameter type, so each HiltInitializer subclass
     * needs an overload for its own class. An overload taking a base class would leave the
     * subclass's fields unset.
     */
    fun inject(initializer: AdjustInitializer)
    fun inject(initializer: ApproovInitializer)
    fun inject(initializer: CrmSystemsInitializer)
    /**
     * Fills the tracking manager and preferences helper that DataTrackingInitializer reads after
     * FirebaseInitializer has run.
     */
    fun inject(initializer: DataTrackingInitializer)
    fun inject(initializer: FirebaseInitializer)
    fun inject(initializer: FlipperInitializer)
    /**
     * Fills ForterInitializer's site id, which VendorKeysModule binds, and its customer attributes
     * repository.
     */
    fun inject(initializer: ForterInitializer)
    fun inject(initializer: HFAnalyticsInitializer)
    fun inject(initializer: InitAppConfigInitializer)
    fun inject(initializer: LifecycleCallbacksInitializer)
    fun inject(initializer: LocalisationInitializer)
    fun inject(initializer: LogoutInitializer)
    fun inject(initializer: NetworkHelperInitializer)
    /**
     * Fills ProcessOutInitializer's project id from VendorKeysModule and its isDebug flag.
     */
    fun inject(initializer: ProcessOutInitializer)
    fun inject(initializer: ReactNativeInitializer)
    fun inject(initializer: RxJavaErrorInitializer)
    /**
     * SnowplowHiltInitializer runs after InitAppConfigInitializer and StatsigHiltInitializer, and
     * each of the three is injected through its own overload.
     */
    fun inject(initializer: SnowplowHiltInitializer)
    fun inject(initializer: StatsigHiltInitializer)
    fun inject(initializer: StrictModeInitializer)
    fun inject(initializer: StringProviderInitializer)
    fun inject(initializer: TimberInitializer)
    fun inject(initializer: UsabillaInitializer)
    fun inject(initializer: UsercentricsInitializer)
    /**
     * A new subclass without an overload here fails to compile its inject override, because no
     * overload accepts it.
     */
    fun inject(initializer: UserInsightsInitializer)
}
