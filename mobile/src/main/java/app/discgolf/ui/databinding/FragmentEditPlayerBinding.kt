/*
 * Binds the edit-player screen: a motion layout, buttons to take or pick a photo, the photo image
 * with a blurred background image and an initials text, and editable name, phone and email fields,
 * each found by id in the root at construction.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentEditPlayerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val motionLayout: MotionLayout = root.findViewById(R.id.motionLayout)!!
    val takePhotoButton: Button = root.findViewById(R.id.takePhotoButton)!!
    val pickPhotoButton: Button = root.findViewById(R.id.pickPhotoButton)!!
    val playerPhoto: ImageView = root.findViewById(R.id.playerPhoto)!!
    val playerBgBlur: ImageView = root.findViewById(R.id.playerBgBlur)!!
    val playerInitials: TextView = root.findViewById(R.id.playerInitials)!!
    val playerName: EditText = root.findViewById(R.id.playerName)!!
    val playerPhone: EditText = root.findViewById(R.id.playerPhone)!!
    val playerEmail: EditText = root.findViewById(R.id.playerEmail)!!

    /**
     * inflate passes parent and attachToParent straight to DataBindingUtil; with attachToParent
     * false the parent only supplies layout parameters and the caller adds the root itself.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditPlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_edit_player, parent, attachToParent)
    }
}
