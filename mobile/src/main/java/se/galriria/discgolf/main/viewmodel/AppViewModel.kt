package se.galriria.discgolf.main.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * State shared by the main activity's screens.
 */
class AppViewModel @Inject constructor() : ViewModel()
