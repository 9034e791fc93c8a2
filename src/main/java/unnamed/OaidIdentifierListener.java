/*
 * Gets the device OAID through MdidSdkHelper and reports it to an OaidCallback. handleInitResult
 * starts the SDK with this object as its identifier listener and reports four init return codes to
 * onError. OnSupport reports 1008612 when no IdSupplier arrives; otherwise it passes the OAID to
 * onOaidLoaded.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidIdentifierListener implements IIdentifierListener {

    private OaidCallback listener;

    public OaidIdentifierListener(OaidCallback callback) {
        this.listener = callback;
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void handleInitResult(Context context) {
        int errCode = initSdk(context);
        switch (errCode) {
            // Only these four codes produce a callback here. Any other value, such as 1008614,
            // falls to default and waits for OnSupport.
            case 1008611:
            case 1008612:
            case 1008613:
            case 1008615:
                if (listener != null) {
                    listener.onError(errCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            if (listener != null) {
                // This is the same code as one init failure, so the callback cannot tell the two
                // cases apart.
                listener.onError(1008612);
            }
            return;
        }
        String oaid = idSupplier.getOAID(); //获取oaid
        String vaid = idSupplier.getVAID(); //获取vaid
        String aaid = idSupplier.getAAID();  //获取aaid
        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decode("")).append(TextDecoder.decode(isSupport ? "" : "")).append("\n");
        builder.append(TextDecoder.decode("")).append((oaid)).append("\n");
        builder.append(TextDecoder.decode("")).append((vaid)).append("\n");
        builder.append(TextDecoder.decode("")).append((aaid)).append("\n");

        if (listener != null) {
            // Called whatever isSupport is, with exactly what getOAID returned.
            listener.onOaidLoaded(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidLoaded(@NonNull String oaid);
        void onError(int error);
    }
}
