package com.aldevel.test.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

fun ImageView.loadString(url: String?, placeHolder: CircularProgressDrawable) {
    Glide.with(this)
        .load(url)
        .placeholder(placeHolder)
        .into(this)
}

/**
 * For round profile photos: no cross-fade (round image views do not draw it), and the placeholder
 * stays when the load fails.
 */
fun ImageView.loadStringChat(url: String?, placeHolder: CircularProgressDrawable) {
    Glide.with(this)
        .load(url)
        .placeholder(placeHolder)
        .error(placeHolder)
        .dontAnimate()
        .into(this)
}

fun ImageView.loadStringForDetailPage(url: String?, placeHolder: CircularProgressDrawable) {
    Glide.with(this)
        .load(url)
        .placeholder(placeHolder)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

// A spinning circle shown while an image loads.
fun makePlaceHolder(context: Context): CircularProgressDrawable {
    return CircularProgressDrawable(context).apply {
        // Both sizes are in pixels, not dp, so the circle looks smaller on denser screens.
        strokeWidth = 5f
        centerRadius = 30f
        // Started here so it already spins when first shown.
        start()
    }
}

/**
 * Without the JvmName, Java would see two static makePlaceHolder(Context) methods in this file and
 * the build would clash.
 */
@JvmName("makePlaceHolderOf")
fun Context.makePlaceHolder(): CircularProgressDrawable {
    return makePlaceHolder(this)
}

// Fades the view out, then removes it from the layout.
fun View.animateGone() {
    // withEndAction runs only when the animation ends, not when it is cancelled; alpha stays 0, so
    // showing the view again needs alpha reset.
    animate().alpha(0f).setDuration(300).withEndAction {
        visibility = View.GONE
    }
}

/**
 * The video id of a YouTube link (watch?v=, youtu.be/, embed/ or shorts/ forms). Throws
 * IllegalArgumentException when the text holds no id.
 */
fun String.youtubeStringParse(): String {
    val match = Regex("(?:[?&]v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})").find(this)
        ?: throw IllegalArgumentException("No YouTube video id in $this")
    return match.groupValues[1]
}

/**
 * Colours a chat message, its rank badge and its points text by the sender: moderators in red,
 * then by points (statu).
 */
fun TextView.changeColor(rutbe: View, levelText: TextView, statu: Int, context: Context, id: String) {
    val color = when {
        // The moderator check comes first, so it wins over any points value.
        Statics.MOD.contains(id) -> Color.parseColor("#E53935")
        // Bands: 10000 and up gold, 5000 to 9999 purple, 1000 to 4999 blue, below 1000 white; for
        // example 4999 gives blue.
        statu >= 10000 -> Color.parseColor("#FFD700")
        statu >= 5000 -> Color.parseColor("#AB47BC")
        statu >= 1000 -> Color.parseColor("#42A5F5")
        else -> ContextCompat.getColor(context, android.R.color.white)
    }
    setTextColor(color)
    levelText.setTextColor(color)
    rutbe.setBackgroundColor(color)
}
