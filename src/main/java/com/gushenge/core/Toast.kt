/*
 * Lets any Context show a short toast with a single call.
 */
package com.gushenge.core

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
