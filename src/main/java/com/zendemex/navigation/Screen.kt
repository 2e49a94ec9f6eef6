package com.zendemex.navigation

/**
 * A screen that [FragmentProvider] turns into a fragment through the
 * [com.zendemex.navigation.provider.FragmentScreenProvider] registered for its type.
 */
interface Screen
