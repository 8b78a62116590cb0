// Stand-in for com.sqsong.qrcodelib.view.QRCodeScanView of the camera scanner library (not served):
// the overlay over the camera preview; it marks the possible result points the decoder reports.
package com.sqsong.qrcodelib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.zxing.ResultPoint

class QRCodeScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val points = ArrayList<ResultPoint>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW }

    fun addPossibleResultPoint(point: ResultPoint) {
        points.add(point)
        if (points.size > 20) points.removeAt(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        points.forEach { canvas.drawCircle(it.x, it.y, 6f, paint) }
    }
}
