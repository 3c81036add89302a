/*
 * Builds a bottom-anchored, full-width dialog that lists strings under an optional title and
 * reports either the row picked or a dismissal without a pick. Builder collects the title, rows
 * and two listeners, and Builder.onCreate assembles the views and wires them into a new
 * ListViewDialog, which the caller still has to show. The row click handler and the dismiss
 * handler share the dialog's mItemClicked flag, which decides which of the two listeners fires.
 */
package com.torvovio.fast.hollyucjar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表选择弹窗：选中某项回调 onItemClick；未选任何项就关闭（返回键、点外部）回调 onFinish
 */
public class ListViewDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Set by the row click handler before dismissing, so the dismiss handler can tell a pick from
     * a cancel. Nothing clears it, so after one pick, later dismissals of the same instance never
     * report onFinish.
     */
    private boolean mItemClicked;

    private ListViewDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Starts as an empty list, so a dialog built without setDatas shows only the title.
         */
        private List<String> datas = new ArrayList<>();
        private OnItemClickListener onItemClickListener;
        private OnFinishListener onFinishListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDatas(List<String> datas) {
            this.datas = datas;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder setOnFinishListener(OnFinishListener listener) {
            this.onFinishListener = listener;
            return this;
        }

        public ListViewDialog onCreate() {
            final ListViewDialog dialog = new ListViewDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 15dp in pixels, truncated: at density 2.75, 41.25 becomes 41px.
            int padding = (int) (15 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextColor(Color.parseColor("#999999"));
                tvTitle.setPadding(padding, padding, padding, padding);
                root.addView(tvTitle);
            }
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, datas) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The cast holds because the root view of simple_list_item_1 is a TextView.
                    // Gravity is set on every bind, so new and recycled rows are both centred.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The flag is raised before dismiss so the dismiss listener sees it and skips
                    // onFinish. The position is reported after the dialog starts closing.
                    dialog.mItemClicked = true;
                    dialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            root.addView(listView);

            // Window features must be requested before content is set, so this has to stay ahead
            // of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Runs for every dismissal, including one caused by a row click. Only the flag
                    // keeps onFinish from following onItemClick.
                    if (!dialog.mItemClicked && onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
