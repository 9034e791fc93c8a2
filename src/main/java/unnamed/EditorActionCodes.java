package unnamed;

public interface EditorActionCodes {

    int STATE_PENDING = 1; // 等待状态
    int STATE_STARTED = 2; //开始状态
    int STATE_CONNECTED = 3; //连接状态
    int STATE_PROGRESS = 4; // 下载中状态
    int STATE_BLOCK_COMPLETE = 5; // 部分下载完成, 等待所有区块下载完成
    int STATE_RETRY = 6; // 重试状态
    int STATE_WARN = 7; // 预警状态
    int STATE_COMPLETED = 8; // 完成状态
    int STATE_SUBMITTED = 9; //调用任务开始之后
    //失败状态
    int STATE_FAILED = 10;
    //销毁状态
    int STATE_DISPOSED = 14;

}
