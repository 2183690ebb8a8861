/*
 * Reports login as a non-empty stored token, and shows one image full screen.
 */
package com.tellerel.core.utils

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tellerel.core.data.local.prefs.UserPrefs

object CommonUtils {
    fun isLogin() = UserPrefs.token.isNotEmpty()

    // Shows the image at position full screen; a tap closes it.
    fun showImagePreview(context: Context, urls: List<String>, position: Int) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context)
        // Glide loads asynchronously into the view, so the dialog may open before the image
        // appears. position must be a valid index into urls, or this throws.
        Glide.with(context).load(urls[position]).into(image)
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image)
        dialog.show()
    }
}
