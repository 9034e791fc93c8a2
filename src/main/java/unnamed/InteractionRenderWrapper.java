/*
 * Decorator that passes the countdown calls of an interaction ad renderer to the wrapped renderer;
 * every other rendering call is left to NativeAdRenderDecorator, which receives the same object.
 */
package unnamed;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/**
 * 互动式广告渲染，装饰器
 */
public class InteractionRenderWrapper extends NativeAdRenderDecorator implements IInteractionAdRender {

    /**
     * Kept with the IInteractionAdRender type so the countdown methods can be called on it.
     */
    public final IInteractionAdRender render;

    public InteractionRenderWrapper(IInteractionAdRender render) {
        super(render);
        this.render = render;
    }

    @Override
    public TextView getCountdownTV() {
        return render.getCountdownTV();
    }

    @Override
    public void renderCountdownTime(int second) {
        render.renderCountdownTime(second);
    }
}
