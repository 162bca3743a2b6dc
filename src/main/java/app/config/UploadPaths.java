/*
 * Collects constants for object storage uploads and local files. The app id, region, version code
 * and signature come from ServerConfig, the storage SDK and the app context. The path constants
 * append fixed folder names to FileUtils' base directories. All fields are static finals, computed
 * once when the class is first used.
 */
package app.config;

import android.os.Environment;

import com.tencent.cos.xml.common.Region;
import com.renrotor.longtone.base.AppManager;

import app.util.FileUtils;
import app.common.ResourceUtils;

/**
 * 腾讯对象存储上传路径
 */
public class UploadPaths {

    /**
     * Captured at class load, so changing ServerConfig.environment afterwards does not change
     * appId or versionCode.
     */
    public static final String appId = ServerConfig.getAppId();
    // 所属地域
    public static final String region = Region.AP_Guangzhou.getRegion();
    public static final int versionCode = ServerConfig.getVersionCode();
    /**
     * Runs during class initialization, so it uses whatever AppManager.getContext() returns at
     * that moment.
     */
    public static final String signature = buildSignature();
    // 声网日志目录
    public static final String logDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/agoraLog/";

    public static final String compressPath = FileUtils.uploadBaseUrl + "compress/";
    public static final String verifyPath = FileUtils.uploadBaseUrl + "verify/";
    public static final String headPath = FileUtils.uploadBaseUrl + "head/";
    public static final String coverPath = FileUtils.uploadBaseUrl + "cover/";
    public static final String reportPath = FileUtils.uploadBaseUrl + "report/";
    public static final String codePath = FileUtils.uploadBaseUrl + "code/";
    public static final String videoPath = FileUtils.uploadBaseUrl + "video/";
    public static final String imagePath = FileUtils.uploadBaseUrl + "image/";
    public static final String sharePath = FileUtils.uploadBaseUrl + "share/";
    public static final String audioPath = FileUtils.uploadBaseUrl + "audio/";
    /**
     * Built from rootDir instead of uploadBaseUrl. For example, a rootDir of /sdcard gives
     * /sdcard/DCIM/Camera/.
     */
    public static final String cameraPath = FileUtils.rootDir + "/DCIM/Camera/";

    public static String buildSignature() {
        return ResourceUtils.getSignature(AppManager.getContext());
    }

}
