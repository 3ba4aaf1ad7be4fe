/*
 * Binds the disc edit layout by looking up each view once by id as the binding is built and
 * keeping it in a typed field. The !! assertions make construction throw NullPointerException when
 * the layout lacks any of these ids.
 */
package app.discgolf.modules.discs.databinding

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingComponent
import app.discgolf.modules.discs.ui.ColorPickerView
import app.discgolf.ui.databinding.LayoutBinding
import se.galriria.discgolf.R

class EditDiscBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val closeButton: View = root.findViewById(R.id.closeButton)!!
    val motionLayout: MotionLayout = root.findViewById(R.id.motionLayout)!!
    val colorIndicator: View = root.findViewById(R.id.colorIndicator)!!
    /**
     * Setting color on this view marks a swatch selected without notifying its listener.
     */
    val colorPicker: ColorPickerView = root.findViewById(R.id.colorPicker)!!
    val discImage: ImageView = root.findViewById(R.id.discImage)!!
    val photoButton: View = root.findViewById(R.id.photoButton)!!
    val name: EditText = root.findViewById(R.id.name)!!
    /**
     * A Spinner rather than a text field; SpinnerFocusListener casts its view to Spinner.
     */
    val manufacturer: Spinner = root.findViewById(R.id.manufacturer)!!
    val plastic: EditText = root.findViewById(R.id.plastic)!!
    /**
     * Four separate buttons; FirstPlasticListener through FourthPlasticListener each pick one
     * Plastic by position.
     */
    val plasticButton1: Button = root.findViewById(R.id.plasticButton1)!!
    val plasticButton2: Button = root.findViewById(R.id.plasticButton2)!!
    val plasticButton3: Button = root.findViewById(R.id.plasticButton3)!!
    val plasticButton4: Button = root.findViewById(R.id.plasticButton4)!!
    val weight: EditText = root.findViewById(R.id.weight)!!
    val speed: EditText = root.findViewById(R.id.speed)!!
    val glide: EditText = root.findViewById(R.id.glide)!!
    val turn: EditText = root.findViewById(R.id.turn)!!
    val fade: EditText = root.findViewById(R.id.fade)!!
    val notes: EditText = root.findViewById(R.id.notes)!!
    val tags: EditText = root.findViewById(R.id.tags)!!
    /**
     * CheckedChangeListener implements CompoundButton.OnCheckedChangeListener, which matches this
     * type.
     */
    val checkSwitch: CompoundButton = root.findViewById(R.id.checkSwitch)!!
    val saveButton: Button = root.findViewById(R.id.saveButton)!!
    val remove: Button = root.findViewById(R.id.remove)!!
}
