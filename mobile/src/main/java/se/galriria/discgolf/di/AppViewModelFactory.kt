/*
 * Looks the requested class up in the Class-keyed map of providers that Hilt builds from
 * ViewModelModule, and calls that provider on each create.
 */
package se.galriria.discgolf.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates any of the view models that ViewModelModule binds, by class.
 */
class AppViewModelFactory @Inject constructor(
    private val providers: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    /**
     * A class that is not in the map throws IllegalArgumentException. The unchecked cast relies on
     * each provider being bound under its own class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (providers[modelClass] ?: throw IllegalArgumentException("No view model $modelClass")).get() as T
}
