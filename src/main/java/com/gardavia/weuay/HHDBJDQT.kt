/*
 * Queries the PackageManager for installed packages and applies one shared filter to each: skip
 * system apps, three specific package names, apps with a null icon and apps with an empty label.
 * getRandomApp turns the remaining apps into HHDBJDNE entries with randomly generated sizes and
 * returns a random subset. getAppListSize counts them after uniqList, and
 * isOpenGetAppListPermission reports whether at least one app passes the filter. getApkIcon loads
 * an icon from an APK file, and isAliPayInstalled checks whether any activity resolves a fixed
 * URI.
 */
package com.gardavia.weuay

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import com.dorvaren.qpalskf.HHDBJDNE

class HHDBJDQT {
    companion object{
        fun getRandomApp(context: Context, randomNumber: Int): List<HHDBJDNE> {
            val list: MutableList<HHDBJDNE> = ArrayList()
            // On newer Android, getInstalledPackages(0) returns only the packages this app is
            // allowed to see, so every filter below runs on that visible set.
            val installedPackages = context.packageManager.getInstalledPackages(0)
            for (pi in installedPackages) {

                // System apps are skipped first so that their labels and icons are never loaded.
                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val appName = pi.applicationInfo.loadLabel(context.packageManager).toString()
                val packageName = pi.applicationInfo.packageName
                val icon = pi.applicationInfo.loadIcon(context.packageManager)
                if ("com.xy.clear.spray" == packageName || "com.cmic.mmnes" == packageName) {
                    continue
                }
                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    //过滤掉系统app
                    continue
                }
                if (packageName == "com.kc.clean.imobile") {
                    continue
                }
                if (icon == null) {
                    continue
                }
                if (appName.isNotEmpty()) {
                    // The size is not measured: sizeMb is 1.5 plus a random integer from 0 to 10,
                    // so 1.5 to 11.5 MB. For example, a random 3 gives 4.5 MB, stored as 4718592
                    // bytes.
                    val sizeMb: Double = (1.5 + (0..10).random())
                    list.add(
                        HHDBJDNE(
                            appName,
                            "",
                            (sizeMb * 1024 * 1024).toLong(),
                            true,
                            icon,
                            1
                        )
                    )
                }
            }
            // If randomNumber exceeds the list size, the whole shuffled list is returned; a
            // negative count makes take throw IllegalArgumentException.
            return list.shuffled().take(randomNumber)
        }

        fun getAppListSize(context: Context): Int {
            val list: MutableList<HHDBJDNE> = ArrayList()
            val installedPackages = context.packageManager.getInstalledPackages(0)
            for (pi in installedPackages) {

                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val appName = pi.applicationInfo.loadLabel(context.packageManager).toString()
                val packageName = pi.applicationInfo.packageName
                val icon = pi.applicationInfo.loadIcon(context.packageManager)
                if ("com.xy.clear.spray" == packageName || "com.cmic.mmnes" == packageName) {
                    continue
                }
                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    //过滤掉系统app
                    continue
                }
                if (packageName == "com.kc.clean.imobile") {
                    continue
                }
                if (icon == null) {
                    continue
                }
                if (appName.isNotEmpty()) {
                    // Each entry gets a random size of 0.45 plus 0 to 10 MB, but only the count
                    // leaves this method.
                    val sizeMb: Double = (0.45 + (0..10).random())
                    list.add(
                        HHDBJDNE(
                            appName,
                            "",
                            (sizeMb * 1024 * 1024).toLong(),
                            true,
                            icon,
                            1
                        )
                    )
                }
            }

            // The count is taken after uniqList, so entries that HHDBJDNE's equals and hashCode
            // treat as equal are counted once.
            return uniqList(list).size
        }

        /**
         * Copies the list through a HashSet, so duplicates by equals and hashCode collapse and the
         * original order is lost; the input list itself is left unchanged.
         */
        fun uniqList(list: MutableList<HHDBJDNE>): List<HHDBJDNE> {
            //地址或者内在相同去重引用地址不同的对象
            val set: Set<HHDBJDNE> = HashSet<HHDBJDNE>(list)
            //创建一个存放去重后元素的集合
            val tempList: MutableList<HHDBJDNE> = ArrayList<HHDBJDNE>()
            //把set中的实体添加进去
            tempList.addAll(set)
            return tempList
        }

        fun isOpenGetAppListPermission(context: Context): Boolean {

            val installedPackages = context.packageManager.getInstalledPackages(0)
            for (pi in installedPackages) {

                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                val appName = pi.applicationInfo.loadLabel(context.packageManager).toString()
                val packageName = pi.applicationInfo.packageName
                val icon = pi.applicationInfo.loadIcon(context.packageManager)
                if ("com.xy.clear.spray" == packageName || "com.cmic.mmnes" == packageName) {
                    continue
                }
                if (pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    //过滤掉系统app
                    continue
                }
                if (packageName == "com.kc.clean.imobile") {
                    continue
                }
                if (icon == null) {
                    continue
                }
                // Returns true at the first app that passes every filter; if no installed package
                // passes, the loop ends and the method returns false.
                if (appName.isNotEmpty()) {
                    return true
                }
            }
            return false
        }

        fun getApkIcon(context: Context, apkPath: String?): Drawable? {
            val pm = context.packageManager
            // A null apkPath, or an archive that getPackageArchiveInfo cannot parse, leaves info
            // null and the method returns null.
            val info = apkPath?.let { pm.getPackageArchiveInfo(it, PackageManager.GET_ACTIVITIES) }
            if (info != null) {
                val appInfo = info.applicationInfo
                // Pointing sourceDir and publicSourceDir at the archive path makes loadIcon
                // resolve the icon's resources from that APK file rather than from an installed
                // copy.
                appInfo.sourceDir = apkPath

                appInfo.publicSourceDir = apkPath

                // An OutOfMemoryError while loading the icon is swallowed, and the method falls
                // through to return null.
                try {
                    return appInfo.loadIcon(pm)
                } catch (e: OutOfMemoryError) {
                }
            }
            return null
        }

        @JvmStatic
        fun isAliPayInstalled(context: Context): Boolean {
            // resolveActivity returns null when no visible installed activity handles this URI for
            // ACTION_VIEW, and the method then returns false.
            val uri: Uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val componentName = intent.resolveActivity(context.packageManager)
            return componentName != null
        }

    }
}
