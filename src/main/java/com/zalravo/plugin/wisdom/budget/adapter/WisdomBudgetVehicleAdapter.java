/*
 * Shows selectable vehicle plates. The selection is held in tempData, a SparseArray keyed by each
 * item's hashCode. convert paints a row blue with the selected background when its key is present,
 * and gray otherwise. selectAll fills or empties the whole map, and setSelect toggles a single
 * row. Both then redraw the list. getTempData gives callers the live map for reading the chosen
 * vehicles.
 */
package com.zalravo.plugin.wisdom.budget.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

public class WisdomBudgetVehicleAdapter extends BaseQuickAdapter<RspBudgetVehilcle, BaseViewHolder> {

    /**
     * Flipped only by selectAll(). setSelect never changes it, so it reflects the last selectAll
     * toggle rather than whether every row is currently selected.
     */
    private boolean selectAll = false;
    /**
     * Keyed by hashCode, so which rows count as the same vehicle depends on RspBudgetVehilcle's
     * hashCode.
     */
    private SparseArray<RspBudgetVehilcle> tempData = new SparseArray<>();

    public WisdomBudgetVehicleAdapter() {
        super(R.layout.wisdom_budget_select_vehicle_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, RspBudgetVehilcle item) {
        RspBudgetVehilcle balanceVehicle = tempData.get(item.hashCode());
        helper.setText(R.id.tvContent, item.getPlateNumber());
        // Not in tempData gives gray text #666666 with the gray background. In tempData gives blue
        // text #3c75ed with the selected background.
        if (balanceVehicle == null) {
            helper.setTextColor(R.id.tvContent, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.rl_content, R.drawable.file_banlance_vehicle_gray);
        } else if (balanceVehicle != null) {
            helper.setTextColor(R.id.tvContent, Color.parseColor("#3c75ed"));
            helper.setBackgroundRes(R.id.rl_content, R.drawable.base_vehicle_selected);
        } else if (balanceVehicle != null && TextUtils.equals(balanceVehicle.getPlateNumber() , "查看更多")) {
            helper.setTextColor(R.id.tvContent, Color.parseColor("#3c75ed"));
            helper.setBackgroundRes(R.id.rl_content, R.drawable.file_banlance_vehicle_blue);
        }
    }

    /**
     * The first call selects every row in mData, and the next call clears them all. Example: with
     * 3 rows, one call leaves tempData with 3 entries and a second call leaves 0.
     */
    public void selectAll() {
        selectAll = !selectAll;
        if (!selectAll) {
            tempData.clear();
        } else {
            // Clearing before refilling drops selections for items that are no longer in mData.
            tempData.clear();
            for (RspBudgetVehilcle bean : mData) {
                tempData.put(bean.hashCode(), bean);
            }
        }
        // Redraws every row, so each convert re-reads tempData.
        notifyDataSetChanged();
    }

    /**
     * 切换指定位置车辆的选中状态
     */
    public void setSelect(int position) {
        if (mData == null) {
            return;
        }
        // position must be a valid index into mData, otherwise List.get throws
        // IndexOutOfBoundsException.
        final RspBudgetVehilcle balanceVehicle = mData.get(position);
        if (tempData == null) {
            return;
        }
        // A present key is removed and an absent one is added, so calling twice on the same row
        // restores its previous state.
        RspBudgetVehilcle tempValue = tempData.get(balanceVehicle.hashCode());
        if (tempValue == null) {
            tempData.put(balanceVehicle.hashCode(), balanceVehicle);
        } else {
            tempData.remove(balanceVehicle.hashCode());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy; changes made by a caller show on the next redraw.
     */
    public SparseArray<RspBudgetVehilcle> getTempData(){
        return tempData;
    }
    public boolean isSelectAll(){
        return selectAll;
    }

}
