package unnamed;

public interface ResultListener {
    void onResult(AppInfo4 info4);
}
