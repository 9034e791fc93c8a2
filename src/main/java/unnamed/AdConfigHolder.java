/*
 * Holds one ConfigBean as a typed item through BaseItem, with TYPE_DEFAULT as its only named type
 * value.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;

public class AdConfigHolder extends BaseItem<ConfigBean> {

    public static final int TYPE_DEFAULT = 1;

    public AdConfigHolder() {
    }

    public AdConfigHolder(int type) {
        super(type);
    }

    public AdConfigHolder(int type, ConfigBean data) {
        super(type, data);
    }
}
