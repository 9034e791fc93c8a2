/*
 * Extends an image decoder so that a request URL can name a built-in icon instead of an image to
 * load. decode tries system-icon URIs first, mapping six known keys to bundled mipmaps and any
 * other key to AppContext.getSystemIcon, then resource-icon URIs through
 * AppContext.getResourceIcon, and falls back to the parent decoder only when both give null. Both
 * helpers need the context from the constructor and return null for a missing context, request,
 * url or key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorvaria.cleaner.R;

import java.io.IOException;

public class StatusIconDecoder extends ExifAwareImageDecoder {
  public final static String iconKeyBase = TextDecoder.decode("");

  /**
   * Each key below is compared with equals against the key parsed from a system-icon URI, so it
   * must match that key exactly.
   */
  public final static String wifiIconKey = TextDecoder.decode("");

  public final static String bluetoothIconKey = TextDecoder.decode("");

  public final static String callingIconKey = TextDecoder.decode("");

  public final static String dataIconKey = TextDecoder.decode("");


  public final static String settingIconKey = TextDecoder.decode("");

  public final static String installIconKey = TextDecoder.decode("");


  private Context context;

  /**
   * debugLogging goes straight to the parent; with a null context both icon helpers return null,
   * so every request reaches the parent decoder.
   */
  public StatusIconDecoder(boolean debugLogging, Context context) {
    super(debugLogging);
    this.context = context;
  }

  private Bitmap loadResourceBitmap(DecodeRequest decodeRequest) {
    if (context == null || decodeRequest == null) return null;
    String url = decodeRequest.getUrl();
    // A url that is not a resource-icon URI returns null, so decode moves on to the parent
    // decoder.
    if (null != url && !TextUtils.isEmpty(url) && IconUris.isResourceIconUri(url)) {
      String key = IconUris.getResourceIconKey(url);
      if (null != key && !TextUtils.isEmpty(key)) {
        return BitmapConverter.toBitmap(AppContext.getResourceIcon(context,key));
      }
    }
    return null;
  }

  private Bitmap loadSystemIcon(DecodeRequest decodeRequest) {
    if (context == null || decodeRequest == null) return null;
    String url = decodeRequest.getUrl();
    if (null != url && !TextUtils.isEmpty(url) && IconUris.isSystemIconUri(url)) {
      String key = IconUris.getSystemIconKey(url);
      if (null != key && !TextUtils.isEmpty(key)) {
        // These keys are checked before the generic lookup, so a bundled mipmap wins even when
        // AppContext.getSystemIcon could also supply that key.
        if (key.equals(wifiIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_wifi);
        }

        if (key.equals(callingIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_calling);
        }

        if (key.equals(dataIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_data);
        }

        if (key.equals(bluetoothIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bluetooth);
        }

        if (key.equals(settingIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_setting);
        }

        if (key.equals(installIconKey)) {
          return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_install);
        }

        return BitmapConverter.toBitmap(AppContext.getSystemIcon(context,key));
      }
    }
    return null;
  }

  // Built-in icons first, then resource icons, then the default decoder
  @Override
  public Bitmap decode(DecodeRequest decodeRequest) throws IOException {
    Bitmap iconBitmap = loadSystemIcon(decodeRequest);

    if (iconBitmap == null) {
      iconBitmap = loadResourceBitmap(decodeRequest);
    }

    if (iconBitmap == null) {
      // The parent decoder runs only when neither icon path produced a bitmap, and it is the only
      // step here that can throw the declared IOException.
      iconBitmap = super.decode(decodeRequest);
    }

    return iconBitmap;
  }
}
