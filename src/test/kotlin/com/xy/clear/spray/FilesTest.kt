/*
 * Checks the APK and media cleaning screens against real files written under the test's storage
 * directory, reading the RecyclerView rows once they are laid out. Each test creates files first
 * and then opens the screen, either through the home card or directly with a file_type extra. It
 * selects rows by clicking them, deletes them through the confirmation dialog, and then checks the
 * disk, the toast, the counters and the remaining adapter data.
 */
package com.xy.clear.spray

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garnemex.ffghbc.HHDBJDOA
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.qqquwis.HHDBJDLD
import com.ralbenor.ssspoir.qqquwis.HHDBJDLE
import com.xy.clear.spray.HomeTest.Companion.storageAccess
import com.xy.clear.spray.HomeTest.Companion.tapCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilesTest : AppTest() {

    /**
     * Writes size zero bytes at path under storage and creates the parent folders; only the name,
     * extension and length matter to the screens.
     */
    private fun file(path: String, size: Int) =
        File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }


    /**
     * Waits until the scan has filled the list, then returns the rows attached at that moment, so
     * any row outside the laid-out area is not included.
     */
    private fun rows(list: RecyclerView): List<View> {
        waitFor { list.adapter != null && list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun apkCleanListsApkFilesAndDeletesTheSelectedOnes() {
        storageAccess(true)
        val big = file("Download/big.apk", 3 * 1024 * 1024)
        val small = file("small.apk", 1536)
        // A non-APK file that must not be listed next to the two .apk files.
        file("notes.txt", 10)
        val home = start(HHDBJDKS::class.java).get()
        tapCard(home, 1)
        val screen = next(home, HHDBJDLE::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val items = rows(list)
        assertEquals(2, items.size)
        val bySize = items.associate { text(it.findViewById(R.id.tv_name)) to text(it.findViewById(R.id.tv_size)) }
        // 3 MiB shows as 3.00MB, and 1536 bytes as 1.50KB.
        assertEquals(mapOf("big.apk" to "3.00MB", "small.apk" to "1.50KB"), bySize)
        // The clear button stays disabled until a row is selected.
        assertFalse(screen.findViewById<View>(R.id.tv_clear).isEnabled)

        items.first { text(it.findViewById(R.id.tv_name)) == "small.apk" }.performClick()
        idle()
        assertEquals("已选：1/2", text(screen.findViewById(R.id.tv_select_count)))
        assertEquals("1.50KB", text(screen.findViewById(R.id.tv_clear)))
        screen.findViewById<View>(R.id.tv_clear).performClick()
        val confirm = latestDialog()
        assertEquals("您勾选了1个文件，是否确认删除？", text(confirm.findViewById(R.id.tv_content)))
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertFalse(small.exists())
        assertTrue(big.exists())
        assertEquals("清理成功", lastToast())
        // The deleted row leaves the list, and the counter becomes 0 of 1.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("已选：0/1", text(screen.findViewById(R.id.tv_select_count)))
    }

    private fun media(type: Int): HHDBJDLD = start(
        HHDBJDLD::class.java,
        Intent(RuntimeEnvironment.getApplication(), HHDBJDLD::class.java).putExtra("file_type", type)
    ).get()

    @Test
    fun videoPhotoCleanDeletesTheSelectedMedia() {
        val photo = file("DCIM/a.jpg", 2048)
        val video = file("Movies/b.mp4", 4096)
        // file_type 1 lists photos and videos together, and 2 lists photos only.
        val screen = media(1)
        assertEquals("视频、图片专清", text(screen.findViewById(R.id.tv_title)))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val items = rows(list)
        assertEquals(2, items.size)
        items.forEach { it.performClick() }
        idle()
        assertEquals("已选择2张", text(screen.findViewById(R.id.tv_select_count)))
        screen.findViewById<View>(R.id.tv_clear).performClick()
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertFalse(photo.exists() || video.exists())
        // After deleting, the newest dialog is an HHDBJDOA, the adapter holds no data and the
        // clear button is disabled again.
        assertTrue(latestDialog() is HHDBJDOA)
        assertEquals(0, (list.adapter as com.ockcl.wueais.HHDBJDLX).getData().size)
        assertFalse(screen.findViewById<View>(R.id.tv_clear).isEnabled)
    }

    @Test
    fun atMostTenMediaFilesAreSelectedAtOnceAndPhotosOnlyListsPhotos() {
        for (i in 1..11) file("DCIM/p$i.jpg", 100 + i)
        file("Movies/v.mp4", 10)
        val screen = media(2)
        assertEquals("图片专清", text(screen.findViewById(R.id.tv_title)))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val items = rows(list)
        assertEquals(11, items.size)
        // Clicking all 11 rows selects the first 10 and shows the limit toast for the eleventh;
        // clicking a selected row unselects it, which leaves 9.
        items.forEach { it.performClick() }
        idle()
        assertEquals("一次最多删除10个文件", lastToast())
        assertEquals("已选择10张", text(screen.findViewById(R.id.tv_select_count)))
        rows(list)[0].performClick()
        idle()
        assertEquals("已选择9张", text(screen.findViewById(R.id.tv_select_count)))
    }
}
