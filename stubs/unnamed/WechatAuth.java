// Stand-in for the WeChat login SDK's callback page (sign-in is not rebuilt here): it closes at once.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class WechatAuth extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
