// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerDialog (not served by the registry):
// a material bottom sheet dialog with the drawer's handle view above its content. Kotlin, for
// the build { } form whose block has the Builder as receiver.
package com.github.heyalex.bottomdrawer

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomDrawerDialog(context: Context, theme: Int, private val handleView: View?) :
    BottomSheetDialog(context, theme) {

    override fun setContentView(view: View) {
        val drawer = LinearLayout(context)
        drawer.orientation = LinearLayout.VERTICAL
        val colors = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        drawer.setBackgroundColor(colors.getColor(0, Color.WHITE))
        colors.recycle()
        if (handleView != null) {
            val handleFrame = FrameLayout(context)
            handleFrame.addView(handleView)
            drawer.addView(handleFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        drawer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.setContentView(drawer)
    }

    class Builder(val context: Context) {
        @set:JvmName("setThemeValue")
        var theme: Int = 0
        @set:JvmName("setHandleViewValue")
        var handleView: View? = null

        fun setTheme(theme: Int): Builder {
            this.theme = theme
            return this
        }

        fun setHandleView(view: View): Builder {
            handleView = view
            return this
        }

        fun build(): BottomDrawerDialog = BottomDrawerDialog(context, theme, handleView)
    }

    companion object {
        fun build(context: Context, block: Builder.() -> Unit): BottomDrawerDialog =
            Builder(context).apply(block).build()
    }
}
