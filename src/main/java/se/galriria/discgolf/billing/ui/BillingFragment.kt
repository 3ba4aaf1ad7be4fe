package se.galriria.discgolf.billing.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import base.app.discgolf.billing.di.BillingComponent
import base.app.discgolf.billing.viewmodel.BillingViewModel
import base.app.discgolf.common.di.ComponentFetcher
import base.app.discgolf.store.di.StoreComponent

class BillingFragment :
        Fragment() {

    private val billingComponent = lazy {
        (requireContext().applicationContext as ComponentFetcher).getComponent(StoreComponent::class.java).billingComponent()
    }

    /**
     * Scoped to the activity's ViewModelStore, so this BillingViewModel is shared with other
     * fragments of the same activity.
     */
    private val viewModel = createViewModelLazy(BillingViewModel::class, { requireActivity().viewModelStore }, {
        (requireContext().applicationContext as ComponentFetcher).getComponent(BillingComponent::class.java).viewModelFactory()
    } )

    var refreshPending = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so each request triggers exactly one refresh on
        // the next resume.
        if(refreshPending){
            refreshPending = false
            viewModel.value.billingRepository.refresh()
        }
    }
}
