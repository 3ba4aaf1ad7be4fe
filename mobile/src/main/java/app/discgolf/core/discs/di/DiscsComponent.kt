/*
 * Opens the singleton component to the disc screens: the entry point hands out the view model
 * factory and injects the two fragments. The module adds DiscsViewModel to the class-keyed
 * ViewModel map.
 */
package app.discgolf.core.discs.di

import androidx.lifecycle.ViewModel
import app.discgolf.core.discs.ui.DiscsViewModel
import dagger.Binds
import dagger.Module
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import se.galriria.discgolf.di.AppViewModelFactory
import se.galriria.discgolf.discs.ui.DiscsFragment
import se.galriria.discgolf.discs.ui.EditDiscFragment

/** What the disc bag's screens take from the app. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DiscsComponent {
    /**
     * DiscsDialogs takes this factory to build its activity-scoped DiscsViewModel.
     */
    fun viewModelFactory(): AppViewModelFactory

    fun inject(fragment: DiscsFragment)

    fun inject(fragment: EditDiscFragment)
}

@Module
@InstallIn(SingletonComponent::class)
interface DiscsModule {
    @Binds
    @IntoMap
    @ClassKey(DiscsViewModel::class)
    fun discsViewModel(viewModel: DiscsViewModel): ViewModel
}
