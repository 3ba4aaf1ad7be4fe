/*
 * Shows a QR code for a text string, drawn in a chosen color. By default the color is the theme's
 * colorPrimary and the text is the share-app link string. Setting either property rebuilds the
 * bitmap at once through generateBitmap. That method writes the content and error level into a
 * shared QrCodeEncoder, whose width and height set the bitmap size. It then encodes the content
 * with ZXing and turns each module into a pixel.
 */
package se.galriria.qr

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.preference.R

import common.utils.qr.QrCodeEncoder

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws a QR Code using custom color
 */
class QrCodeView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    // Both values are set directly here, so the bitmap is only generated once, in init
    @ColorInt
    var color: Int = TypedValue().let { value ->
        context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
        value.data
    }
        set(value) {
            field = value
            generateBitmap()
        }
    var content: String =
        context.resources.getString(se.galriria.discgolf.lite.R.string.menu_share_app_link)
        set(value) {
            field = value
            generateBitmap()
        }

    init {
        generateBitmap()
    }

    fun generateBitmap() {
        // The first view to get here creates the shared encoder. Later views reuse it, so each
        // call overwrites the content and error level stored there.
        if (QrCodeEncoder.instance == null) {
            QrCodeEncoder.instance = QrCodeEncoder(context)
        }
        val encoder = QrCodeEncoder.instance!!
        encoder.content = content
        encoder.errorCorrectionLevel = ErrorCorrectionLevel.Q
        val foreground = color
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = encoder.errorCorrectionLevel!!
        hints[EncodeHintType.MARGIN] = 0
        var bitmap: Bitmap? = null
        try {
            // The hints set UTF-8, correction level Q and a zero quiet zone. The matrix comes back
            // already scaled to encoder.width by encoder.height.
            val bitMatrix: BitMatrix = QRCodeWriter().encode(
                encoder.content!!,
                BarcodeFormat.QR_CODE,
                encoder.width,
                encoder.height,
                hints
            )
            // Pixels are stored row by row. For example, with width 200, module (3, 2) lands at
            // index 403.
            val pixels = IntArray(encoder.width * encoder.height)
            for (y in 0 until encoder.height) {
                for (x in 0 until encoder.width) {
                    // Unset modules use a color with zero alpha, i.e. transparent
                    pixels[encoder.width * y + x] = if (bitMatrix.get(x, y)) foreground else 2632006
                }
            }
            bitmap = Bitmap.createBitmap(pixels, encoder.width, encoder.height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        // If encoding throws, bitmap is still null here, so the view clears its image instead of
        // keeping the previous code.
        setImageBitmap(bitmap)
    }
}
