package se.galriria.discgolf.di

import app.core.main.home.FavouriteCourseViewModel
import app.core.main.home.LastGameViewModel
import app.shared.core.game.ReplayGameViewModel
import app.shared.core.game.StartGameViewModel
import dagger.hilt.EntryPoint
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.map.MapViewModel
import se.galriria.discgolf.view.PlayerThumb
import se.galriria.discgolf.game.create.CreateGameFragment
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import se.galriria.discgolf.appupdate.AppUpdateViewModel
import se.galriria.discgolf.course.edit.EditCourseFragment
import se.galriria.discgolf.course.edit.EditCourseMap
import se.galriria.discgolf.course.select.SelectCourseFragment
import se.galriria.discgolf.course.select.SelectCourseFromMap
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.rateapp.RateAppViewModel
import se.galriria.discgolf.settings.Settings
import se.galriria.discgolf.settings.SettingsFragment
import se.galriria.discgolf.player.create.EditPlayerFragment
import se.galriria.discgolf.backups.BackupsViewModel
import se.galriria.discgolf.player.PlayerAvatarMigrationWorker
import se.galriria.discgolf.course.stats.CourseStatisticsFragment
import se.galriria.discgolf.player.stats.PlayerStatisticsFragment
import se.galriria.discgolf.player.stats.PlayerStatsThrownDistancesView
import se.galriria.shared.storage.image.PlayerImageStorage
import se.galriria.discgolf.startup.SplashViewModel
import se.galriria.discgolf.service.SystemNotificationService

/**
 * What the older screens take from the app: their view model factories and the settings.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
    fun settings(): Settings

    fun splashViewModelFactory(): ViewModelFactory<SplashViewModel>

    fun startGameViewModelFactory(): ViewModelFactory<StartGameViewModel>

    fun lastGameViewModelFactory(): ViewModelFactory<LastGameViewModel>

    fun replayGameViewModelFactory(): ViewModelFactory<ReplayGameViewModel>

    fun favouriteCourseViewModelFactory(): ViewModelFactory<FavouriteCourseViewModel>

    /** Creates the view models bound in ViewModelModule. */
    fun viewModelFactory(): AppViewModelFactory

    fun appUpdateViewModelFactory(): ViewModelFactory<AppUpdateViewModel>

    val rateAppViewModelAssistedFactory: ViewModelFactory<RateAppViewModel>

    fun inject(fragment: SelectCourseFragment) // course screens

    fun courseRepository(): CourseRepository // course screens

    fun inject(fragment: EditCourseFragment) // course screens

    fun inject(fragment: EditCourseMap) // course screens

    fun inject(fragment: SelectCourseFromMap) // course screens

    fun inject(fragment: CreateGameFragment) // game screens (pb)

    fun inject(view: PlayerThumb) // game screens (pb)

    fun scorecardViewModelFactory(): ViewModelFactory<ScorecardViewModel> // game screens (pb)

    fun scorecardViewModel(): ViewModelFactory<ScorecardViewModel> // game screens (pb)

    fun mapViewModelFactory(): ViewModelFactory<MapViewModel> // game screens (pb)

    fun inject(fragment: SettingsFragment) // settings screen

    fun inject(fragment: EditPlayerFragment) // create or edit a player

    fun playerImageStorage(): PlayerImageStorage // create or edit a player

    val viewModelFactory: AppViewModelFactory // statistics

    fun inject(fragment: CourseStatisticsFragment) // course statistics

    fun inject(fragment: PlayerStatisticsFragment) // player statistics

    fun inject(view: PlayerStatsThrownDistancesView) // player statistics

    fun backupsViewModelFactory(): ViewModelFactory<BackupsViewModel> // log in, backups

    fun inject(worker: PlayerAvatarMigrationWorker) // create or edit a player

    fun inject(service: SystemNotificationService) // system messages
}
