/*
 * Opens the system image picker, optionally offering the camera as well, and turns the returned
 * result into local file paths. open builds the intent through createIntent, which records the
 * maximum count and the camera output file in this object's shared state. obtainPathResult reads
 * that same state when the result arrives, so it must follow the matching open call. Content URIs
 * are copied into the app cache so that callers always receive a plain file path.
 */
package com.zalravo.comm.utils.imageselector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.widget.R
import java.io.File

/**
 * 图片选择：使用系统相册（可多选），showCamera 时同时提供拍照
 * 结果在 onActivityResult 中用 obtainPathResult(data) 取本地文件路径
 */
object ImageSelector {

    /** 拍照输出文件 */
    private var cameraFile: File? = null

    /** 最多选择张数 */
    private var maxCount = 1

    @JvmStatic
    fun open(activity: Activity, maxCount: Int, showCamera: Boolean, requestCode: Int) {
        activity.startActivityForResult(createIntent(activity, maxCount, showCamera), requestCode)
    }

    @JvmStatic
    fun open(fragment: Fragment, maxCount: Int, showCamera: Boolean, requestCode: Int) {
        val context = fragment.context ?: return
        fragment.startActivityForResult(createIntent(context, maxCount, showCamera), requestCode)
    }

    private fun createIntent(context: Context, maxCount: Int, showCamera: Boolean): Intent {
        // A count below 1 is raised to 1. The stored value later caps how many paths
        // obtainPathResult returns.
        this.maxCount = if (maxCount < 1) 1 else maxCount
        val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
        // Multiple selection is requested only when more than one image may be picked.
        if (this.maxCount > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // Clearing cameraFile here keeps a camera file left over from an earlier call from being
        // returned as a result.
        if (!showCamera) {
            cameraFile = null
            return pick
        }
        // The file name is stamped with the current time, so each capture gets its own file.
        // External cache is used when present, otherwise the internal cache.
        val file = File(context.externalCacheDir ?: context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        cameraFile = file
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getString(R.string.file_authority), file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The chooser shows the gallery picker, with the camera capture intent added as an extra
        // option.
        return Intent.createChooser(pick, "选择图片").putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
    }

    /**
     * 解析选择结果为本地文件路径
     */
    @JvmStatic
    fun obtainPathResult(data: Intent?): List<String> {
        val uris = ArrayList<Uri>()
        // A multiple selection arrives as clip data, one URI per item; items without a URI are
        // skipped.
        data?.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { uris.add(it) }
            }
        }
        // A single selection arrives as the intent's data URI. It is read only when clip data gave
        // nothing.
        if (uris.isEmpty()) {
            data?.data?.let { uris.add(it) }
        }
        // No URI at all means the camera was used. The photo counts only if the file exists and is
        // not empty, so a cancelled capture yields an empty list.
        if (uris.isEmpty()) {
            // 拍照返回
            val file = cameraFile
            // The file is cleared before returning so the same photo is not returned twice.
            cameraFile = null
            return if (file != null && file.exists() && file.length() > 0) listOf(file.absolutePath) else emptyList()
        }
        // Every URI is converted first and the limit applied afterwards, so failed conversions
        // don't use up the quota. For example, with maxCount 3 and 5 URIs of which one fails, the
        // first 3 of the 4 successful paths are kept.
        return uris.mapNotNull { toPath(it) }.take(maxCount)
    }

    private fun toPath(uri: Uri): String? {
        if ("file" == uri.scheme) {
            // A file URI already names a local file and is returned as is.
            return uri.path
        }
        val context: Context = AppCacheManager.getApplication()
        return try {
            // nanoTime keeps copies made in the same call from overwriting each other.
            val file = File(context.cacheDir, "select_${System.nanoTime()}.jpg")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            // Any read or write error also yields null, so one bad URI does not fail the whole
            // selection.
            e.printStackTrace()
            null
        }
    }
}
