// The views of activity_account_ke, in place of Kotlin Android Extensions.
package kotlinx.android.synthetic.main.activity_account_ke

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R

val Activity.customerService: View get() = findViewById(R.id.customerService)
val Activity.accRv: RecyclerView get() = findViewById(R.id.accRv)
