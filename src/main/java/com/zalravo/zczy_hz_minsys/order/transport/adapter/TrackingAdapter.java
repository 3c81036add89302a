/*
 * Renders a vertical timeline of PathInTransitBean track points. Each row shows the point's time
 * split into an hour-minute line and a date line, plus its address, and draws connector lines
 * above and below a location icon. The row's position decides which connectors show and which icon
 * is used: the first point gets the location icon and no top line, and the last point gets no
 * bottom line. The static getStringByFormat helper does the time reformatting.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.bean.PathInTransitBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackingAdapter extends BaseQuickAdapter<PathInTransitBean, BaseViewHolder> {

    private Context mContext;

    public TrackingAdapter(Context context) {
        super(R.layout.order_transport_track_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PathInTransitBean item) {
        helper.setText(R.id.tv_time, getStringByFormat(item.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        helper.setText(R.id.tv_time_day, getStringByFormat(item.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        helper.setText(R.id.tv_details_add, item.getAddress());
        View top_line = helper.getView(R.id.top_line);
        View bottom_line = helper.getView(R.id.bottom_line);
        // Both connectors are recolored on every bind before their visibility is decided.
        top_line.setBackgroundColor(mContext.getResources().getColor(R.color.comm_divider_e3));
        bottom_line.setBackgroundColor(mContext.getResources().getColor(R.color.comm_divider_e3));
        // A single point has nothing to connect, so both lines are hidden and it gets the location
        // icon.
        if (getData().size() == 1) {
            bottom_line.setVisibility(View.INVISIBLE);
            top_line.setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_location).setBackgroundResource(R.drawable.location);
        } else {
            // With three points, position 2 takes this branch, position 0 takes the next one, and
            // position 1 falls to the final else with both lines shown.
            int position = helper.getAdapterPosition();
            if (position == getItemCount() - 1) {//底部
                top_line.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_location).setBackgroundResource(R.drawable.unlocation);
            } else if (position == 0) {//顶部
                top_line.setVisibility(View.INVISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_location).setBackgroundResource(R.drawable.location);
            } else {
                top_line.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_location).setBackgroundResource(R.drawable.unlocation);
            }
        }
    }

    /**
     * @param strDate:需要转换的字符串，inputFormat:指定传进来的strDate字符串是什么格式，outFormat：指定你想要的格式
     * */
    public static String getStringByFormat(String strDate, String inputFormat, String outFormat) {
        // Stays null when parsing fails, so the caller receives null as the row text.
        String mDateTime = null;
        try{
            // Parses with inputFormat, then formats with outFormat. Only ParseException is caught,
            // so any other exception reaches the caller.
            SimpleDateFormat formatter1 = new SimpleDateFormat(inputFormat);
            Date d1 = formatter1.parse(strDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat(outFormat);
            mDateTime = formatter2.format(d1);
        } catch( ParseException e) {
            e.printStackTrace();
        }
        return mDateTime;
    }
}
