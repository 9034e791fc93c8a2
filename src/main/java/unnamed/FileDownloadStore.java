package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * Interface for {@link FileDownloadModel} operation.
 */
public interface FileDownloadStore {

    int findId(String url, int newId);

    boolean insert(FileDownloadModel model);
}
