/*
 * Edits one Disc in a form: the working `disc` starts from saved instance state, the navigation
 * argument or an empty `Disc()`, and each widget listener replaces it with a copy holding the new
 * value. PhotoHelper takes or picks a photo; after a result, the preview is refreshed and a
 * Palette is sampled from the photo's centre through PaletteCallback. Back presses compare the
 * working disc with the argument and show ConfirmCancelDialog when they differ. `binding` exists
 * only between onCreateView and onDestroyView, and every UI method relies on that window.
 */
package se.galriria.discgolf.discs.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.palette.graphics.Palette
import se.galriria.discgolf.common.di.ComponentFetcher
import app.modules.discgolf.common.getImageUri
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.modules.common.ui.PhotoPickerDialog
import app.modules.discgolf.common.view.FocusChangeListener
import app.modules.discgolf.common.view.ImageLoader
import app.modules.discgolf.common.view.PhotoHelper
import app.modules.discgolf.common.view.keyboard.GlobalLayoutListener
import app.modules.discgolf.common.view.keyboard.KeyboardListener
import app.modules.discgolf.common.view.keyboard.KeyboardObserver
import app.modules.discgolf.common.view.keyboard.KeyboardWatcher
import app.discgolf.modules.discs.addTextWatcher
import app.discgolf.modules.discs.data.DiscRepository
import app.discgolf.modules.discs.databinding.EditDiscBinding
import app.discgolf.core.discs.di.DiscsComponent
import app.discgolf.modules.discs.getColor
import app.discgolf.modules.discs.hideKeyboard
import app.discgolf.modules.discs.model.Plastic
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.util.showToast
import app.discgolf.modules.discs.ui.CheckedChangeListener
import app.discgolf.modules.discs.ui.CloseClickListener
import app.discgolf.modules.discs.ui.ConfirmCancelDialog
import app.discgolf.modules.discs.ui.EditDiscFragmentArgs
import app.discgolf.modules.discs.ui.FirstPlasticListener
import app.discgolf.modules.discs.ui.FourthPlasticListener
import app.discgolf.modules.discs.ui.ImageClickListener
import app.discgolf.modules.discs.ui.PaletteCallback
import app.discgolf.modules.discs.ui.RemoveClickListener
import app.discgolf.modules.discs.ui.SaveClickListener
import app.discgolf.modules.discs.ui.SecondPlasticListener
import app.discgolf.modules.discs.ui.SpinnerFocusListener
import app.discgolf.modules.discs.ui.SpinnerTouchListener
import app.discgolf.modules.discs.ui.ThirdPlasticListener
import app.discgolf.modules.discs.ui.ColorPickerView
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import se.galriria.discgolf.discs.model.Disc
import se.galriria.discgolf.lite.R

class EditDiscFragment : BaseFragment(), PhotoPickerDialog.PhotoPickerListener {

  /**
   * `args.disc` is the baseline for change detection; when it is null, an empty `Disc()` takes its
   * place.
   */
  private val args by navArgs<EditDiscFragmentArgs>()

  /**
   * Set in onCreateView and cleared in onDestroyView; each `binding!!` throws outside that window.
   */
  private var binding: EditDiscBinding? = null

  /**
   * Always replaced by a `copy`, never changed in place, so comparing it with `args.disc` shows
   * whether anything was edited. Assigned in onCreate before any view code reads it.
   */
  lateinit var disc: Disc

  @Inject
  lateinit var discRepository: DiscRepository

  @Inject
  lateinit var imageHelper: PhotoHelper
  /**
   * Assigned only in onViewCreated; onDestroyView calls `stop()` on it, so it must be set by then.
   */
  private lateinit var keyboardVisibilityListener: KeyboardWatcher

  /**
   * Enabled from the start and registered in onCreate with this fragment as lifecycle owner. The
   * screen is popped only when nothing changed; otherwise the dialog is left to handle leaving.
   */
  private val backPressedCallback: OnBackPressedCallback =
    object : OnBackPressedCallback(true /* true = enabled */) {
      override fun handleOnBackPressed() {
        Timber.i("handleOnBackPressed: isEnabled = $isEnabled")
        if (!hasUnsavedChanges()) {
          findNavController().popBackStack()
        }
      }
    }

  /**
   * Check if any changes have been made and show a confirmation dialog.
   */
  fun hasUnsavedChanges(): Boolean {
    // A new disc is compared with `Disc()`, so an untouched new form counts as unchanged. This is
    // not a pure query: when it returns true it has already shown the dialog.
    if ((args.disc ?: Disc()) != disc) {
      // the disc has been modified
      ConfirmCancelDialog().show(childFragmentManager, "confirm_cancel_dialog")
      return true
    }
    // Image cleanup runs only on the unchanged path; with edits pending, the image is kept while
    // the dialog is open.
    imageHelper.cleanUp()
    return false
  }

