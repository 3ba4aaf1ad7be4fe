/*
 * Hilt map multibinding: each @Binds @IntoMap method adds one view model to the Class-keyed
 * provider map that AppViewModelFactory reads. A view model can only be created by that factory
 * once it is bound here.
 */
package se.galriria.discgolf.di

import androidx.lifecycle.ViewModel
import app.discgolf.main.closestcourse.ClosestCourseViewModel
import dagger.Binds
import se.galriria.discgolf.billing.viewmodel.BillingViewModel
import se.galriria.discgolf.course.edit.EditCourseViewModel
import se.galriria.discgolf.main.viewmodel.AppViewModel
import se.galriria.discgolf.course.select.CourseSelectViewModel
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

    @Binds
    @IntoMap
    @ClassKey(CourseSelectViewModel::class)
    fun courseSelectViewModel(viewModel: CourseSelectViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(EditCourseViewModel::class)
    fun editCourseViewModel(viewModel: EditCourseViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(AppViewModel::class)
    fun appViewModel(viewModel: AppViewModel): ViewModel
    // Game screens (pb)
    @Binds
    @IntoMap
    @ClassKey(CreateGameViewModel::class)
    fun createGameViewModel(viewModel: CreateGameViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ScorecardViewModel::class)
    fun scorecardViewModel(viewModel: ScorecardViewModel): ViewModel

    /**
     * Each key may appear only once in the map; Dagger fails the build if the same class is bound
     * twice.
     */
    @Binds
    @IntoMap
    @ClassKey(BillingViewModel::class)
    fun billingViewModel(viewModel: BillingViewModel): ViewModel // ads and billing
}
