/*
 * Represents one image file. It works out its file size lazily, keeps checked and marked states,
 * and pushes selection changes to an owning ImageGroup while linking to a view holder.
 */
package unnamed;

import java.io.File;

public class ImageItem extends BaseGroup {
    private boolean marked;
    private String path = null;
    private boolean checked = false;
    private long length = 0L;
    private ImageGroup listener = null;
    private ImageFileEntry viewHolder = null;

    public ImageItem(final String path, final int id) {
        super(id);
        this.path = path;
    }

    public long getLength() {
        // A length of 0 is treated as not yet read, so a missing or empty file is checked again on
        // each call; setPath does not clear a cached length.
        if(path != null && length == 0) {
            File file = new File(path);
            length = file.length();
        }
        return length;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked, boolean notify) {
        // The notify argument is not read; when an owning group is set, it always records the
        // selection and refreshes.
        this.checked = checked;
        if(listener != null) {
            listener.setSelected(this, checked);
            listener.refresh();
        }
    }

    public String getPath() {
        return path;
    }

    public ImageGroup getListener() {
        return listener;
    }

    public ImageFileEntry getViewHolder() {
        return viewHolder;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setListener(ImageGroup listener) {
        this.listener = listener;
    }

    public void setViewHolder(ImageFileEntry viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public String getImageUrl() {
        // Adds a decoded prefix to the path; a null path gives null.
        return path != null ? TextDecoder.decode("")+path : null;
    }
}
