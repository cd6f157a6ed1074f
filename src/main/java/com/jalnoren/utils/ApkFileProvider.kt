package com.jalnoren.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.jalnoren.app.App
import java.io.File

/**
 * 功能：把下载到应用files目录的安装包以content://地址交给安装程序
 */
class ApkFileProvider : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri) = APK_MIME

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        return ParcelFileDescriptor.open(File(context!!.filesDir, uri.lastPathSegment!!),
            ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val APK_MIME = "application/vnd.android.package-archive"

        fun getUri(apk: File): Uri {
            return Uri.parse("content://" + App.get().packageName + ".apk/" + apk.name)
        }
    }
}