  fun selectPlastic(plastic: Plastic?) {
    disc = disc.copy(plastic = plastic)
    // Button index is matched to `plastic.ordinal`: ordinal 0 highlights plasticButton1, ordinal 3
    // highlights plasticButton4. Null highlights none, and every other button gets the outline
    // style.
    listOf(binding!!.plasticButton1, binding!!.plasticButton2, binding!!.plasticButton3,
      binding!!.plasticButton4).forEachIndexed { i, btn ->
      val selected = plastic?.ordinal == i
      btn.setBackgroundResource(if (selected) R.drawable.btn_colored_rounded else R.drawable.btn_outline)
      val color = getColor(
        requireContext(),
        if (selected) R.color.colorOnPrimary else R.color.colorSecondaryVariant
      )
      btn.setTextColor(color)
    }
    // Plastic is one of the two save conditions, so the button state is refreshed on every
    // selection.
    updateSaveButton()
  }

  fun updateDiscColor(color: Int) {
    Timber.d("updateDiscColor: " + color)
    // The indicator drawable depends on whether a photo path exists, not on the colour; the tint
    // below carries the colour.
    binding!!.colorIndicator.setBackgroundResource(
      if (imageHelper.getImagePath() != null) R.drawable.disc_color_indicator_selected
      else R.drawable.general_circle
    )
    binding!!.colorPicker.color = color
    binding!!.colorIndicator.backgroundTintList = ColorStateList.valueOf(color)
    // Avoids replacing the disc with an equal copy, as when onViewCreated passes `disc.color` back
    // in.
    if (color != disc.color) {
      disc = disc.copy(color = color)
    }
  }

  fun updatePhotoPreview() {
    // The path may be null, and then `uri?.toString()` hands the loader null.
    val uri = getImageUri(requireContext(), imageHelper.getImagePath())
    ImageLoader.load(binding!!.discImage, uri?.toString())
  }

  fun updateSaveButton() {
    // Example: name "Buzz" with plastic null leaves Save disabled; it is enabled only once both
    // are set.
    binding!!.saveButton.isEnabled = disc.name.isNotEmpty() && disc.plastic != null
  }

  override fun takePhoto() {
    // Runs in the view lifecycle scope, so the photo call is cancelled if the view is destroyed
    // first.
    viewLifecycleOwner.lifecycleScope.launch {
      imageHelper.takePhoto(this@EditDiscFragment)
    }
  }

