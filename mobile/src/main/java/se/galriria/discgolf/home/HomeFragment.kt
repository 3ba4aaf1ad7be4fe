package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.discgolf.ui.databinding.FragmentHomeBinding
import se.galriria.discgolf.common.ui.BaseFragment

/**
 * The home screen: a column of cards, each its own fragment.
 */
class HomeFragment : BaseFragment() {
    override fun getScreenName() = "HomeFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeBinding.inflate(inflater, container, false).root
}
