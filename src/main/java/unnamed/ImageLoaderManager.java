/*
 * Lazily created singleton that hands out ImageEngine instances for loading images. The
 * constructor reads a stored engine key, defaulting to "glide", and both branches create a
 * GlideImageEngine as the default engine.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.lorvaria.base.CommonApp;

/**
 * 图片加载引擎管理器
 */
public class ImageLoaderManager {
    public interface EngineType {
        String GLIDE = "glide";
    }

    private static ImageLoaderManager INSTANCE;

    private ImageEngine defaultEngine;
    private ImageEngine cachedEngine;

    private ImageLoaderManager() {
        String engineType = AppStateUtils.getStringOrDefault(CommonApp.getInstance().getImageEngineKey(), "glide");
        if (EngineType.GLIDE.equals(engineType)) {
            defaultEngine = new GlideImageEngine();
        } else {
            defaultEngine = new GlideImageEngine();
        }
    }

    public static ImageLoaderManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageLoaderManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageLoaderManager();
                }
            }
        }

        return INSTANCE;
    }

    public void clearDiskCache2(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public ImageEngine getDefaultEngine() {
        return defaultEngine;
    }

    public ImageEngine getEngine(String type) {
        if (EngineType.GLIDE.equals(type)) {
            // Glide requests reuse one engine built on first request, separate from defaultEngine;
            // any other type, including null, gets defaultEngine.
            if (cachedEngine == null) {
                cachedEngine = new GlideImageEngine();
            }
            return cachedEngine;

        } else {
            return defaultEngine;
        }
    }

}
