/*
 * Notice banner that fetches one notice for a page and shows its title in a row with an icon and a
 * close button. queryRollHome, queryRollOrder and queryRolCargo call queryRoll with a page type;
 * the response is reduced to its EInform payload and delivered to onSuccess, which shows or hides
 * the banner. Once the user closes the banner, the colse flag blocks further wrapper queries and
 * late results. Tapping the text opens the notice link, either through OnShareListener or through
 * X5WebActivity.
 */
package com.zalravo.comm.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.data.entity.EInform;
import com.zalravo.comm.data.request.ReqQueryNoticeList;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.x5.X5WebActivity;

import io.reactivex.functions.Function;

public class RollLayout extends ConstraintLayout implements View.OnClickListener, IResultSuccessNoFail<EInform> {

    private TextView tvContent;
    private ImageView ivIcon, del;

    private EInform content;

    public RollLayout(Context context) {
        super(context);
        initData();
    }

    public RollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public RollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // Inflates with this view as the parent, so the layout's views become children of this
        // ConstraintLayout and findViewById can reach them.
        inflate(getContext(), R.layout.base_roll_layout, this);
        ivIcon = findViewById(R.id.img_inform);
        tvContent = findViewById(R.id.tv_msg);
        del = findViewById(R.id.btn_close);
        del.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        setBackgroundResource(R.drawable.base_marquee_inform_vbg);
    }

    public void setDel(@DrawableRes int img) {
        del.setImageResource(img);
    }
    public void setIvIcon(@DrawableRes int img) {
        ivIcon.setImageResource(img);
    }
    /**
     * Takes a View visibility constant; onSuccess overwrites it from haveClose on each result.
     */
    public void setColse(int visibility) {
        del.setVisibility(visibility);
    }
    public void setTvContent(CharSequence txt) {
        tvContent.setText(txt);
    }

    @Override
    public void onClick(View v) {
        // Taps before any notice arrives, or after a null result, do nothing.
        if (content == null) {
            return;
        }
        if (v.getId() == R.id.btn_close) {
            // Latches the closed state: the banner stays hidden, and later wrapper queries and
            // results are ignored for the life of this view.
            colse = true;
            setVisibility(GONE);
        } else {
            try {
                String url = content.getLink();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // A share listener takes over the tap entirely; without one, the link opens in
                // X5WebActivity. Exceptions from either path are swallowed.
                if (onShareListener != null) {
                    onShareListener.setOnShareListener(content);
                } else {
                    X5WebActivity.startContentUI(getContext(), url);
                }
            } catch (Exception e) {

            }
        }
    }

    public interface OnShareListener {

        void setOnShareListener(EInform eInform);
    }

    /**
     * This is set only by the close tap and never cleared.
     */
    private boolean colse = false;
    private OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void queryRollHome(BaseViewModel viewModel) {
        if (colse) {
            return;
        }
        queryRoll(viewModel, 1);
    }

    public void queryRollOrder(BaseViewModel viewModel) {
        if (colse) {
            return;
        }
        queryRoll(viewModel, 2);
    }

    public void queryRolCargo(BaseViewModel viewModel) {
        if (colse) {
            return;
        }
        queryRoll(viewModel, 3);
    }

    /**
     * Type 1, 2 and 3 mark the home, order and cargo page; any other value sends the request with
     * none of them set. Unlike the three wrappers, this public method does not check colse.
     */
    public void queryRoll(BaseViewModel viewModel, int type) {
        ReqQueryNoticeList req = new ReqQueryNoticeList();
        if (1 == type) {
            req.setHomePage("1");
        } else if (2 == type) {
            req.setOrderPage("1");
        } else if (3 == type) {
            req.setCargoPage("1");
        }
        // map keeps only the data field, so onSuccess receives the EInform itself, which may be
        // null.
        viewModel.execute(req.getTask().map(new Function<BaseRsp<EInform>, EInform>() {
            @Override
            public EInform apply(BaseRsp<EInform> eInformBaseRsp) throws Exception {
                return eInformBaseRsp.getData();
            }
        }), this);
    }

    @Override
    public void onSuccess(EInform body) throws Exception {
        // A result that arrives after the user closed the banner is dropped, so it cannot make the
        // banner visible again.
        if (colse) {
            return;
        }
        content = body;
        // No notice, or an empty title, hides the banner. content still holds a non-null notice
        // with an empty title, so taps on the hidden text are not blocked by the null check.
        if (content == null || TextUtils.isEmpty(content.getTitle())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ivIcon.setImageResource(R.drawable.base_marquee_inform);
            // Each notice decides whether the close button is offered, overriding any earlier
            // setColse call.
            del.setVisibility(content.haveClose() ? View.VISIBLE : View.GONE);
            tvContent.setFocusable(true);
            // The selected state lets the text scroll if the layout gives it marquee ellipsizing.
            tvContent.setSelected(true);
            tvContent.setText(content.getTitle());
        }
    }

}
