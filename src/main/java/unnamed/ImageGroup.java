/*
 * Photo album group that keeps three views of its images in step: the image list, a parallel list
 * of selected flags, and a map from image URL to list index. addImage registers the group as the
 * image's listener and appends to all three. setSelected finds the index by URL and flips the
 * flag. It also maintains selectedCount so the count can be read without scanning.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageGroup extends BaseGroup {
	//相册组名
	private String name = null;
	//组内照片列表
	private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	//是否被选中列表
	private ArrayList<Boolean> selected = new ArrayList<Boolean>();
	/**
	 * Position of each image in images and selected, keyed by getImageUrl.
	 */
	private HashMap<String, Integer> indexByUrl = new HashMap<String, Integer>();
	//被选中的数量
	private int selectedCount = 0;

	public ImageGroup(int type) {
		super(type);
		setEnabled(true);
	}

	public void addImage(ImageItem image) {
		image.setListener(this);
		// The index is taken before the add, so it equals the new element's position; adding a
		// second image with the same URL overwrites the map entry with the later index.
		indexByUrl.put(image.getImageUrl(), images.size());
		images.add(image);
		selected.add(false);
	}

	public String getName() {
		return name;
	}

	public int getImageCount() {
		return images.size();
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public ArrayList<ImageItem> getImages() {
		return images;
	}

	/**
	 * 返回   被 选中的项目
	 */
	public ArrayList<ImageItem> getSelectedImages() {
		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		// Walks the flag list by index, relying on selected and images having the same order.
		for (int i = 0; i < selected.size(); i++) {
			if (selected.get(i)) {
				items.add(images.get(i));
			}
		}
		return items;
	}

	public void removeImage(ImageItem image) {
		if (image.isSelected()) {
			selectedCount -= 1;
			selected.remove(image);
		}
		indexByUrl.remove(image.getImageUrl());
		images.remove(image);
	}

	public void setName(String name) {
		this.name = name;

	}

	public void setSelected(ImageItem img, boolean select) {
		if (img == null) {
			return;
		}
		Integer idx = indexByUrl.get(img.getImageUrl());
		if (idx == null || idx < 0) {
			return;
		}
		// An unchanged state returns early so selectedCount is not incremented or decremented
		// twice.
		if (select == selected.get(idx)) {
			return;
		}
		selected.set(idx, select);
		if (select) {
			selectedCount++;
		} else {
			selectedCount--;
		}
	}

}
