/*
 * Combines two string option grids, childType and childLength, and remembers one choice from each.
 * A tap in a grid toggles mSelectType or mSelectLength between the tapped value and the "不限"
 * sentinel. The confirm button hands both values to listener with the sentinel turned into an
 * empty string. setSelectData does the reverse mapping before pushing the values back to the grids
 * as highlights, and setData only supplies the options.
 */
package com.zalravo.comm.widget.selectvehicle

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zalravo.comm.widget.R

class SelectVehicleView : ConstraintLayout, View.OnClickListener {

    private var listener : Listener? = null
    /**
     * Resolved on first use, which happens in initContentView after the layout has been inflated.
     */
    private val childType: SelectVehicleChildView<String> by lazy { findViewById<SelectVehicleChildView<String>>(R.id.view_child_type) }
    private val childLength: SelectVehicleChildView<String> by lazy { findViewById<SelectVehicleChildView<String>>(R.id.view_child_length) }

    var mSelectType = "不限"
    var mSelectLength = "不限"
    private var mVehicleTypeData : List<String> = ArrayList()
    private var mVehicleLengthData : List<String> = ArrayList()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_sure) {
             // For example, type "不限" and length "4.2" are reported as ("", "4.2").
             listener?.onSelectData(if (mSelectType == "不限") "" else mSelectType, if (mSelectLength == "不限") "" else mSelectLength)
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.base_select_vehicle_view, this)
        initContentView()
        initData()
    }

    private fun initContentView() {

        findViewById<TextView>(R.id.btn_sure).setOnClickListener(this)

        childType.setTitle("车型选择")
        childType.listener = (object :SelectVehicleChildView.Listener<String>{
            override fun onSelectItem(item: String) {
                // Tapping the same item twice returns the value to "不限", matching the grid
                // clearing its own highlight.
                mSelectType = if (mSelectType == item) "不限" else item
            }
        })
        childLength.setTitle("车长选择(米)")
        childLength.listener = (object :SelectVehicleChildView.Listener<String>{
            override fun onSelectItem(item: String) {
                mSelectLength = if (mSelectLength == item) "不限" else item
            }
        })
    }

    private fun initData() {
        childType.setSelectItem(mSelectType)
        childLength.setSelectItem(mSelectLength)
    }

    fun setSelectData(selectType: String?, selectLength: String?){
        // Null or empty maps to "不限"; the value is not checked against the current option lists.
        mSelectType = if (selectType != null && selectType.isNotEmpty()) selectType else "不限"
        mSelectLength = if (selectLength != null && selectLength.isNotEmpty()) selectLength else "不限"
        initData()
    }

    /**
     * A null list leaves that grid's options untouched, while an empty list clears them; the
     * current selections are kept in both cases.
     */
    fun setData(vehicleTypeData: List<String>?, vehicleLengthData: List<String>?){
        if (vehicleTypeData != null){
            mVehicleTypeData = vehicleTypeData
            childType.setNewData(mVehicleTypeData)
        }
        if (vehicleLengthData != null){
            mVehicleLengthData = vehicleLengthData
            childLength.setNewData(mVehicleLengthData)
        }
    }

    interface Listener{
        fun onSelectData(selectType: String, selectLength: String);
    }
}
