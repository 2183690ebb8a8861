/*
 * Starts an activity, putting each name-value pair into its extras through bundleOf.
 */
package com.tellerel.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object ActivityNavigator {
    fun start(context: Context, cls: Class<*>, vararg extras: Pair<String, Any>) =
        context.startActivity(Intent(context, cls).putExtras(bundleOf(*extras)))
}
