/*
 * Shows a swipeable full-screen preview of a list of EImage, can let the user delete the current
 * image, and hands the remaining list back to the caller. Callers go through start, which puts the
 * list into the intent as Gson JSON. initData parses it into imageList, and AdapterViewpager reads
 * that same list by reference, so a removal in deleteCurrent appears once notifyDataSetChanged
 * rebuilds the pages. Every onBackPressed sets RESULT_OK with the current list as JSON, and the
 * caller reads it back with the companion onActivityResult. Each page loads through ImgUtil, from
 * the local path when one is set and otherwise from the network URL.
 */
package com.zalravo.comm.utils.imageselector

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.widget.R
import java.io.File
import java.io.FileOutputStream

/**
 * 图片预览（可左右滑动、长按保存、可删除）
 * 删除后的图片列表通过 onActivityResult(data) 取回
 */
class ImagePreviewActivity : BaseActivity<BaseViewModel>() {

    companion object {
        /**
         * These keys are shared by the launcher, the activity and the result parser, so they must
         * stay in step.
         */
        private const val EXTRA_LIST = "list"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_DELETE = "delete"

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, list: List<EImage>, position: Int, canDelete: Boolean = false, requestCode: Int = -1) {
            activity.startActivityForResult(intent(activity, list, position, canDelete), requestCode)
        }

        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, list: List<EImage>, position: Int, canDelete: Boolean = false, requestCode: Int = -1) {
            // A fragment with no context, for example one that is not attached, starts nothing and
            // fails silently.
            val context = fragment.context ?: return
            fragment.startActivityForResult(intent(context, list, position, canDelete), requestCode)
        }

        private fun intent(context: android.content.Context, list: List<EImage>, position: Int, canDelete: Boolean): Intent {
            // The list travels as one JSON string, and parse in initData reverses it; position is
            // clamped there, not here.
            return Intent(context, ImagePreviewActivity::class.java)
                    .putExtra(EXTRA_LIST, Gson().toJson(list))
                    .putExtra(EXTRA_POSITION, position)
                    .putExtra(EXTRA_DELETE, canDelete)
        }

        /**
         * 预览（删除）后剩余的图片
         */
        @JvmStatic
        fun onActivityResult(data: Intent?): List<EImage> {
            // A null intent or a missing extra goes through parse and yields an empty list, never
            // null.
            return parse(data?.getStringExtra(EXTRA_LIST))
        }

        private fun parse(json: String?): MutableList<EImage> {
            // Null or empty JSON, malformed JSON, and a Gson result of null all fall back to a new
            // empty mutable list.
            if (json.isNullOrEmpty()) return ArrayList()
            return try {
                Gson().fromJson<MutableList<EImage>>(json, object : TypeToken<MutableList<EImage>>() {}.type) ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        }
    }

    private lateinit var viewPager: ImagePreviewViewPager
    private lateinit var titleView: View
    private lateinit var tvIndex: TextView
    private lateinit var adapter: AdapterViewpager
    /**
     * This is the single list that the adapter and the result both use; change it only together
     * with adapter.notifyDataSetChanged.
     */
    private val imageList = ArrayList<EImage>()

    override fun getLayout(): Int = R.layout.base_image_preview_activity

    override fun bindView(savedInstanceState: Bundle?) {
        viewPager = findViewById(R.id.view_pager)
        titleView = findViewById(R.id.ll_title)
        tvIndex = findViewById(R.id.tv_index)
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        val tvDelete = findViewById<TextView>(R.id.tv_delete_img)
        // The delete action is shown only when the activity was started with canDelete true.
        tvDelete.visibility = if (intent.getBooleanExtra(EXTRA_DELETE, false)) View.VISIBLE else View.GONE
        tvDelete.setOnClickListener {
            // The removal happens in the lambda given to the dialog, not in this click.
            DeletePhotoDialog.instance { deleteCurrent() }.show(this)
        }
        // Keeps the "n/total" label in step when the user swipes.
        viewPager.addOnPageChangeListener(object : android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex()
            }
        })
    }

    override fun initData() {
        imageList.addAll(parse(intent.getStringExtra(EXTRA_LIST)))
        adapter = AdapterViewpager(this, imageList)
        viewPager.adapter = adapter
        // An out-of-range start position is clamped: with 5 images, position 9 opens at index 4,
        // and with an empty list the range becomes 0..0.
        viewPager.currentItem = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, Math.max(0, imageList.size - 1))
        showIndex()
    }

    private fun showIndex() {
        // The index is zero-based, so the second of five images reads "2/5"; an empty list shows a
        // blank label.
        tvIndex.text = if (imageList.isEmpty()) "" else "${viewPager.currentItem + 1}/${imageList.size}"
    }

    private fun deleteCurrent() {
        if (imageList.isEmpty()) return
        // Removes the image at the pager's current index. Because getItemPosition returns
        // POSITION_NONE, the next call rebuilds every page instead of leaving the removed image on
        // screen.
        imageList.removeAt(viewPager.currentItem)
        adapter.notifyDataSetChanged()
        // Deleting the last image leaves at once, through onBackPressed, so the caller receives an
        // empty list.
        if (imageList.isEmpty()) {
            onBackPressed()
            return
        }
        showIndex()
    }

    override fun onBackPressed() {
        // The result is RESULT_OK even when nothing was deleted, in which case the caller gets the
        // full original list back.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LIST, Gson().toJson(imageList)))
        super.onBackPressed()
    }

    /**
     * 点击图片显示/隐藏标题栏
     */
    fun changeTitleShow() {
        // Each call flips the title bar between visible and gone.
        titleView.visibility = if (titleView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * 保存图片到相册目录
     */
    fun saveBitmap(bitmap: Bitmap, imgName: String): Boolean {
        return try {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zczy")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, imgName)
            // use closes the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Builds each page in code for the list it shares with the activity; pages are not reused.
     */
    class AdapterViewpager(val activity: ImagePreviewActivity, private val list: List<EImage>) : PagerAdapter() {

        override fun getCount(): Int = list.size

        /**
         * The key object returned by instantiateItem is the page's root view itself.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate all pages, which deletion
         * needs because the positions after the removed item shift down by one.
         */
        override fun getItemPosition(any: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageData = list[position]
            val context = container.context
            val root = FrameLayout(context)
            val photoView = PhotoView(context)
            // The views are stacked in a FrameLayout: the full-size PhotoView at the bottom, then
            // a centered progress bar, then a centered error image that starts hidden.
            root.addView(photoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val progressDialog = ProgressBar(context)
            root.addView(progressDialog, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            val errorView = ImageView(context)
            errorView.setImageResource(R.drawable.base_img_error_defualt)
            errorView.visibility = View.GONE
            root.addView(errorView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            errorView.setOnClickListener(ImagePreviewActivityAdapterViewpagerInstantiateItemClosure(this, imageData, progressDialog, errorView, photoView))
            photoView.setOnClickListener(ImagePreviewActivityAdapterViewpagerInstantiateItemClosure2(this))
            container.addView(root)
            // The root is added to the container before loading starts; the listener in loadImage
            // receives the views it needs to update.
            loadImage(imageData, progressDialog, errorView, photoView)
            return root
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        fun loadImage(imageData: EImage, progressDialog: ProgressBar, errorView: ImageView, photoView: PhotoView) {
            // Each attempt resets the page to show progress and hide the error view. The local
            // path wins whenever it is non-empty; otherwise netUrl is loaded.
            progressDialog.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            val options = Options.creator()
                    .setListener(ImagePreviewActivityAdapterViewpagerLoadImageListenerClosure(this, errorView, progressDialog, photoView, imageData))
            if (imageData.path.isNotEmpty()) {
                ImgUtil.loadFile(photoView, imageData.path, options)
            } else {
                ImgUtil.loadUrl(photoView, imageData.netUrl, options)
            }
        }

        fun initPhotoView(photoView: PhotoView, attacher: PhotoViewAttacher, imageData: EImage) {
            // Attaches the tap listener to the attacher and the long-press listener to the photo
            // view.
            attacher.setOnPhotoTapListener(ImagePreviewActivityAdapterViewpagerInitPhotoViewClosure(this))
            photoView.setOnLongClickListener(ImagePreviewActivityAdapterViewpagerInitPhotoViewClosure2(this, photoView))
        }
    }
}
