/*
 * Each extension creates a fresh ImageApiBuilder and lets the caller's callback configure it. It
 * then builds the request and loads it into the receiving view.
 */
package unnamed

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.obraren.tool.image.api.ImageApiBuilder

/**
 * 加载图片
 */
fun ImageView.loadImage(config: Callback2<in ImageApiBuilder, NoValue>) {
    val builder = ImageApiBuilder()
    config.invoke(builder)
  builder.build()
        .into(this)
}


fun ShapeableImageView.loadShapeableImage(config: Callback2<in ImageApiBuilder, NoValue>) {
    val builder = ImageApiBuilder()
    config.invoke(builder)
    builder.build()
        .into(this)
}
