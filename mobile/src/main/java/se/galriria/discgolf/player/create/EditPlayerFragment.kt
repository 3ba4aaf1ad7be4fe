/*
 * Screen for creating a new player or editing the one passed in the navigation arguments: name,
 * phone and email fields plus a photo that can be taken or picked. Field values come from the
 * argument player first, then from saved instance state, so text the user typed survives
 * recreation. Photo work goes through the injected PhotoHelper, and each result ends in
 * updatePhoto, which picks between the local photo, a stored photo loaded for the session's player
 * key, and a text fallback. Back press compares the fields with the original player and, if
 * anything differs, shows a confirm dialog whose two actions are SaveAction index 0 (validate and
 * save) and 1 (navigate up).
 */
package se.galriria.discgolf.player.create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import se.galriria.dialogs.LoadingDialogs
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import app.modules.discgolf.common.getPhotoUri
import app.modules.discgolf.common.ui.PhotoPicker
import app.modules.discgolf.common.ui.logEvent
import app.modules.discgolf.common.view.FocusChangeListener
import app.modules.discgolf.common.view.ImageLoader
import app.modules.discgolf.common.view.PhotoHelper
import app.modules.discgolf.common.view.keyboard.GlobalLayoutListener
import app.modules.discgolf.common.view.keyboard.KeyboardListener
import app.modules.discgolf.common.view.keyboard.KeyboardObserver
import app.modules.discgolf.common.view.keyboard.KeyboardWatcher
import se.galriria.discgolf.data.PlayerRepository
import app.discgolf.ui.databinding.FragmentEditPlayerBinding as EditPlayerBinding
import app.modules.discgolf.player.edit.EditPlayerFragmentArgs
import app.modules.discgolf.player.edit.PickPhotoClickListener
import app.modules.discgolf.player.edit.PlayerPhotoLoadJob
import app.modules.discgolf.player.edit.SavePlayerExceptionHandler
import app.modules.discgolf.player.edit.SavePlayerJob
import app.modules.discgolf.player.edit.TakePhotoClickListener
import app.modules.discgolf.util.isTextEqual
import se.galriria.discgolf.util.setVisible
import app.modules.discgolf.util.showConfirmDialog
import se.galriria.discgolf.util.showToast
import app.modules.discgolf.util.trimText
import app.modules.discgolf.util.unwatchText
import app.modules.discgolf.util.watchText
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.di.AppViewModelFactory as ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.hasPicture
import se.galriria.discgolf.model.hasThumb

class EditPlayerFragment: BaseFragment(), PhotoPicker.PhotoPickerListener {
  companion object {
    /**
     * Bundle keys for the three field texts; they are written in onSaveInstanceState and read back
     * in onViewCreated.
     */
    private const val EDITED_PLAYER_NAME = "EditPlayerFragment.player_name_edit"
    private const val EDITED_PLAYER_PHONE = "EditPlayerFragment.player_phone_edit"
    private const val EDITED_PLAYER_EMAIL = "EditPlayerFragment.player_email_edit"
  }

  /**
   * The injected fields are set in onCreate, so nothing may use them before super.onCreate and
   * inject have run.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var playerRepository: PlayerRepository

  @Inject
  lateinit var imageHelper: PhotoHelper

  /**
   * Non-null only between onCreateView and onDestroyView; the `binding!!` calls throw outside that
   * window.
   */
  private var binding: EditPlayerBinding? = null

  /**
   * Parsed lazily on first access, from the bundle that ArgumentsProvider returns.
   */
  private val navArgs by NavArgsLazy(EditPlayerFragmentArgs::class, ArgumentsProvider(this))
  private val args get() = navArgs
  /**
   * Assigned in onViewCreated and stopped in onDestroyView, so onDestroyView relies on
   * onViewCreated having finished.
   */
  lateinit var keyboardVisibilityListener: KeyboardWatcher

  /**
   * True when the arguments carry a player; this switches between edit and create for the screen
   * name and the stored-photo load.
   */
  private val isEditing get() = args.player != null

