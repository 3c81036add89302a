/*
 * Shows a full-width dropdown with a province list and a city list, each in a RecyclerView. The
 * caller registers an OnPopWindowClickListener, fills provinces with setProvinceData and, after a
 * province is reported through selectProvince, supplies that province's cities with setCityData.
 * Tapping a province highlights it and reports it; tapping a city reports it and closes the popup.
 */
package com.zalravo.zczy_hz_minsys.order.transport.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalravo.comm.data.entity.ECity;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.adapter.CityAdapter;
import com.zalravo.zczy_hz_minsys.order.transport.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomPopupWindow extends PopupWindow {

    private Activity mContext;
    private View mMenuView;
    private RecyclerView proviceRecyclerview, cityRecyclerview;
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;
    private OnPopWindowClickListener listener;
    private List<ECity> mProvinceList = new ArrayList<>();

    public CustomPopupWindow(Activity context) {
        super();
        // The views and adapters are built here in the constructor, so setProvinceData and
        // setCityData can be called right after construction.
        initView(context);
    }

    /**
     * 监听类
     */
    public interface OnPopWindowClickListener {
        void selectProvince(ECity province);

        void selectCity(ECity city);
    }

    public void show(View rootView) {
        showAsDropDown(rootView);
    }

    /**
     * * 外部调用的方法传入监听，调取该类的类调用该方法设置的接口内的方法，并且也继承了该类的监听的方法
     *
     * @param listener
     */
    public void setCustomPopWindowsListener(OnPopWindowClickListener listener) {
        this.listener = listener;
    }

    private void initView(Activity context) {
        // Must run first, because setContentView below uses the mMenuView it inflates.
        initViewInputPsw(context);
        // 设置pop视图
        this.setContentView(mMenuView);
        //设置pop显示的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        this.setFocusable(true);
        // An ARGB colour: black with alpha 0xb0, a dim translucent backdrop behind the lists.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    // 加载省份、城市列表视图
    private void initViewInputPsw(Activity context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from setWidth and setHeight rather
        // than layout params.
        mMenuView = inflater.inflate(R.layout.city_popwindow, null);

        proviceRecyclerview = (RecyclerView) mMenuView.findViewById(R.id.provice_recyclerview);
        cityRecyclerview = mMenuView.findViewById(R.id.city_recyclerview);

        proviceRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        cityRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        provinceAdapter = new ProvinceAdapter(mContext);
        proviceRecyclerview.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter();
        cityRecyclerview.setAdapter(cityAdapter);

        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The highlight moves even when no listener is set; only the callback is skipped.
            provinceAdapter.setSelection(position);
            if (listener != null) {
                listener.selectProvince((ECity) adapter.getItem(position));
            }
        });

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With no listener, a city tap does nothing at all, not even dismissing the popup.
            if (listener != null) {
                listener.selectCity((ECity) adapter.getItem(position));
                dismiss();
            }
        });

    }

    public void setProvinceData(List<ECity> provinceList) {
        this.mProvinceList = provinceList;
        // setNewData replaces the province rows with the given list.
        provinceAdapter.setNewData(provinceList);
    }

    public void setCityData(List<ECity> cityList) {
        // Replaces any cities shown before, so cities from the previous province do not remain.
        cityAdapter.setNewData(cityList);
    }
}
