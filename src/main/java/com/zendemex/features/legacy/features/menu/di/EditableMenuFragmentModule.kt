/*
 * A Hilt fragment-scoped module that gets the presenter's InputParams by having the injected
 * Fragment parse them itself.
 */
package com.zendemex.features.legacy.features.menu.di

import androidx.fragment.app.Fragment
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class EditableMenuFragmentModule {

    @Provides
    fun provideInputParams(fragment: Fragment): MyMenuPresenter.InputParams =
        with(MyMenuFragment) { (fragment as MyMenuFragment).parseInputParams() }
}
