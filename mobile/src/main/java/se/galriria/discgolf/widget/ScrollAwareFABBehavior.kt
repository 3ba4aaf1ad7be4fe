package se.galriria.discgolf.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A [FloatingActionButton] behavior that keeps the button from dodging inset views
 * such as a Snackbar.
 */
class ScrollAwareFABBehavior : FloatingActionButton.Behavior {
    /**
     * No-argument constructor for attaching the behavior from code.
     */
    constructor() : super() {}

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is
     * declared in a layout XML attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // The super class still fills in the rect, but returning false means it is not used,
    // so the FAB is not moved out of the way.
    override fun getInsetDodgeRect(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        rect: Rect
    ): Boolean {
        super.getInsetDodgeRect(parent, child, rect)
        return false
    }
}
