/*
 * Shows a grid of picked files whose trailing cell is an add tile, a placeholder item whose image
 * URL is the EMPTY marker, which addEmpty puts back only while the item count is under mMaxSize.
 * Callers drive uploads: onUpLoadStart or onUpLoadStartList replaces the tile with loading items
 * keyed by local path. Later, onUpLoadFileSuccess or onUpLoadFileError finds the item by that tag
 * and sets its state and URL. Taps are not acted on here but forwarded to OnItemSelectListener,
 * while the inner adapter draws each item from its URL, tag and flags at the cell size computed in
 * onMeasure.
 */
package com.zalravo.comm.utils.imageselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上传文件或图片
 */
public class ImageSelectProgressView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Whether bound real items show the delete icon; it is read in convert, so a change shows only
     * when rows are next rebound.
     */
    private boolean delete = true;

    private FileAdapter mRefreshAdapter;

    /**
     * Defaults match the fallbacks used in init; mMaxSize is how many images the grid leaves room
     * for, mRowSize is the grid span and also divides the width in onMeasure.
     */
    private int mMaxSize = 5, mRowSize = 4;
    /**
     * Image URL that marks the add tile, distinct from an empty URL, which means an item is not
     * uploaded yet.
     */
    private static final String EMPTY = "-1";

    public ImageSelectProgressView(Context context) {
        super(context);
        init(null);
    }

    public ImageSelectProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageSelectProgressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The XML limits are read before the layout manager is built because its span comes from
     * mRowSize; the list is then seeded with the add tile.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageSelectView);
            mMaxSize = a.getInteger(R.styleable.ImageSelectView_maxCount, 5);
            mRowSize = a.getInteger(R.styleable.ImageSelectView_spanCount, 4);
            a.recycle();
        }
        mRefreshAdapter = new FileAdapter();

        setAdapter(mRefreshAdapter);
        mRefreshAdapter.setOnItemClickListener(this);
        mRefreshAdapter.setOnItemChildClickListener(this);

        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        // The line above turns off change animations so notifyItemChanged during uploads redraws
        // in place; 14dp is both the decoration gap here and the amount onMeasure subtracts per
        // cell.
        int size = ResUtil.dp2px(14);
        addItemDecoration(new CommItemGirdDecoration(size, size));

        setLayoutManager(new GridLayoutManager(getContext(), mRowSize));

        addEmpty();
    }

    /**
     * Replaces the span only; the add tile is not added or removed for the new mMaxSize until the
     * next addEmpty or setNewData.
     */
    public void setShowSize(int mMaxSize, int mRowSize) {
        this.mMaxSize = mMaxSize;
        this.mRowSize = mRowSize;
        setLayoutManager(new GridLayoutManager(getContext(), mRowSize));
    }

    private OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Returns only uploaded items: entries with an empty URL (loading or failed) and the add tile
     * are skipped. The list is new, but its items are the adapter's own objects.
     */
    public List<EProcessFile> getDataList() {
        List<EProcessFile> data = new ArrayList<>(5);
        for (EProcessFile image : mRefreshAdapter.getData()) {
            if (!TextUtils.isEmpty(image.getImagUrl()) && !TextUtils.equals(EMPTY, image.getImagUrl())) {
                data.add(image);
            }
        }
        return data;
    }

    /**
     * The adapter's own list, add tile and pending items included; editing it does not notify the
     * grid.
     */
    public List<EProcessFile> getAllData() {
        return mRefreshAdapter.getData();
    }


    public FileAdapter getRefreshAdapter() {
        return mRefreshAdapter;
    }

    /**
     * 开始上传文件
     *
     * @param file 要上传的文件
     */
    public void onUpLoadStart(List<String> file) {
        // Null or empty input leaves the grid untouched.
        if (file == null || file.isEmpty()) {
            return;
        }
        // Each path becomes a loading item tagged with that path; its URL stays empty, which is
        // what the success and error lookups match on.
        List<EProcessFile> temp = new ArrayList<>(file.size());
        for (String path : file) {
            EProcessFile image = new EProcessFile();
            image.setLoading();
            image.setTag(path);
            temp.add(image);
        }

        List<EProcessFile> images = mRefreshAdapter.getData();
        // Drops the last entry, where addEmpty keeps the add tile, so new items follow existing
        // ones; e.g. max 5 with two images plus tile and three paths gives five items and addEmpty
        // adds no tile.
        images.remove(images.size() - 1);
        images.addAll(temp);
        mRefreshAdapter.notifyDataSetChanged();

        addEmpty();
    }

    /**
     * Like onUpLoadStart but adds the caller's own items after marking each as loading; their tags
     * must already hold the paths later passed to the success and error calls.
     */
    public void onUpLoadStartList(List<EProcessFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        for (EProcessFile path : files) {
            path.setLoading();
        }
        List<EProcessFile> images = mRefreshAdapter.getData();
        images.remove(images.size() - 1);
        images.addAll(files);
        mRefreshAdapter.notifyDataSetChanged();

        addEmpty();
    }

    /**
     * Matches the first item with no URL yet whose tag equals old, so an uploaded item with the
     * same path is skipped and duplicate pending paths resolve in list order; an unknown path is
     * ignored.
     */
    public void onUpLoadFileSuccess(String old, String url) {
        List<EProcessFile> images = mRefreshAdapter.getData();
        for (int i = 0; i < images.size(); i++) {
            EProcessFile image = images.get(i);
            if (TextUtils.isEmpty(image.getImagUrl()) && TextUtils.equals(image.getTag(), old)) {
                image.setSuccess();
                image.setImagUrl(url);
                mRefreshAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Stores a second URL on the item whose second tag matches; it neither checks for an existing
     * URL nor rebinds the row, and convert draws only the main image.
     */
    public void onUpdateImage2Status(String old, String url) {
        List<EProcessFile> images = mRefreshAdapter.getData();
        for (int i = 0; i < images.size(); i++) {
            EProcessFile image = images.get(i);
            if (TextUtils.equals(image.getImage2Tag(), old)) {
                image.setImage2Url(url);
                return;
            }
        }
    }

    /**
     * Same lookup as onUpdateImage2Status, for the third tag and URL.
     */
    public void onUpdateImage3Status(String old, String url) {
        List<EProcessFile> images = mRefreshAdapter.getData();
        for (int i = 0; i < images.size(); i++) {
            EProcessFile image = images.get(i);
            if (TextUtils.equals(image.getImage3Tag(), old)) {
                image.setImage3Url(url);
                return;
            }
        }
    }

    /**
     * Marks the matching pending item failed so convert shows the retry icon; its URL stays empty,
     * so a retry and later success can still match it by tag.
     */
    public void onUpLoadFileError(String old) {
        List<EProcessFile> images = mRefreshAdapter.getData();
        for (int i = 0; i < images.size(); i++) {
            EProcessFile image = images.get(i);
            if (TextUtils.isEmpty(image.getImagUrl()) && TextUtils.equals(image.getTag(), old)) {
                image.setFail();
                mRefreshAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * addEmpty restores the add tile if the list dropped below mMaxSize; e.g. max 5 with five
     * images, deleting one leaves four and a tile is appended.
     */
    public void deleteImage(int position) {
        mRefreshAdapter.remove(position);
        addEmpty();
    }

    /**
     * Appends the add tile to the passed list itself when it holds fewer than mMaxSize items, then
     * hands that list to the adapter; null becomes a list holding only the tile.
     */
    public void setNewData(List<EProcessFile> data) {

        if (data == null) {
            data = new ArrayList<>(mMaxSize);
        }
        if (data.size() < mMaxSize) {
            EProcessFile emptyBean = new EProcessFile();
            emptyBean.setImagUrl(EMPTY);
            data.add(emptyBean);
        }
        mRefreshAdapter.setNewData(data);
    }

    /**
     * Keeps one add tile at the end: an empty adapter gets one, a list already ending in the tile
     * is left alone, otherwise a tile is added while the count is below mMaxSize, e.g. max 5 with
     * four images gives five entries, with five images none.
     */
    private void addEmpty() {
        int size = mRefreshAdapter.getItemCount();
        if (size == 0) {
            EProcessFile emptyBean = new EProcessFile();
            emptyBean.setImagUrl(EMPTY);
            mRefreshAdapter.addData(emptyBean);
            return;
        }

        int lastIndex = size - 1;
        EProcessFile lastData = mRefreshAdapter.getItem(lastIndex);
        //末尾已有添加按钮
        if (TextUtils.equals(EMPTY, lastData.getImagUrl())) {
            return;
        }
        if (size < mMaxSize) {
            EProcessFile emptyBean = new EProcessFile();
            emptyBean.setImagUrl(EMPTY);
            mRefreshAdapter.addData(emptyBean);
        }
    }

    /**
     * Each cell's image side is the width per column minus the 14dp gap; e.g. 1080px over 4
     * columns at density 3 gives 270 - 42 = 228px, and the adapter rebinds with square params of
     * that size.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = getMeasuredWidth() / mRowSize - ResUtil.dp2px(14);
        mRefreshAdapter.setWidth(width);
    }

    /**
     * Only ivDel and ivFail register child clicks in convert, so the else branch is the delete
     * icon. Retry marks the item loading and rebinds it before both retry callbacks; deletion is
     * only reported, and the caller removes the item, e.g. through deleteImage.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener == null) {
            return;
        }
        EProcessFile data = mRefreshAdapter.getItem(position);
        if (view.getId() == R.id.ivFail) {
            data.setLoading();
            mRefreshAdapter.notifyItemChanged(position);
            listener.onUpImageClick(data.getTag());
            listener.onUpImageClick2(data);
        } else {
            listener.onDelateClick(position);
        }
    }

    /**
     * The add tile asks for mMaxSize - position more images, e.g. max 5 with the tile at position
     * 2 allows 3. An image tap counts uploaded items before it to get an index into getDataList,
     * e.g. position 3 after one pending item gives index 2.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener == null) {
            return;
        }

        EProcessFile mData = mRefreshAdapter.getItem(position);
        if (TextUtils.equals(EMPTY, mData.getImagUrl())) {
            listener.onSelectImageClick(mMaxSize - position);
        } else {
            int index = 0;
            for (int i = 0; i < position; i++) {
                String url = mRefreshAdapter.getItem(i).getImagUrl();
                if (!TextUtils.isEmpty(url) && !TextUtils.equals(EMPTY, url)) {
                    index++;
                }
            }
            listener.onLookImageClick(getDataList(), index);
        }
    }

    /**
     * Binds items to the base_file_image_adapter layout; mParams stays null until the first
     * onMeasure, so earlier binds keep the layout's own size.
     */
    class FileAdapter extends BaseQuickAdapter<EProcessFile, BaseViewHolder> {

        FrameLayout.LayoutParams mParams;

        public FileAdapter() {
            super(R.layout.base_file_image_adapter);

        }

        /**
         * Builds new square params and rebinds every row; runs on each measure pass.
         */
        public void setWidth(int width) {
            mParams = new FrameLayout.LayoutParams(width, width);
            notifyDataSetChanged();
        }

        /**
         * Holders are recycled, so every overlay is hidden first and shown again only from the
         * item's state; the platform badge shows only when the platform is "13".
         */
        @Override
        protected void convert(BaseViewHolder helper, EProcessFile item) {
            ImageView iv = helper.getView(R.id.ivImage);
            ImageView ivFail = helper.getView(R.id.ivFail);
            if (mParams != null) {
                iv.setLayoutParams(mParams);
                ivFail.setLayoutParams(mParams);
            }

            helper.addOnClickListener(R.id.ivDel);
            helper.addOnClickListener(R.id.ivFail);
            helper.setGone(R.id.progress, false);
            helper.setGone(R.id.ivFail, false);
            helper.setGone(R.id.ivDel, false);
            helper.setGone(R.id.ivPlatform, TextUtils.equals("13", item.getPlatform()));

            // Add tile: only the selector drawable, with no delete or status overlay.
            if (TextUtils.equals(EMPTY, item.getImagUrl())) {
                iv.setImageResource(R.drawable.base_selector_view_photo_2);
            } else {
                if (delete) {
                    helper.setGone(R.id.ivDel, true);
                } else {
                    helper.setGone(R.id.ivDel, false);
                }


                // Not uploaded yet: a failed item shows the retry icon, otherwise a loading one
                // shows progress. An item with no tag has no local file, so it is forced to the
                // failed look with the error drawable.
                if (TextUtils.isEmpty(item.getImagUrl())) {

                    if (item.getFail()) {
                        helper.setGone(R.id.ivFail, true);

                    } else if (item.getLoading()) {
                        helper.setGone(R.id.progress, true);
                    }

                    if (TextUtils.isEmpty(item.getTag())) {
                        helper.setGone(R.id.ivFail, true);
                        helper.setGone(R.id.progress, false);
                        iv.setImageResource(R.drawable.base_img_error_defualt);
                    } else {
                        loadFileImage(item.getTag(), iv);
                    }
                } else {
                    // Uploaded: a tagged item shows its local file instead of fetching from the
                    // network; items without a tag, or whose tag contains %, load the server URL.
                    if (TextUtils.isEmpty(item.getTag()) || item.getTag().contains("%")) {
                        loadURLImage(item.getImagUrl(), iv);
                    } else {
                        loadFileImage(item.getTag(), iv);
                    }
                }
            }


        }

        /**
         * Uses the same error and placeholder drawables as loadURLImage.
         */
        private void loadFileImage(String file, ImageView iv) {
            ImgUtil.loadFile(iv, file, Options.creator()
                    .setError(R.drawable.base_img_error_defualt)
                    .setPlaceholder(R.drawable.base_img_placeholder_defualt));
        }

        /**
         * The stored URL is passed through HttpBaseConfig.getUrlImage before loading.
         */
        private void loadURLImage(String url, ImageView iv) {
            ImgUtil.loadUrl(iv, HttpBaseConfig.getUrlImage(url), Options.creator()
                    .setError(R.drawable.base_img_error_defualt)
                    .setPlaceholder(R.drawable.base_img_placeholder_defualt));
        }
    }

    /**
     * Receives every tap; the view itself never picks, deletes or previews images.
     */
    public interface OnItemSelectListener {

        /**
         * 重新上传
         */
        void onUpImageClick(String file);

        /**
         * Optional retry callback with the whole item, called right after onUpImageClick; the
         * default does nothing.
         */
        default void onUpImageClick2(EProcessFile file) {

        }

        /**
         * 删除
         *
         * @param position 位置
         */
        void onDelateClick(int position);

        /**
         * 选择图片
         *
         * @param select 可选择张数
         */
        void onSelectImageClick(int select);

        /**
         * 查看图片
         */
        void onLookImageClick(List<EProcessFile> data, int position);
    }
}
