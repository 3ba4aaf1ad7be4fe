package wearservice

import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository
import shared.modules.app.payment.PaymentManager

/**
 * What the watch's messages are answered from: the phone's stored games and the user's
 * subscription.
 */
class ListenerServiceDependencies @Inject constructor(
    val gameRepository: GameRepository,
    val paymentManager: PaymentManager,
)
