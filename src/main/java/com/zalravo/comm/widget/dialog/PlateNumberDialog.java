/*
 * A dialog that shows a grid keyboard of plate characters, six keys per row, from one Build at a
 * time. The caller supplies the key sets with setData and reacts through ISelect. A key tap
 * reports the current Build, the key value and its position, and the delete button reports the
 * current Build. Assembling the plate is left to the caller. changeData swaps the current Build,
 * refreshes the adapter and resizes the grid so it has exactly as many rows as the keys need. The
 * newEnergy flag picks which title area onCreate shows.
 */
package com.zalravo.comm.widget.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlateNumberDialog extends AlertDialog implements View.OnClickListener {
    ReAdapter adapter;
    RecyclerView recyclerView;
    TextView tvSelectContent,tvSelectContent1,tvSelectContent2,tvToast;
    ConstraintLayout clSelectContent1;
    /**
     * Key sets the caller can switch between; show() starts with the first one.
     */
    List<Build> data;
    ISelect iSelect;
    /**
     * The Build currently in the grid; the adapter, the key clicks and the delete button all read
     * it.
     */
    Build mBuild;
    int screenWidthPixels;
    public int itemHeight;
    public static final int ROW = 6;
    private boolean newEnergy;

    public PlateNumberDialog(@NonNull Context context,boolean newEnergy) {
        super(context, R.style.palte_style_dialog);
        setCanceledOnTouchOutside(false);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidthPixels = outMetrics.widthPixels;
        // Each key is two thirds of a column width tall, rounded down step by step: a 1080-pixel
        // wide screen gives 1080 / 6 = 180, 180 / 3 = 60, times 2 = 120.
        itemHeight = (screenWidthPixels / ROW / 3) * 2;
        this.newEnergy=newEnergy;
    }

    public PlateNumberDialog setData(List<Build> data) {
        this.data = data;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, which creates the adapter and RecyclerView
        // that changeData needs, so it must come first. A non-null but empty list makes
        // data.get(0) throw.
        super.show();
        if (data == null) {
            return;
        }
        if (mBuild == null) {
            mBuild = data.get(0);
        }
        changeData(mBuild);
    }

    /**
     * Needs onCreate to have run, because adapter and recyclerView are only set there.
     */
    public void changeData(Build build) {
        mBuild = build;
        adapter.notifyDataSetChanged();
        chanageHeigth(build);
    }


    private void chanageHeigth(Build build) {

        int c = build.data.size();
        // Ceiling division: 36 keys give 6 rows, and 31 keys give 5 + 1 = 6.
        c = c / ROW + (c % ROW == 0 ? 0 : 1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = itemHeight * c;
        // Lifts the grid by the height from getSoftButtonsBarHeight, which is 0 when no bar takes
        // screen space.
        layoutParams.bottomMargin = getSoftButtonsBarHeight();
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Compares the usable display height with the full physical height from getRealMetrics (API 17
     * and up) and treats the positive difference as the soft button bar. For 2340 real and 2214
     * usable pixels it returns 126.
     */
    @TargetApi(17)
    private  int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight){
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    public PlateNumberDialog setISelect(ISelect iSelect) {
        this.iSelect = iSelect;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driver_hall_plate_number_dialog);

        findViewById(R.id.bt_cancle).setOnClickListener(this);
        findViewById(R.id.bt_del).setOnClickListener(this);

        tvSelectContent = (TextView) findViewById(R.id.tv_select_content);
        tvSelectContent1 = (TextView) findViewById(R.id.tv_select_content1);
        tvSelectContent2 = (TextView) findViewById(R.id.tv_select_content2);
        clSelectContent1 = (ConstraintLayout) findViewById(R.id.cl_select_content1);

        tvToast = (TextView) findViewById(R.id.tv_toast);
        recyclerView = (RecyclerView) findViewById(R.id.rv_view);
        // One-pixel gaps between keys; see SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ROW));
        adapter = new ReAdapter(getContext());
        recyclerView.setAdapter(adapter);

        if (newEnergy){
            clSelectContent1.setVisibility(View.VISIBLE);
            tvSelectContent.setVisibility(View.GONE);
        }else {
            clSelectContent1.setVisibility(View.GONE);
            tvSelectContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancle) {
            dismiss();
        } else if (v.getId() == R.id.bt_del) {
            // Without an ISelect the delete button does nothing.
            if (iSelect == null) {
                return;
            }
            iSelect.onDelte(this, mBuild);
        }
    }

    /**
     * Ignored while the dialog is hidden; the text is parsed as HTML.
     */
    public void showToast(String html) {
        if (!isShowing()) {
            return;
        }
        if (tvToast != null) {
            tvToast.setText(Html.fromHtml(html));
        }
    }

    /**
     * These three setters need onCreate to have run, because the TextViews are looked up there.
     */
    public void setShowTitleText(String content) {
        tvSelectContent.setText(content);
    }

    public void setShowTitleText1(String content) {
        tvSelectContent1.setText(content);
    }

    public void setShowTitleText2(String content) {
        tvSelectContent2.setText(content);
    }

    public static class Build<T> {
        public List<T> data;

        public Build(List<T> data) {
            this.data = data;
        }

        public static Build<String> getPalteProvinceData() {
            // 31 single-character entries followed by five empty strings, 36 keys that fill six
            // rows of ROW.
            String[] data = {"京", "皖", "闽", "甘", "粤", "桂", "贵", "琼", "冀", "豫", "黑", "鄂", "湘", "吉", "苏", "辽", "蒙", "宁", "青", "鲁", "晋", "陕", "沪", "川", "津", "新", "云", "浙", "渝", "赣", "藏", "", "", "", "", ""};
            return new Build<>(Arrays.asList(data));
        }

        public static Build<String> getPalteLetterData() {
            List<String> data = new ArrayList<>(32);
            // 26 letters A to Z, then digits 0 to 9: 36 keys in six rows.
            for (char i = 'A'; i <= 'Z'; i++) {
                data.add(String.valueOf(i));
            }

            for (int i = 0; i < 10; i++) {
                data.add(String.valueOf(i));
            }

            return new Build<>(data);
        }
    }

    public interface ISelect<T> {
        void onItemSelect(PlateNumberDialog dialog, Build<T> build, View itemView, T selectData, int position);

        void onDelte(PlateNumberDialog dialog, Build<T> build);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every key gets 1 pixel on its left and bottom, except the first column, whose left
            // offset is 0 so the grid's left edge stays flush.
            outRect.left = outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % ROW == 0) {
                outRect.left = 0;
            }
        }
    }

    class ReAdapter<T> extends RecyclerView.Adapter<ItemView> {
        Context context;

        public ReAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.driver_hall_plate_number_adapter, parent, false);
            return new ItemView(view);

        }

        @Override
        public void onBindViewHolder(ItemView holder, int position) {
            // Reads the dialog's current Build on every bind, so notifyDataSetChanged after
            // changeData redraws the new key set.
            Build<T> build = mBuild;
            T data = build.data.get(position);
            holder.setData(data, position);
        }

        @Override
        public int getItemCount() {
            return mBuild == null ? 0 : mBuild.data.size();
        }
    }
    class ItemView<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button tv;
        T data;
        int position;

        public ItemView(View view) {
            super(view);
            tv = (Button) view.findViewById(R.id.btContent);
            tv.setOnClickListener(this);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // One pixel less than itemHeight to match the 1-pixel bottom offset from
            // SpaceItemDecoration, so each row takes itemHeight and fits the height set in
            // chanageHeigth.
            layoutParams.height = itemHeight - 1;
            tv.setLayoutParams(layoutParams);
            tv.setWidth(-1);
        }

        public void setData(T data, int position) {
            this.position = position;
            this.data = data;
            tv.setText(data.toString());
        }
        @Override
        public void onClick(View v) {
            if (iSelect == null) {
                return;
            }
            // Reports the key bound in setData; the empty padding keys are reported too, as empty
            // strings.
            iSelect.onItemSelect(PlateNumberDialog.this, mBuild, v, data, position);
        }
    }

}
