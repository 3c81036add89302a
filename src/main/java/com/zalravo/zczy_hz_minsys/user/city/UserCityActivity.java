/*
 * Lets the user confirm a located region or pick one, then returns it to the caller as
 * ELocationCity JSON under the extra "City" with RESULT_OK. onAreaCodeByAddressSuccess stores a
 * located city and enables the OK button. The embedded SelectCityView and the search screen,
 * opened with request code 1003, both end in setBackData, which writes the picked levels into
 * mCity and finishes. mCity is the one piece of state shared by all these paths.
 */
package com.zalravo.zczy_hz_minsys.user.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.selectcityv2.SelectCityView;
import com.zalravo.zczy_hz_minsys.R;

import java.util.List;

/**
 * 描述：城市选择
 */
public class UserCityActivity extends AbstractLifecycleActivity<UserCityModel> implements SelectCityView.Listener, View.OnClickListener {

    /**
     * Null until a located city arrives or setBackData creates one.
     */
    ELocationCity mCity;
    private TextView tvOK;
    private SelectCityView orderSelectCityView;
    private View viewSearch;
    private TextView tvLocation;

    /**
     * 开启页面
     */
    public static void start(Activity context, int requestCode) {
        // The caller must match requestCode in its own onActivityResult to read the "City" extra.
        Intent i = new Intent(context, UserCityActivity.class);
        context.startActivityForResult(i, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_city_activity);
        UtilStatus.initStatus(this, -1);
        viewSearch = findViewById(R.id.view_search);
        tvLocation = findViewById(R.id.tvLocation);
        tvOK = findViewById(R.id.tvOK);
        tvOK.setOnClickListener(this);
        viewSearch.setOnClickListener(this);
        orderSelectCityView = findViewById(R.id.order_select_city_view);
        orderSelectCityView.setDestinationShow(false);
        orderSelectCityView.setHistoryShow(false);
        orderSelectCityView.setCommitBtn(false);
        orderSelectCityView.setSelectMode(2);
        orderSelectCityView.setListener(this);
        getViewModel().initData(this);
    }

    @LiveDataMatch()
    public void onAreaCodeByAddressSuccess(ELocationCity city) {
        mCity = city;
        tvOK.setEnabled(true);
        tvLocation.setText(city.getName());
    }

    @Override
    public void onClick(View v) {
        if (v == tvOK) {
            // Refuses to return when nothing was located or every name is empty (getName gives
            // ""). A dialog is shown instead and the screen stays open.
            if (mCity == null || TextUtils.isEmpty(mCity.getName())) {
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage("未定位到当前位置");
                builder.setHideCancel(false);
                showDialog(builder);
                return;
            }
            Intent intent = new Intent();
            // The key "City" is the contract with the caller, and setBackData uses the same key.
            intent.putExtra("City", JsonUtil.toJson(mCity));
            setResult(RESULT_OK, intent);
            finish();
        } else if (v == viewSearch) {
            UserCitySearchActivity.start(this, 1003);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed search is handled. Any other result code leaves this screen open. The
        // search screen always sets an intent with RESULT_OK, so data is present there.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            String extra = data.getStringExtra(UserCitySearchActivity.EXTRA_CHOOSE_LIST);
            // The extra holds the Gson JSON of the ECityAddress built by the search screen.
            ECityAddress eCityAddress = JsonUtil.toJsonObject(extra, ECityAddress.class);
            setBackData(eCityAddress);
        }
    }


    /***
     * 城市选择 完成
     * @param selectCities
     */
    @Override
    public void onChooseComplete(@NonNull List<ECityAddress> selectCities) {
        // An empty selection does nothing, so the screen stays open.
        if (selectCities.isEmpty()) {
            return;
        }
        // Only the first selected address is used.
        setBackData(selectCities.get(0));
    }

    private void setBackData(ECityAddress selectCities) {
        // Creating mCity here lets a pick succeed without a location. Otherwise the located object
        // is updated in place, so any level whose getter returns null keeps its earlier located
        // value.
        if (mCity == null) {
            mCity = new ELocationCity();
        }
        // 选中地址处理
        final ECity startArea = selectCities.getArea();
        if (startArea != null) {
            mCity.setAreaCode(startArea.getAreaCode());
            mCity.setAreaNm(startArea.getAreaName());
        }

        final ECity startCity = selectCities.getCity();
        if (startCity != null) {
            mCity.setCityCode(startCity.getAreaCode());
            mCity.setCityNm(startCity.getAreaName());
        }

        final ECity startPro = selectCities.getPro();
        if (startPro != null) {
            mCity.setProCode(startPro.getAreaCode());
            mCity.setProNm(startPro.getAreaName());
        }

        // Returns the result in the same form as the OK path.
        Intent intent = new Intent();
        intent.putExtra("City", JsonUtil.toJson(mCity));
        setResult(RESULT_OK, intent);
        finish();
    }

}