  /**
   * Dialog callback chosen by index: 0 validates the name and saves, and 1 leaves the screen.
   */
  class SaveAction(private val index: Int, private val fragment: EditPlayerFragment): () -> Unit {
    override fun invoke() {
      when (index) {
        0 -> {
          logEvent(fragment, "Save player")
          // When creating, a fresh Player() is saved.
          val player = fragment.args.player ?: Player()
          // Clears the error from an earlier attempt so only the current validation result is
          // shown.
          fragment.binding!!.playerName.error = null
          val name = fragment.binding!!.playerName.text?.trim() ?: ""
          if (name.isBlank()) {
            fragment.binding!!.playerName.error = fragment.getString(R.string.edit_course_validation_empty)
          } else {
            // The loading dialog is shown before the job starts; the job runs in the view
            // lifecycle scope, so it is cancelled if the view is destroyed, and failures go to
            // SavePlayerExceptionHandler together with the player.
            LoadingDialogs.show(fragment, R.string.loading)
            val handler = SavePlayerExceptionHandler(CoroutineExceptionHandler.Key, fragment, player)
            fragment.viewLifecycleOwner.lifecycleScope.launch(handler) {
              SavePlayerJob(fragment, player).execute()
            }
          }
        }
        1 -> fragment.findNavController().navigateUp()
        else -> throw NullPointerException()
      }
    }
  }

  /**
   * Supplies the arguments bundle to NavArgsLazy and throws IllegalStateException if the fragment
   * was created without arguments.
   */
  class ArgumentsProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke(): Bundle {
      return fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
  }

