package viewer

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/** A comment's image on the whole screen: a picked image ([Uri]) or one of the exchange's ([String] url); a tap closes it. */
class ImageViewerDialog private constructor(context: Context, private val image: Any) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    constructor(context: Context, uri: Uri) : this(context, uri as Any)

    constructor(context: Context, url: String) : this(context, url as Any)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { dismiss() }
        }
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        Glide.with(view).load(image).into(view)
    }
}
