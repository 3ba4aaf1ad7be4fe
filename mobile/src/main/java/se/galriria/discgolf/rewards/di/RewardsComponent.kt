/*
 * Hilt entry point that hands code Hilt does not inject the singleton RewardsRepository.
 */
package se.galriria.discgolf.rewards.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import se.galriria.discgolf.rewards.RewardsRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RewardsComponent {
    fun rewardsRepository(): RewardsRepository
}
