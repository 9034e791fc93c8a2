package unnamed;

import android.content.Context;

public class ScannerFactory {

    public static AppScanner create(Context context) {
        return new UsageAppScanner(context);
    }
}