  override fun pickPhoto() {
    imageHelper.pickImage(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    Timber.d("onActivityResult(requestCode=%d, resultCode=%d)", requestCode, resultCode)
    // The callback runs only after the helper has handled the result. Any exception thrown in this
    // block ends in a toast, and `context?.` skips the toast once the fragment is detached.
    viewLifecycleOwner.lifecycleScope.launch {
      try {
        imageHelper.handleActivityResult(
          this@EditDiscFragment,
          requestCode,
          resultCode,
          data
        ) {
          updatePhotoPreview()
          imageHelper.getImagePath()?.let { imagePath ->
            val bitmap = BitmapFactory.decodeFile(imagePath)
            // Sample the palette from the centre third of the photo
            val width = bitmap.width
            val height = bitmap.height
            // The region uses integer division; a 900x600 photo gives left 300, top 200, right
            // 600, bottom 400.
            Palette.from(bitmap)
              .setRegion(
                width / 3,
                height / 3,
                width * 2 / 3,
                height * 2 / 3
              )
              .generate(PaletteCallback(this@EditDiscFragment, bitmap))
          }
        }
      } catch (e: Exception) {
        context?.showToast(R.string.warn_failed_to_get_image)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireContext().applicationContext as ComponentFetcher).getComponent(DiscsComponent::class.java)
      .inject(this)
    Timber.d("onBackPressedDispatcher addCallback")
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    // Saved state wins over the argument, so edits in progress survive recreation; the argument
    // wins over a blank disc.
    disc = savedInstanceState?.getParcelable<Disc>("disc") ?: args.disc ?: Disc()
    imageHelper.setImageSize(disc.photoUri, disc.photoPath)
    // Helper state is restored only when recreating, after its image size is set from the disc.
    savedInstanceState?.let(imageHelper::restoreState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view is not attached to `container`, because the fragment manager adds it.
    binding =
      DataBindingUtil.inflate<EditDiscBinding>(inflater, R.layout.fragment_edit_disc, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    // Runs before `binding` is cleared, because hideKeyboard needs `binding.name`.
    keyboardVisibilityListener.stop()
    hideKeyboard(binding!!.name)
    super.onDestroyView()
    binding = null
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // Only the request code is passed on; `permissions` and `grantResults` are not used here.
    imageHelper.handlePermissionResult(this, requestCode)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    imageHelper.saveState(outState)
    // The key "disc" must match the key read in onCreate.
    outState.putParcelable("disc", disc)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.closeButton.setOnClickListener(CloseClickListener(this))
    val activity = requireActivity()
    val keyboardListener: KeyboardListener = object : KeyboardListener {
      override fun onKeyboardVisibilityChanged(opened: Boolean) {
        Timber.i("Keyboard is open: $opened")
        if (opened) {
          binding!!.motionLayout.transitionToState(R.id.collapsed)
        }
      }
    }

    // The adjust bits are masked and then ANDed with SOFT_INPUT_ADJUST_NOTHING (0x30).
    // ADJUST_RESIZE (0x10) gives 0x10 and passes; ADJUST_NOTHING gives 0x30 and `require` throws
    // IllegalArgumentException.
    val softInputMode =
      activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    require(softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
      "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. " +
          "In this case window will not be resized"
    }
    // Observes the first child of the content frame, or the frame itself when it has no children.
    val contentView: View = activity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)!!
      .let { if (it.getChildAt(0) != null) it.getChildAt(0)!! else it }
    val listener = GlobalLayoutListener(contentView, keyboardListener)
    contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    // The observer is kept so onDestroyView can stop it.
    this.keyboardVisibilityListener = KeyboardObserver(activity, listener)

    // The form is filled before the text watchers below are added, so filling it does not rewrite
    // `disc`.
    updateDiscColor(disc.color)
    selectPlastic(disc.plastic)
    binding!!.name.setText(disc.name)
    updateSaveButton()
    updatePhotoPreview()

    val manufacturers =
      resources.getStringArray(R.array.disc_manufacturers)
    // Selects the spinner entry whose string equals the stored manufacturer.
    binding!!.manufacturer.setSelection(manufacturers.indexOf(disc.manufacturer))
    binding!!.plastic.setText(disc.plasticName)
    binding!!.weight.setText(disc.weight?.toString() ?: "")
    binding!!.speed.setText(disc.speed?.toString() ?: "")
    binding!!.glide.setText(disc.glide?.toString() ?: "")
    binding!!.turn.setText(disc.turn?.toString() ?: "")
    binding!!.fade.setText(disc.fade?.toString() ?: "")
    binding!!.notes.setText(disc.notes)
    binding!!.tags.setText(disc.tags)
    binding!!.checkSwitch.isChecked = disc.checked

    binding!!.saveButton.setOnClickListener(SaveClickListener(this))
    binding!!.colorPicker.colorSelectionListener =
      object : ColorPickerView.ColorSelectionListener {
        override fun onColorSelected(color: Int) {
          Timber.d("onColorSelected: $color")
          updateDiscColor(color)
        }
      }
    binding!!.photoButton.setOnClickListener(ImageClickListener(this))
    binding!!.plasticButton1.setOnClickListener(FirstPlasticListener(this))
    binding!!.plasticButton2.setOnClickListener(SecondPlasticListener(this))
    binding!!.plasticButton3.setOnClickListener(ThirdPlasticListener(this))
    binding!!.plasticButton4.setOnClickListener(FourthPlasticListener(this))

    binding!!.name.addTextWatcher { disc = disc.copy(name = it); updateSaveButton() }
    binding!!.plastic.addTextWatcher { disc = disc.copy(plasticName = it) }
    // An empty or non-numeric weight becomes 0, while speed, glide, turn and fade become null. So
    // clearing weight on a disc whose weight was null still counts as a change.
    binding!!.weight.addTextWatcher { disc = disc.copy(weight = it.toIntOrNull() ?: 0) }
    binding!!.speed.addTextWatcher { disc = disc.copy(speed = it.toIntOrNull()) }
    binding!!.glide.addTextWatcher { disc = disc.copy(glide = it.toIntOrNull()) }
    binding!!.turn.addTextWatcher { disc = disc.copy(turn = it.toIntOrNull()) }
    binding!!.fade.addTextWatcher { disc = disc.copy(fade = it.toIntOrNull()) }
    binding!!.notes.addTextWatcher { disc = disc.copy(notes = it) }
    binding!!.tags.addTextWatcher { disc = disc.copy(tags = it) }
    binding!!.manufacturer.setOnTouchListener(SpinnerTouchListener)
    binding!!.manufacturer.onFocusChangeListener = SpinnerFocusListener
    // A null item leaves the disc unchanged; nothing selected stores an empty manufacturer.
    binding!!.manufacturer.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selected = parent?.getItemAtPosition(position)
        if (selected != null) {
          disc = disc.copy(manufacturer = selected.toString())
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
        disc = disc.copy(manufacturer = "")
      }

    }
    binding!!.checkSwitch.setOnCheckedChangeListener(CheckedChangeListener(this))

    binding!!.name.onFocusChangeListener = FocusChangeListener()
    binding!!.plastic.onFocusChangeListener = FocusChangeListener()
    binding!!.weight.onFocusChangeListener = FocusChangeListener()
    binding!!.speed.onFocusChangeListener = FocusChangeListener()
    binding!!.glide.onFocusChangeListener = FocusChangeListener()
    binding!!.turn.onFocusChangeListener = FocusChangeListener()
    binding!!.fade.onFocusChangeListener = FocusChangeListener()
    binding!!.notes.onFocusChangeListener = FocusChangeListener()
    binding!!.tags.onFocusChangeListener = FocusChangeListener()

    // The remove button is shown only when `disc.id` is not 0.
    binding!!.remove.setVisible(disc.id != 0L)
    binding!!.remove.setOnClickListener(RemoveClickListener(this))
  }

  /**
   * Name reported through BaseFragment for this screen.
   */
  override fun screenName() = "EditDiscFragment"
}
