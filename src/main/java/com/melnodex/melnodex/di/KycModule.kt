/*
 * Adds the not-authenticated and authentication-rules view models to the ViewModel map, each keyed
 * by its class. @Binds has no body, so Dagger builds each one from the bindings it has for that
 * class and the map hands it out as a plain ViewModel.
 */
package com.melnodex.melnodex.di

import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.ui.settings.profile.AuthenticationRulesViewModel
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/** The KYC screens' ViewModels that the Dagger ViewModelFactory makes. */
@Module
@InstallIn(SingletonComponent::class)
abstract class KycModule {
    @Binds
    @IntoMap
    @ViewModelKey(NotAuthenticatedViewModel::class)
    abstract fun notAuthenticatedViewModel(viewModel: NotAuthenticatedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthenticationRulesViewModel::class)
    abstract fun authenticationRulesViewModel(viewModel: AuthenticationRulesViewModel): ViewModel
}
