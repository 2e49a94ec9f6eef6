/*
 * Gives navigation the store screen as a new ReactStoreFragment instance on every provide call.
 */
package com.zendemex.store.react.navigation

import androidx.fragment.app.Fragment
import com.zendemex.core.food.store.api.navigation.ReactStoreScreenProvider
import com.zendemex.store.react.ui.ReactStoreFragment

class DefaultReactStoreScreenProvider : ReactStoreScreenProvider {

    override fun provide(): Fragment = ReactStoreFragment.newInstance()
}
