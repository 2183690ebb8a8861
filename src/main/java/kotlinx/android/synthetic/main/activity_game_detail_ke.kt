// The views of activity_game_detail_ke, in place of Kotlin Android Extensions.
package kotlinx.android.synthetic.main.activity_game_detail_ke

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.tellerel.core.R

/**
 * Each getter calls findViewById anew on every access, with no caching, so it works only once
 * activity_game_detail_ke is the content view. A missing id fails at the access, because the type
 * is non-null.
 */
val Activity.jzvideo: JzvdStd get() = findViewById(R.id.jzvideo)
val Activity.gameTitle: TextView get() = findViewById(R.id.gameTitle)
val Activity.gameNameTv: TextView get() = findViewById(R.id.gameNameTv)
val Activity.desc: TextView get() = findViewById(R.id.desc)
val Activity.welfareIntroduction: TextView get() = findViewById(R.id.welfareIntroduction)
val Activity.gameWelfare: TextView get() = findViewById(R.id.gameWelfare)
val Activity.gamePhotoRv: RecyclerView get() = findViewById(R.id.gamePhotoRv)
val Activity.gamePathTv: TextView get() = findViewById(R.id.gamePathTv)
val Activity.tvComment: TextView get() = findViewById(R.id.tvComment)
/**
 * A property, not a call: GameDetailTest reads this view's label and clicks it to follow the
 * user's state.
 */
val Activity.getAccount: TextView get() = findViewById(R.id.getAccount)
