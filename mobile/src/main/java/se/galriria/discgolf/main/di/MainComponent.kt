/*
 * Hilt entry point in the singleton component that hands code outside injection the factory for
 * AppViewModel.
 */
package se.galriria.discgolf.main.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import se.galriria.discgolf.di.ViewModelFactory
import se.galriria.discgolf.main.viewmodel.AppViewModel

/**
 * The main activity's view models.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MainComponent {
    fun appViewModelFactory(): ViewModelFactory<AppViewModel>
}
