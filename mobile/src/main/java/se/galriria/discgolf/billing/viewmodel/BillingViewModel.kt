package se.galriria.discgolf.billing.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import shared.modules.app.payment.PaymentManager

/** The activity's billing: the user's subscription. */
class BillingViewModel @Inject constructor(val billingRepository: PaymentManager) : ViewModel()
