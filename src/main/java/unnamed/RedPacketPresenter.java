/*
 * Drives a red-packet progress view from the BaoQuGameManager's shared ratio and its server
 * responses. Construction loads a cached or fetched response into update, which sets the
 * availability flag, the counts, and the view's enable state, status and progress. onResume runs a
 * five-second animator that adds up to 20 points to the model's ratio, and reaching 100 triggers
 * onPause, which fetches fresh data and resets the ratio. onStop claims a packet when any are
 * claimable and shows a winning dialog; destroy detaches the view so late callbacks only touch the
 * model.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

public class RedPacketPresenter implements LifecycleCallbacks {

	/**
	 * 动画时长，毫秒
	 */
	public static final int ANIMATION_DURATION = 5000;

	/**
	 * Nulled by destroy; every use checks for null so responses arriving afterwards leave the
	 * released view alone.
	 */
	private SceneAdView view;
	private BaoQuGameManager model;

	private final Context context;
	private ValueAnimator progressAnimator;
	private boolean animating;
	/**
	 * Animated value at the previous frame; each frame adds only the difference to the model's
	 * ratio, so progress accumulates in the model across animation runs.
	 */
	private float lastProgress;

	/**
	 * 是否开启红包功能
	 */
	private boolean enabled;
	/**
	 * 可获得红包的数量
	 */
	private int obtainableCount;

	/**
	 * 可领取红包的数量
	 */
	private int enableCount;
	/**
	 * Blocks overlapping claim requests; both callbacks clear it.
	 */
	private boolean claiming;
	/**
	 * Blocks overlapping refresh requests; both callbacks clear it.
	 */
	private boolean requesting;

	public RedPacketPresenter(SceneAdView view) {
		this.view = view;
		model = BaoQuGameManager.getInstance();
		context = SceneAdSdk.getApplication();
		onCreate();
	}

	private void onProgressUpdate(ValueAnimator animation) {
		// step 1 更新动画进度
		float progress = (float) animation.getAnimatedValue();
		// Example: with the model at 90 and the animator moving from 5 to 7, the ratio becomes 92.
		final float increase = progress - lastProgress;
		final float oldRatio = model.getRatio();
		float ratio = oldRatio + increase;
		if (view != null) {
			view.setProgress(ratio);
		}
		lastProgress = progress;

		// step 2 如果已经到了100%，停掉动画，触发onPause。
		if (ratio >= 100) {
			progressAnimator.cancel();
			// 请求服务数据
			onPause();
			ratio = 100;
		}

		// step 3 更新进度
		model.setRatio(ratio);
	}

	private void showWinningDialog(BaoQuGameResponse response) {
		final int coin = response.getRedPacketCoin();
		final int multiple = response.getRedPacketMultiple();
		final GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
		bean.setReward(coin);
		bean.setIsShowDoubleBtn(1);
		bean.setPosition(TextDecoder.decode(""));
		bean.setIsShowMoreBtn(1);
		bean.setStartFrom(TextDecoder.decode(""));
		bean.setCoinFrom(TextDecoder.decode(""));
		bean.setMoreBtnJumpType(-1);
		bean.setMultiple(String.valueOf(multiple));
		bean.setMoreBtnText(TextDecoder.decode(""));

		// The tracked amount is coin times multiple, for example 50 coins at multiple 3 gives 150.
		EventTracker2.track(new RedPacketRecord(response.getRedPacketBusinessId(), response.getRedPacketId(), coin * multiple));
		SceneAdSdk.showGeneralWinningDialog(bean, view != null ? view.getAdPath() : null);
	}

	private boolean isRedPacketAvailable(BaoQuGameResponse response) {
		// A null response, a closed switch, or zero for both counts makes the feature unavailable.
		return response != null && response.isRedPacketSwitch()
				&& (response.getEnableRedPacketCount() > 0 || response.getObtainableRedPacketCount() > 0);
	}

	private void update(BaoQuGameResponse response) {
		enabled = isRedPacketAvailable(response);
		obtainableCount = response.getObtainableRedPacketCount();
		enableCount = response.getEnableRedPacketCount();
		if (view != null) {
			view.setEnable(enabled);
			view.setStatus(response.getEnableRedPacketCount());
			float ratio = model.getRatio();
			// 这里确保全部可领取的时候，立马显示成满的。
			if (obtainableCount <= 0) {
				ratio = 100;
			}
			view.setProgress(ratio);
		}
	}

	// ------------------------------------------------------------------------
	// region LifecycleCallbacks
	// ------------------------------------------------------------------------

	@Override
	public void onCreate() {
		// A failure leaves the flags at their defaults, so onResume does nothing until a later
		// response enables the feature.
		model.loadCachedOrFetch(new ResponseCallback<BaoQuGameResponse>() {
			@Override
			public void onSuccess(BaoQuGameResponse response) {
				update(response);
			}
			@Override
			public void onFail(String msg) {
			}
		});
	}

	@Override
	public void onResume() {
		// Without a successful response, or with nothing left to obtain, no animation runs.
		if (!enabled || obtainableCount <= 0) {
			return;
		}
		if (progressAnimator == null) {
			// Built once and reused; each run covers 20 progress points over ANIMATION_DURATION
			// milliseconds.
			progressAnimator = ValueAnimator.ofFloat(0, 20);
			progressAnimator.setDuration(ANIMATION_DURATION);
			progressAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					animating = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animating = false;
				}
			});
			progressAnimator.addUpdateListener(this::onProgressUpdate);
		}
		// Starting only when idle keeps repeated onResume calls from restarting a running
		// animation; lastProgress is reset because the animated value begins again at 0.
		if (!animating) {
			animating = true;
			lastProgress = 0;
			progressAnimator.start();
		}
	}

	@Override
	public void onPause() {
		if (requesting) {
			return;
		}
		requesting = true;
		// Reached both from the lifecycle and from onProgressUpdate at 100%, so the requesting
		// guard merges the two.
		model.fetchGameUpdate(new ResponseCallback<BaoQuGameResponse>() {
			@Override
			public void onSuccess(BaoQuGameResponse response) {
				float ratio = 0;
				// 这里确保全部可领取的时候，立马显示成满的。
				if (response.getObtainableRedPacketCount() <= 0) {
					ratio = 100;
				}
				// Stored before update so that update shows the reset ratio.
				model.setRatio(ratio);
				update(response);
				requesting = false;
			}

			@Override
			public void onFail(String msg) {
				requesting = false;
			}
		});
	}

	@Override
	public void onStop() {
		// With nothing claimable, only a toast is shown and no request is sent.
		if (enableCount <= 0) {
			ToastUtils.makeText(context, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
			return;
		}
		if (claiming) {
			return;
		}
		claiming = true;
		model.fetchGameInfo(new ResponseCallback<BaoQuGameResponse>() {
			@Override
			public void onSuccess(BaoQuGameResponse response) {
				claiming = false;
				// update runs before the dialog so the counts and status reflect the claim.
				update(response);
				showWinningDialog(response);
			}

			@Override
			public void onFail(String msg) {
				claiming = false;
			}
		});
	}

	@Override
	public void destroy() {
		view = null;
		// Cancelling fires the listener, which clears animating.
		if (progressAnimator != null && progressAnimator.isRunning()) {
			progressAnimator.cancel();
		}
	}

	// ------------------------------------------------------------------------
	// endregion LifecycleCallbacks
	// ------------------------------------------------------------------------
}
