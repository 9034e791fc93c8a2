/*
 * Handles each message by queuing a job on MclCore.executor. The job starts ConfigManager if it is
 * neither initialized nor running, then schedules another check in 5000 ms; any throwable is
 * swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时在后台线程检查初始化状态,未完成则启动并稍后再次检查.
 */
public class DelayedCheckCallback implements Handler.Callback {
	public DelayedCheckCallback(PingScheduler scheduler) {
	}

	@Override
	public boolean handleMessage(Message message) {
		MclCore.executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!ConfigManager.getInstance().isInitialized()) {
						if (!ConfigManager.getInstance().isRunning()) {
							ConfigManager.getInstance().start();
						}

						// 延时后再次检查.
						ConfigManager.getInstance().scheduleCheck(5000);
					}
				} catch (Throwable e) {
				}
			}
		});

		// Returning false lets the Handler also pass this message to its own handleMessage.
		return false;
	}
}
