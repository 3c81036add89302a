/*
 * Lets the user pick one or more area addresses, either from a three-level city selector or from
 * the device's current location, and returns the choice to the caller as a JSON array in the
 * result intent. The start helpers serialize any preselected addresses into an extra. initData
 * restores that preselection, asks the view model for the city list (which queryCityListSuccess
 * passes to the selector), and then either waits for GPS to be switched on or requests permission
 * and starts locating. The location listener, attached in bindView through initLocation, turns a
 * fix into addressLocal, and the use-local button returns it. Callers read the selection back with
 * obtainResult.
 */
package com.zalravo.zczy_hz_minsys.deliver.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.selectcityv2.SelectCityViewPath3Choose
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.model.DeliverChooseAreaModel

class DeliverChooseAreaActivity : BaseActivity<DeliverChooseAreaModel>() {

    companion object {

        /** 标题 */
        private const val EXTRA_TITLE_STRING = "extra_title_string"

        private const val EXTRA_SELECT_DATA = "extra_select_data"

        private const val EXTRA_CHOOSE_LIST = "extra_choose_list"

        private const val EXTRA_IS_MULTIPLE = "extra_is_multiple"

        @JvmStatic
        fun start(fragment: Fragment, title: String, data: ECityAddress, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverChooseAreaActivity::class.java)
            intent.putExtra(EXTRA_TITLE_STRING, title)
            val arrayList = ArrayList<ECityAddress>()
            arrayList.add(data)
            intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(arrayList))
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, title: String, requestCode: Int, data: List<ECityAddress> = emptyList(), isMultiple: Boolean = false) {
            val intent = Intent(activity, DeliverChooseAreaActivity::class.java)
            intent.putExtra(EXTRA_TITLE_STRING, title)
            intent.putExtra(EXTRA_IS_MULTIPLE, isMultiple)
            intent.putExtra(EXTRA_SELECT_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtainResult(intent: Intent?): List<ECityAddress> {
            // Returns an empty list whenever toJsonArray yields null, so callers never get null
            // back.
            return JsonUtil.toJsonArray(intent?.getStringExtra(EXTRA_CHOOSE_LIST), ECityAddress::class.java) ?: emptyList()
        }
    }

    /**
     * Created lazily, on first use, from the application context rather than the activity.
     */
    private val mLocationClient: AMapLocationClient by lazy { AMapLocationClient(applicationContext) }

    private val mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            UtilLog.e(DeliverChooseAreaActivity::class.java.simpleName, "AMapLocationListener")
            // Stopping on the first callback makes each startLocation a one-shot request that
            // delivers a single fix.
            mLocationClient.stopLocation()
            // Ends the loading indicator that startLocation showed.
            hideLoading()
            // A null location gives no message or dialog; the loading indicator is only hidden.
            if (null != amapLocation) {
                if (amapLocation.errorCode == 0) {
                    // 定位成功回调信息，设置相关消息
                    val s = StringBuilder()
                    val adderss = ECityAddress()
                    val province = amapLocation.province
                    run {
                        if (!TextUtils.isEmpty(province)) {
                            s.append(province)
                            val city = ECity()
                            city.areaName = province
                            adderss.pro = city
                        }
                    }
                    val city = amapLocation.city
                    run {
                        // The city is skipped when it equals the province. For example, province
                        // "P", city "P" and district "D" give the text "PD" and leave adderss.city
                        // unset.
                        if (!TextUtils.isEmpty(city) && city != province) {
                            s.append(city)
                            val ecity = ECity()
                            ecity.areaName = city
                            adderss.city = ecity
                        }
                    }
                    val area = amapLocation.district
                    run {
                        if (!TextUtils.isEmpty(area)) {
                            s.append(area)
                            val ecity = ECity()
                            ecity.areaName = area
                            // Only the district gets a code (adCode); the province and city
                            // entries carry names alone.
                            ecity.areaCode = amapLocation.adCode
                            adderss.area = ecity
                        }
                    }
                    // An empty s means no address part was present, so a successful fix with no
                    // names is treated as a failure.
                    if (TextUtils.isEmpty(s)) {
                        localFail()
                        findViewById<TextView>(R.id.btn_use_local).visibility = View.GONE
                    } else {
                        addressLocal = adderss
                        findViewById<TextView>(R.id.tv_local).text = "当前定位：$s"
                        findViewById<TextView>(R.id.btn_use_local).visibility = View.VISIBLE
                    }
                } else {
                    localFail()
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    UtilLog.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo)
                }
            }
        }
    }

    private var addressLocal: ECityAddress? = null

    override fun getLayout(): Int {
        return R.layout.deliver_choose_area_activity
    }

    override fun bindView(bundle: Bundle?) {
        val title = intent.getStringExtra(EXTRA_TITLE_STRING)
        if (!TextUtils.isEmpty(title)) {
            findViewById<AppToolber>(R.id.appToolber).setTitle(title)
            // Button text comes from the title: "请选择收货地" becomes "选为收货地", and a title without that
            // prefix, such as "收货地", also becomes "选为收货地".
            val localBtnText = if (title.startsWith("请选择")) title.replace("请选择", "选为") else ("选为$title")
            findViewById<TextView>(R.id.btn_use_local).text = localBtnText
        }

        bindClickEvent(findViewById<TextView>(R.id.tv_local))
        bindClickEvent(findViewById<TextView>(R.id.btn_use_local))
        // Stays hidden until a location fix yields an address.
        findViewById<TextView>(R.id.btn_use_local).setVisible(false)

        findViewById<SelectCityViewPath3Choose>(R.id.order_select_city_view).setMultiple(intent.getBooleanExtra(EXTRA_IS_MULTIPLE, false))
        findViewById<SelectCityViewPath3Choose>(R.id.order_select_city_view).setDetailedAddress(true)
        findViewById<SelectCityViewPath3Choose>(R.id.order_select_city_view).setListener(object : SelectCityViewPath3Choose.Listener {
            override fun onClickCity(selectCities: MutableList<ECityAddress>) {
                // Reuses the launching intent as the result, so the result carries the original
                // extras as well as the chosen list.
                val intent = intent
                intent.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(selectCities))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        // Attaches the listener here so that any later startLocation reports back to
        // mLocationListener.
        initLocation()
    }

    /**
     * True while initData found GPS off; onRestart checks it to resume locating after the user
     * comes back.
     */
    private var mWaitGps = false

    override fun initData() {
        // A missing or empty extra is skipped, and a parse that returns null leaves the selector
        // without a preselection.
        intent.getStringExtra(EXTRA_SELECT_DATA)?.takeIf { it.isNotEmpty() }?.let {
            val selectList = JsonUtil.toJsonArray(it, ECityAddress::class.java)
            selectList?.let {
                findViewById<SelectCityViewPath3Choose>(R.id.order_select_city_view).setSelectList(it)
            }
        }
        // The city list is delivered to queryCityListSuccess, which fills the selector.
        viewModel?.queryCityList()
        if (!LocationUtil.isOpenGPS(this)) {
            mWaitGps = true
            showOPenGPS(this)
            // Locating is postponed; onRestart starts it once GPS is on.
            return
        }
        requestLocation()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the activity returns from being stopped, for example from the
        // settings screen; it acts only if a wait is pending and GPS is now enabled.
        if (mWaitGps && LocationUtil.isOpenGPS(this)) {
            mWaitGps = false
            requestLocation()
        }
    }

    private fun requestLocation() {
        // startLocation runs only in the granted callback; no other callback is overridden here.
        PermissionUtil.location(this, object : PermissionCallBack() {
            override fun onHasPermission() {
                startLocation()
            }
        })
    }

    private fun showOPenGPS(activity: Activity) {
        val dialog = DialogBuilder()
        dialog.setMessage(
                "定位功能未打开,会影响到APP的功能使用.请到【设置】>【定位】中打开开关")
        // With cancel hidden, the dialog's only button opens the GPS settings.
        dialog.setHideCancel(true)
        dialog.setOKText("去设置")
        dialog.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                dialogInterface.dismiss()
                LocationUtil.openGPS(activity)
            }
        })
        showDialog(dialog)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.tv_local -> {
                // Tapping the label retries only while there is no address; after a successful fix
                // the tap does nothing.
                if (addressLocal == null) {
                    startLocation()
                }
            }
            R.id.btn_use_local -> {
                if (addressLocal == null) {
                    return
                }
                val intent = intent
                // Sends a one-element list so obtainResult parses the same array shape as a
                // selector result.
                intent.putExtra(EXTRA_CHOOSE_LIST, JsonUtil.toJson(listOf(addressLocal)))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initLocation() {
        mLocationClient.setLocationListener(mLocationListener)
    }

    private fun localFail() {
        findViewById<TextView>(R.id.tv_local).text = "定位失败，点击重试"
        findViewById<TextView>(R.id.btn_use_local).visibility = View.GONE
        // Clearing the stored address keeps the use-local button guard and the label tap
        // consistent with the failed state.
        addressLocal = null
        showDialog(DialogBuilder().setMessage("定位失败，请重试")
                .setGravity(Gravity.CENTER)
                .setOKTextColor("重试", R.color.text_blue)
                .setHideCancel(true)
                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        // Retrying goes straight to startLocation without checking GPS or
                        // permission again.
                        startLocation()
                    }

                }))
    }

    private fun startLocation() {
        UtilLog.e(DeliverChooseAreaActivity::class.java.simpleName, "startLocation")
        // The loading indicator stays up until the listener hides it.
        showLoading(true)
        mLocationClient.startLocation()
    }

    @LiveDataMatch
    fun queryCityListSuccess(eCities: List<ECity>) {
        // Copies into a new ArrayList so the selector receives its own list instead of the one
        // passed in.
        val list = ArrayList(eCities)
        findViewById<SelectCityViewPath3Choose>(R.id.order_select_city_view).setOriginalData(list)
    }

}
