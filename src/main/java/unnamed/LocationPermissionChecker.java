/*
 * Reports whether system location can be used, as one of three result codes. checkLocationState
 * first checks a system feature. It then asks the private helper whether either of two providers
 * is available through LocationRequestBuilder. On releases before API 23 it skips both checks and
 * returns success. The two public provider methods query LocationManager directly, and the check
 * does not call them.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 系统定位开关检查
 */
public class LocationPermissionChecker {

   private static final String TAG = "";

   // 检查通过
   public static final int CODE_SUCCESS = 1000;

   // 设备不支持所需的系统特性
   public static final int CODE_FEATURE_UNSUPPORTED = 1111;

   // 系统定位开关没有开
   public static final int CODE_LOCATION_DISABLED = 1112;

   /**
    * 判断系统定位服务是否开启
    *
    * @return 检查结果码
    */
   public static int checkLocationState(@NonNull Context context) {

      // 兼容 API 23 以前版本
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // A missing feature returns before any provider is queried, so only one failure code can
         // come back.
         if (!context.getPackageManager().hasSystemFeature(TextDecoder.decode(""))) {
            Log.d(TAG, TextDecoder.decode(""));
            return CODE_FEATURE_UNSUPPORTED;
         }

         boolean locationEnabled = isLocationAvailable(context);
         if (!locationEnabled) {
            // 设备定位开关没有打开
            Log.d(TAG, TextDecoder.decode(""));
            return CODE_LOCATION_DISABLED;
         }
      }

      Log.d(TAG, TextDecoder.decode(""));
      return CODE_SUCCESS;
   }

   private static boolean isLocationAvailable(@NonNull Context context) {
      LocationManager locationManager = (LocationManager) context.getSystemService(TextDecoder.decode(""));
      // The secondary provider is queried only when the primary one is not available.
      return LocationRequestBuilder.of(locationManager).check(PrimaryProviderCheck.PROVIDER).isAvailable()
              || (LocationRequestBuilder.of(locationManager).check(SecondaryProviderCheck.PROVIDER)).isAvailable();
   }

   /**
    * 系统定位提供者开关是否开启
    */
   public static Boolean isPrimaryProviderEnabled(LocationManager locationManager) {
      return locationManager.isProviderEnabled(TextDecoder.decode(""));
   }

   /**
    * 系统定位提供者开关是否开启
    */
   public static Boolean isSecondaryProviderEnabled(LocationManager locationManager) {
      return locationManager.isProviderEnabled(TextDecoder.decode(""));
   }
}
