package unnamed;

public interface RatingListener {

    boolean onFirst(DownloadTask.Entry entry);

    boolean onSecond(DownloadTask.Entry entry);

    void onThird(DownloadTask.Entry entry);

}
