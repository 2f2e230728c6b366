/*
 * Each call walks external storage again on the calling thread, skipping hidden folders and
 * Android, and sorts files by extension. getFilesByType builds APK items with icons, and videos
 * and photos build media items. Deletion goes by path and counts as done when the file is gone
 * afterwards, even if it was already missing.
 */
package com.iiiskd.wpppoak

import android.content.Context
import android.os.Environment
import com.gardavia.weuay.HHDBJDQT
import java.io.File

/**
 * Finds the files on external storage by kind (APK, video, photo) and deletes them.
 */
class HHDBJDOH private constructor(private val context: Context) {

    /** Type 1: the APK files; other types find nothing. */
    fun getFilesByType(type: Int): MutableList<HHDBJDOI> {
        val list = mutableListOf<HHDBJDOI>()
        if (type != 1) return list
        scan { file ->
            if (file.extension.equals("apk", true)) {
                list.add(HHDBJDOI(file.name, file.absolutePath, file.length(), HHDBJDQT.getApkIcon(context, file.absolutePath)))
            }
        }
        return list
    }

    val videos: MutableList<HHDBJDOJ>
        get() = mediaFiles(VIDEO_TYPES)

    val photos: MutableList<HHDBJDOJ>
        get() = mediaFiles(PHOTO_TYPES)

    fun deleteFiles(path: String): Boolean {
        val file = File(path)
        return !file.exists() || (file.delete() && !file.exists())
    }

    fun deleteApk(apk: HHDBJDOI): Boolean = deleteFiles(apk.path)

    fun deleteVideoPhoto(media: HHDBJDOJ): Boolean = deleteFiles(media.path)

    private fun mediaFiles(types: Set<String>): MutableList<HHDBJDOJ> {
        val list = mutableListOf<HHDBJDOJ>()
        scan { file ->
            if (file.extension.lowercase() in types) {
                list.add(HHDBJDOJ(file.name, file.absolutePath, file.length(), file.lastModified()))
            }
        }
        return list
    }

    private fun scan(onFile: (File) -> Unit) {
        val root = Environment.getExternalStorageDirectory() ?: return
        root.walkTopDown()
            .onEnter { it == root || (!it.name.startsWith(".") && it.name != "Android") }
            .filter { it.isFile }
            .forEach(onFile)
    }

    companion object {
        private val VIDEO_TYPES = setOf("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv")
        private val PHOTO_TYPES = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

        /**
         * Keeps the application context, so an activity passed in is not held; each call makes a
         * new instance.
         */
        fun getInstance(context: Context): HHDBJDOH = HHDBJDOH(context.applicationContext)
    }
}
