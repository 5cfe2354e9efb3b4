// Stand-in for MeowBottomNavigation (com.etebarian.meowbottomnavigation): a bottom bar that shows
// one icon per added item, marks the shown item and reports taps to its click listener.
package com.etebarian.meowbottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

class MeowBottomNavigation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** One item of the bar: the id given back to the listener and the icon's drawable resource. */
    class Model(val id: Int, val icon: Int)

    private val models = ArrayList<Model>()
    private var onClickMenuListener: ((Model) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Appends an item; its icon is the child view at the item's position, unmarked. */
    fun add(model: Model) {
        val icon = ImageView(context)
        icon.setImageResource(model.icon)
        icon.alpha = 0.5f
        icon.setOnClickListener {
            show(model.id)
            onClickMenuListener?.invoke(model)
        }
        models.add(model)
        addView(icon, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Marks the added item with this id (selected, full opacity) and unmarks the others. */
    fun show(id: Int) {
        for (i in models.indices) {
            val icon = getChildAt(i)
            icon.isSelected = models[i].id == id
            icon.alpha = if (icon.isSelected) 1f else 0.5f
        }
    }

    fun setOnClickMenuListener(listener: (Model) -> Unit) {
        onClickMenuListener = listener
    }
}
