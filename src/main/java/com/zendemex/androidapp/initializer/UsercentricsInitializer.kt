package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.usercentrics.api.UsercentricsClientInitializer
import javax.inject.Inject

/**
 * Starts the Usercentrics consent SDK when the app configuration enables it; otherwise the
 * client grants Firebase consent itself.
 */
internal class UsercentricsInitializer : HiltInitializer() {

    @Inject
    lateinit var usercentricsClientInitializer: UsercentricsClientInitializer

    /**
     * Whether Usercentrics is on comes from the app configuration, and the consent it applies
     * goes to Firebase.
     */
    override fun getDependencies(): List<Class<out Initializer<*>>> =
        listOf(
            InitAppConfigInitializer::class.java,
            FirebaseInitializer::class.java,
        )

    override fun initialize(context: Context) {
        usercentricsClientInitializer.initialize(context)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
