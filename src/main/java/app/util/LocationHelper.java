/*
 * Takes a single device location with the Baidu location SDK. For a valid fix it caches the city,
 * stores the coordinates, uploads them to the server and broadcasts the address over EventBus.
 * startLocation builds a new LocationClient with createOption's settings and registers a
 * LocationReceiver, an inner class that reaches back into this instance for locationClient and
 * uploadLocation. The receiver stops the client after its first callback, and a successful upload
 * sets uploaded and stops the client again.
 */
package app.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.model.NameHolder;

import app.manager.CacheHelper;

import app.common.AppLog;

import app.common.RequestParams;

import org.greenrobot.eventbus.EventBus;

import app.http.ResponseCallback;

public class LocationHelper {
    /**
     * Replaced on every startLocation call; stays null until a construction succeeds.
     */
    public LocationClient locationClient = null;
    /**
     * Set to true only after the server confirms an upload, and never reset in this class.
     */
    public boolean uploaded = false;
    private static LocationHelper sInstance;
    public static LocationHelper getInstance() {
        if (sInstance == null) {
            synchronized (LocationHelper.class) {
                if (sInstance == null) {
                    sInstance = new LocationHelper();
                }
            }
        }
        return sInstance;
    }

    public    LocationClientOption createOption(){

        // The settings ask for one accurate fix with an address: high-accuracy mode with GPS on, a
        // scan span of 0, and both address and newest reverse-geocoding data requested.
        LocationClientOption option = new LocationClientOption();

/**
 * 可选，设置是否在stop的时候杀死定位进程
 */
        option.setIgnoreKillProcess(false);

/**
 * 可选，设置是否忽略缓存异常
 */
        option.SetIgnoreCacheException(false);

/**
 * 可选，设置是否需要过滤GPS仿真结果
 */
        option.setEnableSimulateGps(false);

/**
 * 可选，设置WiFi缓存的有效期，单位ms
 */
        option.setWifiCacheTimeOut(5 * 60 * 1000);

/**
 * 可选，设置是否使用gps
 */
        option.setOpenGps(true);

/**
 * 可选，设置定位模式，Hight_Accuracy为高精度
 */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

//可选，设置发起定位请求的间隔，单位ms
        option.setScanSpan(0);

        option.setLocationNotify(true);

//可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

/**
 * 可选，设置是否需要最新版本的地址信息
 */
        option.setNeedNewVersionRgc(true);

        return option;
    }

    public void startLocation()
    {
        // The privacy consent flag is set before any LocationClient is constructed. Construction,
        // option setup and start sit inside the try, so an SDK exception is logged and does not
        // propagate.
        LocationClient.setAgreePrivacy(true);
        // 定位监听
        LocationReceiver locationReceiver = new LocationReceiver();
        try {

            //声明LocationClient类
            locationClient = new LocationClient(AppManager.getInstance());
            locationClient.setLocOption(createOption());
//注册监听函数
            locationClient.registerLocationListener(locationReceiver);
            //启动定位
            locationClient.start();
        }catch (Exception  e){
            e.printStackTrace();
            AppLog.log("定位异常"+e.getMessage());
        }
    }

    public class LocationReceiver  extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                double latitude = bdLocation.getLatitude(); //获取纬度信息
                double longitude = bdLocation.getLongitude(); //获取经度信息
                String city = bdLocation.getCity(); //获取城市信息
                // 经纬度有效时才保存并上传
                if (latitude > 0 && longitude > 0) {
                    // Only a fix with both latitude and longitude greater than zero is stored and
                    // uploaded. A 0.0 on either axis, or any southern or western coordinate such
                    // as -33.9, is skipped. The address is logged and the client stopped in either
                    // case.
                    CacheHelper.setAddress(city);
                    // 坐标上传到后台
                    uploadLocation(latitude, longitude);
                    // Coordinates are saved as decimal strings; for example, 31.2304 becomes
                    // "31.2304".
                    AppPrefs.saveCodeLocation(AppManager.getInstance(), String.valueOf(latitude), String.valueOf(longitude));
                    AppPrefs.saveCity(AppManager.getInstance(), bdLocation.getCity());
                    // Subscribers receive the full address string wrapped in a NameHolder.
                    EventBus.getDefault().post(new NameHolder(bdLocation.getAddrStr()));
                }
                AppLog.log("city=" + bdLocation.getAddrStr());
            }else{
                AppLog.log("定位失败");
            }
            // Stopping here ends the request after its first callback, whatever the result.
            locationClient.stop();
        }
    }
    /**
     * 上传坐标信息
     */
    public void uploadLocation(double lat, double lng) {
        // Latitude and longitude go to the server with the current user's t_id, encoded into one
        // param field.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("lat", lat);
        params.put("lng", lng);
        AppLog.log("lat=" + lat+"lng"+lng);
        OkHttpUtils.post()
                .url(ApiUrls.UPLOAD_COORDINATE)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            // Only status 1 counts as success; any other status leaves uploaded
                            // unchanged and the client as it was.
                            if (response.m_istatus == 1) {
                                // 上传成功后停止定位
                                uploaded = true;
                                // The null check covers a helper whose client was never created.
                                if (locationClient != null) {
                                    locationClient.stop();
                                }
                                AppLog.log("上传坐标成功,定位服务已关闭");
                            }
                        }
                    }
                });
    }

}
