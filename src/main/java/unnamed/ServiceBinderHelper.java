/*
 * Builds a PendingIntent that targets a service and reads the binder held inside it through
 * reflection. getServiceBinder is reached through the shared INSTANCE and returns null on any
 * failure instead of throwing.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceBinderHelper {
   @NotNull
   public static ServiceBinderHelper INSTANCE = new ServiceBinderHelper();

   @Nullable
   public final IBinder getServiceBinder(@NotNull Context context, @NotNull Intent intent) {
      try {
         PendingIntent pendingIntent;
         // PendingIntent.getForegroundService exists only from API level 26, so older releases use
         // getService. The request code and flags are 0 in both branches.
         if (Build.VERSION.SDK_INT >= 26) {
            // PushAutoTrackHelper is called with the same arguments before and after each
            // PendingIntent is created.
            PushAutoTrackHelper.hookIntentGetForegroundService(context, 0, intent, 0);
            pendingIntent = PendingIntent.getForegroundService(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetForegroundService(pendingIntent, context, 0, intent, 0);
         } else {
            PushAutoTrackHelper.hookIntentGetService(context, 0, intent, 0);
            pendingIntent = PendingIntent.getService(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, context, 0, intent, 0);
         }

         // The binder of the pending intent is read from its hidden "mTarget" field.
         Field field = pendingIntent.getClass().getDeclaredField("mTarget");
         // setAccessible is needed because the field is not public. If the field is missing or
         // access is refused, the exception is caught below.
         field.setAccessible(true);
         Object iim = field.get(pendingIntent);
         // Any value that is not an IInterface yields null.
         return iim instanceof IInterface ? ((IInterface) iim).asBinder() : null;
      } catch (Throwable e) {
         // Catching Throwable turns every failure, including reflection errors, into a null
         // result.
         return null;
      }
   }
}
