/*
 * Displays one bond record passed in through the launching intent, with no request of its own.
 * startContentUI stores the RspSettleBond under the key "rspSettleBond", and onCreate reads it
 * back under the same key. initView then binds the views, and onSettleBondDetailSuccess fills
 * them. The amount line gets a fixed prefix, a sign, a suffix and a colour, all chosen by the
 * finance type "1" or "2"; any other type shows the raw amount in the layout's default colour.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleBondDetailModle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;

public class WisdomSettleBondDetailActivity extends AbstractLifecycleActivity<WisdomSettleBondDetailModle> {


    // -------------------------------------------- view ui -------------------------------------------------------------

    private AppToolber appToolber;
    /**
     * Shows the amount, decorated according to the finance type.
     */
    private TextView tvMoneyBill;
    private TextView tvSerialNumber;
    private TextView tvType;
    private TextView tvAbstract;
    private TextView tvTime;
    private TextView tvRemark;

    // -------------------------------------------------------- ui start --------------------------------------------------------

    public static void startContentUI(Context context, RspSettleBond rspSettleBond) {
        Intent intent = new Intent(context, WisdomSettleBondDetailActivity.class);
        // The record travels as a Parcelable extra, and onCreate reads it back with the same key.
        intent.putExtra("rspSettleBond", rspSettleBond);
        context.startActivity(intent);
    }


    // -------------------------------------------------------- start init --------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_settle_bond_detail_activity);

        RspSettleBond rspSettleBond = getIntent().getParcelableExtra("rspSettleBond");
        // Views must be bound before the record is written into them, or the setText calls would
        // hit null fields.
        initView();
        onSettleBondDetailSuccess(rspSettleBond);
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvType = findViewById(R.id.tv_type);
        tvAbstract = findViewById(R.id.tv_abstract);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }


    private void onSettleBondDetailSuccess(RspSettleBond rspSettleBond) {
        // A missing extra yields null here, and the screen then keeps the layout's own text.
        if (rspSettleBond == null) {
            return;
        }

        tvSerialNumber.setText(rspSettleBond.getFreezeImei());
        tvType.setText(rspSettleBond.getTitle());
        tvAbstract.setText(rspSettleBond.getAbstractRemark());
        tvTime.setText(rspSettleBond.getCreateTime());
        tvRemark.setText(rspSettleBond.getRemark());

        String money = rspSettleBond.getMoney();
        // TextUtils.equals tolerates a null type. With money "50", type "1" shows prefix + " +50"
        // + suffix in color_ff602e. Type "2" shows prefix + " -50" + suffix in color_2dab02. Any
        // other type shows just "50".
        if (TextUtils.equals(rspSettleBond.getFinanceType(), "1")) {
            money = "\u51BB\u7ED3" + " +" + money + "\u5143";
            tvMoneyBill.setTextColor(getResources().getColor(R.color.color_ff602e));
        } else if (TextUtils.equals(rspSettleBond.getFinanceType(), "2")) {
            money = "\u91CA\u653E" + " -" + money + "\u5143";
            tvMoneyBill.setTextColor(getResources().getColor(R.color.color_2dab02));
        }

        tvMoneyBill.setText(money);
    }


}