  /**
   * Enabled from creation; when nothing has changed it pops the back stack itself, otherwise the
   * confirm dialog decides.
   */
  private val backPressCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      Timber.i("handleOnBackPressed: isEnabled = $isEnabled")
      if (!showDiscardDialogIfChanged()) {
        findNavController().popBackStack()
      }
    }
  }

  /**
   * Returns true when the dialog was shown, so the caller must not navigate. For example, if only
   * the phone text differs from player.phone, changed is true; if all three texts match and no new
   * photo was set, the photo helper is reset and false is returned.
   */
  private fun showDiscardDialogIfChanged(): Boolean {
    val player = args.player ?: Player()
    val changed = !(binding!!.playerName.isTextEqual(player.name) &&
        binding!!.playerPhone.isTextEqual(player.phone) &&
        binding!!.playerEmail.isTextEqual(player.email)
        && !imageHelper.photoChanged)
    if (changed) {
      showConfirmDialog(requireContext(), SaveAction(0, this), SaveAction(1, this))
      return true
    } else {
      imageHelper.reset()
      return false
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must come before restoreState, which uses the injected imageHelper.
    super.onCreate(savedInstanceState)
    (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).inject(this)
    Timber.d("onBackPressedDispatcher addCallback")
    // Registering with the fragment as lifecycle owner ties the callback to this fragment's
    // lifecycle.
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    if (savedInstanceState != null) {
      imageHelper.restoreState(savedInstanceState)
    }
  }

  override fun getScreenName(): String {
    return if(isEditing) "EditPlayer" else "CreatePlayer"
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    val binding = EditPlayerBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  /**
   * The keyboard listener and the text watcher are released while binding is still set, since
   * unwatchText reads it.
   */
  override fun onDestroyView() {
    keyboardVisibilityListener.stop()
    binding!!.playerName.unwatchText()
    super.onDestroyView()
    binding = null
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    Timber.d("onActivityResult(requestCode=%d, resultCode=%d)", requestCode, resultCode)
    // The helper is called inside a coroutine; any exception becomes a toast instead of a crash.
    // ReloadPhotoAction lets it refresh the preview through updatePhoto.
    viewLifecycleOwner.lifecycleScope.launch {
      try {
        imageHelper.handleActivityResult(this@EditPlayerFragment, requestCode, resultCode, intent, ReloadPhotoAction(this@EditPlayerFragment))
      } catch (e: Exception) {
        context?.showToast(R.string.warn_failed_to_get_image)
      }
    }
  }

  class ReloadPhotoAction(private val fragment: EditPlayerFragment): () -> Unit {
    override fun invoke() {
      fragment.updatePhoto()
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Only the request code is passed on; the granted results are not read here.
    imageHelper.onPermissionResult(this, requestCode)
  }

  /**
   * Field texts are stored so user edits override the argument player's values on recreation.
   */
  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    super.onSaveInstanceState(savedInstanceState)
    imageHelper.saveState(savedInstanceState)
    savedInstanceState.putString(EDITED_PLAYER_NAME, binding!!.playerName.text.toString())
    savedInstanceState.putString(EDITED_PLAYER_PHONE, binding!!.playerPhone.text.toString())
    savedInstanceState.putString(EDITED_PLAYER_EMAIL, binding!!.playerEmail.text.toString())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Timber.d("onViewCreated start")
    val keyboardListener = object : KeyboardListener {
      override fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        Timber.i("Keyboard is open: ${isOpen}")
        if(isOpen) {
          // Only opening is handled: the motion layout collapses to make room, and closing the
          // keyboard changes nothing here.
          binding?.motionLayout?.transitionToState(R.id.collapsed)
        }
      }
    }
    val activity = requireActivity()
    // The window has to be resized for keyboard changes to be noticed
    val softInputAdjust = activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
    // require throws IllegalArgumentException, so view creation fails for a window set to adjust
    // nothing.
    require((softInputAdjust and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
      "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized"
    }
    // Uses the first child of the content view, or the content view itself when it has no
    // children.
    val activityRoot: View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) ?: activity.findViewById(android.R.id.content)!!
    val globalLayoutListener = GlobalLayoutListener(activityRoot, keyboardListener)
    activityRoot.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    keyboardVisibilityListener = KeyboardObserver(activity, globalLayoutListener)

    binding!!.takePhotoButton.setOnClickListener(TakePhotoClickListener(this))
    binding!!.playerPhoto.clipToOutline = true
    binding!!.pickPhotoButton.setOnClickListener(PickPhotoClickListener(this))
    val player = args.player
    if (player != null) {
      // The stored picture is loaded only when online and the player has both a picture and a
      // thumb.
      if (!session.isOffline() && player.hasPicture() && player.hasThumb()) {
        imageHelper.loadPicture(player.picture, player.thumb)
      }
      binding!!.playerName.setText(player.name)
      binding!!.playerPhone.setText(player.phone)
      binding!!.playerEmail.setText(player.email)
    }
    // Runs after the argument values are set, so the saved texts win.
    if (savedInstanceState != null) {
      imageHelper.restoreState(savedInstanceState)
      binding!!.playerName.setText(savedInstanceState.getString(EDITED_PLAYER_NAME))
      binding!!.playerPhone.setText(savedInstanceState.getString(EDITED_PLAYER_PHONE))
      binding!!.playerEmail.setText(savedInstanceState.getString(EDITED_PLAYER_EMAIL))
    }
    updatePhoto()
    // Each name edit refreshes the photo area, which keeps the fallback text in step with the
    // name.
    binding!!.playerName.watchText {
      updatePhoto()
    }
    binding!!.playerName.onFocusChangeListener = FocusChangeListener()
    binding!!.playerPhone.onFocusChangeListener = FocusChangeListener()
    binding!!.playerEmail.onFocusChangeListener = FocusChangeListener()
    Timber.d("onViewCreated finished")
  }

  /**
   * Shows the trimmed name text itself, or the unknown_player string when trimming leaves it
   * empty.
   */
  private fun updateInitials() {
    val name = binding!!.playerName.text.toString().trimText()
    val initials = if (name.isEmpty()) {
      getString(R.string.unknown_player)
    } else {
      name
    }
    binding!!.playerInitials.text = initials
    binding!!.playerInitials.setVisible(true)
  }

  /**
   * Case order: a local photo path wins; otherwise, when editing with a non-blank session player
   * key, the fallback text is shown while PlayerPhotoLoadJob fetches the stored photo; otherwise
   * only the fallback text is shown.
   */
  private fun updatePhoto() {
    val currentPlayerPhotoViewId = session.playerKey
    val path = imageHelper.photoPath
    if (path != null) {
      val uri = getPhotoUri(requireContext(), imageHelper.photoPath)
      // The same URI feeds the blurred background and the clipped circular photo, each with its
      // own placeholder drawable.
      ImageLoader.load(binding!!.playerBgBlur,uri.toString(), R.drawable.general_square)
      ImageLoader.load(binding!!.playerPhoto, uri.toString(), R.drawable.general_circle)
      binding!!.playerInitials.setVisible(visible = path == null)
    } else if (isEditing && !currentPlayerPhotoViewId.isNullOrBlank()) {
      // No local photo yet: show the initials while the stored photo is loaded
      updateInitials()
      // The thumb size is passed to the load job in pixels, taken from a dimension resource.
      val size = resources.getDimensionPixelSize(R.dimen.edit_player_thumb_large)
      viewLifecycleOwner.lifecycleScope.launch {
        PlayerPhotoLoadJob(this@EditPlayerFragment, currentPlayerPhotoViewId, size).execute()
      }
    } else {
      //Default - no photo available
      updateInitials()
    }
  }

  override fun takePhoto() {
    // Runs in the view lifecycle scope, so a capture in progress is cancelled with the view.
    viewLifecycleOwner.lifecycleScope.launch {
      imageHelper.takePhoto(this@EditPlayerFragment)
    }
  }

  override fun openGallery() {
    imageHelper.pickFromGallery(this)
  }
}
