/*
 * Renders the back ad by giving AdRenderer the include_back_ad container layout.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvaria.cleaner.R;

public class BackAdRender extends AdRenderer {

    public BackAdRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.include_back_ad;
    }
}
