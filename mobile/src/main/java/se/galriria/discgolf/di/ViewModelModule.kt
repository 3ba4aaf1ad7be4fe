package se.galriria.discgolf.di

import androidx.lifecycle.ViewModel
import app.discgolf.main.closestcourse.ClosestCourseViewModel
import dagger.Binds
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.game.create.CreateGameViewModel
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The view models that AppViewModelFactory creates.
 */
@Module
@InstallIn(SingletonComponent::class)
interface ViewModelModule {
    @Binds
    @IntoMap
    @ClassKey(ClosestCourseViewModel::class)
    fun closestCourseViewModel(viewModel: ClosestCourseViewModel): ViewModel

    // Game screens (pb)
    @Binds
    @IntoMap
    @ClassKey(CreateGameViewModel::class)
    fun createGameViewModel(viewModel: CreateGameViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ScorecardViewModel::class)
    fun scorecardViewModel(viewModel: ScorecardViewModel): ViewModel
}
