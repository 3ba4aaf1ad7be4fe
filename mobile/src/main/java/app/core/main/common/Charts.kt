package app.core.main.common

import android.content.Context
import android.net.Uri
import android.view.View
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import java.io.File

/** A chart in the app's plain style; each chart adds its type, texts and data. */
fun Context.createChartModel(): AAChartModel = AAChartModel()

fun gamesChartModel(context: Context): AAChartModel = context.createChartModel()

fun View.listener(block: () -> Unit) = setOnClickListener { block() }

/** The uri of a file of the app, such as a player's thumb. */
fun Context.getResourceUri(path: String?): Uri = Uri.fromFile(File(path.orEmpty()))
