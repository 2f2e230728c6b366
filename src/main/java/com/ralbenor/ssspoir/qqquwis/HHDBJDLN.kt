/*
 * Fills a battery details screen from two LiveData streams of an activity-scoped HHDBJDRR. The
 * connect stream sets isConnected and the charging label. The change stream sets percent, health,
 * voltage, temperature and current. Each observer reads the field the other one writes, so the
 * prefix shown depends on which event arrived last.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDQL
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import com.beldatec.wahskd.HHDBJDRR
import kotlinx.android.synthetic.main.zh_activity_battery_healthy.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource

//手机电池信息界面0
class HHDBJDLN : HHDBJDPC() {

    /**
     * Starts at -1. Each change event is compared against it, so an event that repeats the same
     * percent skips the whole update.
     */
    private var percent = -1
    /**
     * Written only by the connect observer and read by the change observer to choose the charging
     * or discharging prefix. It stays false until the first connect event.
     */
    private var isConnected = false
    override fun setLayoutId(): Int = R.layout.zh_activity_battery_healthy
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_top))

        HHDBJDPP.darkMode(this)

        // ViewModelProviders.of(this) ties the HHDBJDRR instance to this activity, so it outlives
        // configuration changes and both observers below share it.
        val model = ViewModelProviders.of(this)
            .get(HHDBJDRR::class.java)

        // Shows the percent last stored by the change observer, which also writes the label when the
        // percent changes.
        model.batteryConnectEventMutableLiveData.observe(this, Observer {
            isConnected = it.isConnected
            if (isConnected) {
                tv_percent.text = "正在充电：$percent%"
                tv_charging_way.text = "充电中"
            } else {
                tv_percent.text = "正在放电：$percent%"
                tv_charging_way.text = "放电中"
            }
        })

        model.batteryChangeEventMutableLiveData.observe(this, Observer {

            // Voltage, temperature, current and health are refreshed only inside this check, so an
            // event that changes them but keeps the same percent leaves them on screen unchanged.
            if (percent != it.percent) {

                percent = it.percent
                // For example, isConnected true and percent 80 gives 正在充电：80%.
                tv_percent.text = (if (isConnected) "正在充电：" else "正在放电：") + "$percent%"

                // Only GOOD (2) and COLD (7) get the good background and icon. Any other value,
                // including unexpected ones, shows the poor state.
                when (it.batteryHealth) {
                    BatteryManager.BATTERY_HEALTH_GOOD -> {
                        tv_health.text = "优秀"
                        tv_healthy_state.text = "优秀"
                        ll_health.backgroundResource = R.mipmap.bg_health_good
                        iv_healthy.imageResource = R.mipmap.iv_battery_healthy_zan
                    }
                    BatteryManager.BATTERY_HEALTH_COLD -> {
                        tv_health.text = "良好"
                        tv_healthy_state.text = "良好"
                        ll_health.backgroundResource = R.mipmap.bg_health_good
                        iv_healthy.imageResource = R.mipmap.iv_battery_healthy_zan
                    }
                    else -> {
                        tv_health.text = "较差"
                        tv_healthy_state.text = "较差"
                        ll_health.backgroundResource = R.drawable.bg_health_bad
                        iv_healthy.imageResource = R.mipmap.iv_battery_healthy_zan_red
                    }
                }

                // The count is read from HHDBJDQL under open_power_charging_count, not from the
                // event.
                tv_charging_count.text = "${HHDBJDQL.getInt("open_power_charging_count")}次"
                tv_voltage.text = it.batteryVoltage
                tv_temp.text = "${it.batteryTem}°C"
                val mBatteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // CURRENT_NOW is in microamperes and its sign shows direction. Long division
                    // then abs gives mA, so -1234567 becomes -1234 and shows 1234mA. Below
                    // Lollipop the label keeps its layout value.
                    val num = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                    tv_electricity.text = "${Math.abs(num / 1000)}mA"
                }
            }

        })

        loadGGNative(fl_a_conta)

        iv_back.setOnClickListener { finish() }

    }


}
