/*
 * Hosts billing screens that share one BillingViewModel held in the activity's ViewModelStore, so
 * every fragment of that activity gets the same instance. Other code sets refreshPending; the next
 * onResume clears it and asks the view model's billing repository to refresh once.
 */
package se.galriria.discgolf.billing.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import se.galriria.discgolf.billing.di.BillingComponent
import se.galriria.discgolf.billing.viewmodel.BillingViewModel
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.store.di.StoreComponent

class BillingFragment :
        Fragment() {

    private val billingComponent = lazy {
        (requireContext().applicationContext as ComponentFetcher).getComponent(StoreComponent::class.java).billingComponent()
    }

    /**
     * The factory comes from BillingComponent through the application's ComponentFetcher and is
     * only built on first access of viewModel.
     */
    private val viewModel = createViewModelLazy(BillingViewModel::class, { requireActivity().viewModelStore }, factoryProducer = {
        (requireContext().applicationContext as ComponentFetcher).getComponent(BillingComponent::class.java).viewModelFactory()
    } )

    var refreshPending = false

    override fun onResume() {
        super.onResume()
        if(refreshPending){
            refreshPending = false
            viewModel.value.billingRepository.refresh()
        }
    }
}
