package com.zendemex.navigation.provider

import androidx.fragment.app.Fragment
import com.zendemex.navigation.Screen
import com.zendemex.navigation.internal.TypeArgumentResolver

/**
 * Builds the fragment of screens of type [T]. Register it in a Hilt module of its feature, into
 * the set that [com.zendemex.navigation.FragmentProvider] reads:
 *
 * ```
 * @Provides @IntoSet
 * fun provideMyScreenProvider(): FragmentScreenProvider<out Screen> = MyScreenProvider()
 * ```
 */
interface FragmentScreenProvider<T : Screen> {

    fun provide(screen: T): Fragment

    /**
     * The screen type this provider builds; by default the type argument its class declares.
     */
    val screenClass: Class<out Screen>
        @Suppress("UNCHECKED_CAST")
        get() = TypeArgumentResolver.resolve(javaClass, FragmentScreenProvider::class.java) as Class<out Screen>
}
