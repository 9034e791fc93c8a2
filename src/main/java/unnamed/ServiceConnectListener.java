/*
 * Turns FileDownloader service connection events into onConnected or onDisconnected calls and
 * keeps the last status for getConnectStatus. Any status other than connected counts as a
 * disconnect.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class ServiceConnectListener extends IDownloadListener {

    /**
     * Null until the first connection event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean callback(IDownloadEvent task) {
        // Events of other types are ignored and leave the stored status unchanged.
        if (task instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) task).getStatus();
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected){
                onConnected();
            }else {
                onDisconnected();
            }
        }

        return false;
    }

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    /**
     * 已经连接上了服务
     */
    public abstract void onConnected();

    /**
     * 服务连接失败，或者是断开连接了
     */
    public abstract void onDisconnected();
}
