/*
 * Keeps the shared location in Constant current using the AMap location client. The constructor
 * asks for continuous, high-accuracy, GPS-first fixes every 3000 ms, with address lookup and
 * sensors on and mock locations and caching off, and registers itself as the listener. onLocation
 * starts updates and onDestroy stops them. Each successful fix is stored through
 * Constant.setLocation and counted in Constant.locationNumber.
 */
package loaction;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import util.Constant;

public class MapLocation implements AMapLocationListener {

	/**
	 * Static, so all instances share one client: constructing another MapLocation replaces it, and
	 * onDestroy on any instance stops the latest one.
	 */
	private static AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;
	private Intent alarmIntent = null;
	private PendingIntent alarmPi = null;
	private AlarmManager alarm = null;
	private Context context;
	/**
	 * Starts location updates whenever a LOCATION broadcast arrives; it only hears them once
	 * alarmManager has registered it.
	 */
	private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("LOCATION")) {
				onLocation();
			}
		}
	};

	public MapLocation(Context context) {
		this.context = context;
		mlocationClient = new AMapLocationClient(context);
		mLocationOption = new AMapLocationClientOption();
		// 设置定位监听
		mlocationClient.setLocationListener(this);
		// 设置为高精度定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否优先返回GPS定位结果
		mLocationOption.setGpsFirst(true);
		// 设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		mLocationOption.setSensorEnable(true);
		// 设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		// 设置是否允许模拟位置，不允许模拟位置
		mLocationOption.setMockEnable(false);
		// 设置是否使用定位缓存
		mLocationOption.setLocationCacheEnable(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(3000);
		// 给定位客户端对象设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
	}

	
	@SuppressWarnings("unused")
	private void alarmManager() {
		alarmIntent = new Intent();
		alarmIntent.setAction("LOCATION");
		alarmPi = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
		alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LOCATION");
		context.registerReceiver(alarmReceiver, intentFilter);
		if (alarm != null) {
			// The first broadcast fires 2000 ms after now, then one every 5000 ms of elapsed real
			// time, waking the device, and each one reaches alarmReceiver and so onLocation.
			alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 2000, 5000, alarmPi);
		}
	}

	/**
	 * 销毁定位
	 */
	public void onDestroy() {
		// Stops updates but keeps the client, so onLocation can start it again.
		mlocationClient.stopLocation();
	}

	/**
	 * 设置定位
	 */
	public void onLocation() {
		if (mlocationClient != null) {
			mlocationClient.startLocation();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// Failed fixes leave the last good location in Constant untouched.
			if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				Constant.setLocation(aMapLocation);
				Constant.locationNumber++;
			}
		}
	}

	/**
	 * Sends the error code under Constant.TYPE_LOCATION in an action.none.location broadcast.
	 */
	@SuppressWarnings("unused")
	private void onBroadcastLocation(int ErrorCode) {
		Intent intent = new Intent();
		intent.setAction("action.none.location");
		intent.putExtra(Constant.TYPE_LOCATION, ErrorCode);
		context.sendBroadcast(intent);
	}

	@SuppressWarnings("unused")
	private void locationShow(AMapLocation aMapLocation) {
		StringBuffer sb = new StringBuffer();
		if (aMapLocation.getProvider().equalsIgnoreCase("gps")) {
			sb.append("GPS提供\n");
		} else {
			sb.append("数据提供\n");
		}
		sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
		sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
		sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
		sb.append("\n");
		sb.append("省            : " + aMapLocation.getProvince() + "\n");
		sb.append("市            : " + aMapLocation.getCity() + "\n");
		sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
	}
}
