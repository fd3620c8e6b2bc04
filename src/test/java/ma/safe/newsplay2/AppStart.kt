/*
 * Starts the host's providers and the local server, then launches MainActivity and waits until a
 * visible list has more than one row. It then draws the window into a PNG and prints every visible
 * text. The native graphics mode is what makes the drawing produce real pixels. The file path
 * comes from the newsplay.screenshot system property and defaults to a file under target/start.
 */
package ma.safe.newsplay2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start: the app's launcher activity as Android starts it, against the server
 * replacement on this machine; writes what the first screen shows as a PNG and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun firstScreenShowsTheServersNews() {
        Host.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(Host.idleUntil { rows(root).any { (it.adapter?.itemCount ?: 0) > 1 } })
        // Always waits the full two seconds, because the condition never holds, giving later posts
        // such as image loads time to land.
        Host.idleUntil(2) { false }
        assertTrue(activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.size() == 4)

        // At xhdpi one dp is two pixels, so a decor view spanning the 360dp width is 720 pixels
        // wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("newsplay.screenshot", "target/start/main_activity.png"))
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
        val texts = texts(root)
        println("Texts shown:\n" + texts.joinToString("\n") { "  $it" })
        assertTrue(texts.size > 5)
    }

    private fun rows(v: View): List<RecyclerView> = when {
        // A shown RecyclerView is returned without searching inside it. A hidden one is still a
        // ViewGroup, so its children are searched.
        v is RecyclerView && v.isShown -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        // Buttons are TextViews too. Blank texts are dropped, and the rest come in depth-first
        // order.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
