/*
 * Hands out the activity's default ViewModel factory, read from the activity anew on every call.
 */
package wear.ui.compose

import androidx.activity.ComponentActivity

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) : () -> androidx.lifecycle.ViewModelProvider.Factory {
  override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
