/*
 * Adds three view models, keyed by their classes, to the singleton component's multibound map of
 * ViewModel. Each @Binds method only maps the injected view model to ViewModel, so Hilt builds the
 * instance through its @Inject constructor. Another screen's view model needs one more method of
 * the same shape.
 */
package app.core.main.stats

import androidx.lifecycle.ViewModel
import app.core.main.course.stats.CourseStatisticsViewModel
import app.core.main.screens.playerstats.PlayerStatisticsViewModel
import dagger.Binds
import se.galriria.discgolf.backups.BackupsViewModel
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/** The view models of the statistics and login screens, for AppViewModelFactory. */
@Module
@InstallIn(SingletonComponent::class)
interface StatisticsModule {
    @Binds
    @IntoMap
    @ClassKey(CourseStatisticsViewModel::class)
    fun courseStatisticsViewModel(viewModel: CourseStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(PlayerStatisticsViewModel::class)
    fun playerStatisticsViewModel(viewModel: PlayerStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(BackupsViewModel::class)
    fun backupsViewModel(viewModel: BackupsViewModel): ViewModel
}
