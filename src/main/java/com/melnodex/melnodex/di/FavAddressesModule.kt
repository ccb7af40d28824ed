/*
 * Adds FavAddressesViewModel to the ViewModel map under its class key. @Binds has no body, so
 * Dagger must be able to build FavAddressesViewModel from its own bindings.
 */
package com.melnodex.melnodex.di

import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.ui.favaddrs.FavAddressesViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/** The saved addresses' ViewModel, which the Dagger ViewModelFactory makes. */
@Module
@InstallIn(SingletonComponent::class)
abstract class FavAddressesModule {
    @Binds
    @IntoMap
    @ViewModelKey(FavAddressesViewModel::class)
    abstract fun favAddressesViewModel(viewModel: FavAddressesViewModel): ViewModel
}
