/*
 * Maps a junk size to one of three level colors, with thresholds at 20 MiB and 60 MiB. It also
 * builds the ordered list of junk categories, either as items with a name and icon or as bare
 * types. Both builders apply the same two AppStateUtils checks in the same order, so their lists
 * match entry for entry: cache, residual files, APK, then memory only when allowed, then big files
 * only when not allowed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.junkclean.IJunkType;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理相关业务
 */
public class JunkCleanHelper {

    /**
     * 根据当前大小，获取安全等级颜色
     */
    public static int getLevelColor(Resources resources, long size) {
        // 60M
        if (size >= 60 * 1024 * 1024) {
            // 60 * 1024 * 1024 is 62,914,560 bytes, and any size at or above it gets level three.
            // The int product fits, then widens to long for the comparison.
            return resources.getColor(R.color.common_level_three_color);
        }
        // 20M
        if (size >= 20 * 1024 * 1024) {
            // Sizes from 20,971,520 up to 62,914,559 bytes land here; for example, 30 MiB gives
            // level two.
            return resources.getColor(R.color.common_level_two_color);
        }
        // Everything below 20 MiB lands here, including zero and negative sizes.
        return resources.getColor(R.color.common_level_one_color);
    }

    /**
     * 获取过渡色
     * @param currentSize  当前大小
     * @param targetSize   要变化的大小
     */
    public static int getTransitionColor(Resources resources, long currentSize, long targetSize) {
        // 如果当前是红色，那么目标是非红色
        if (targetSize < 60 * 1024 * 1024 && currentSize >= 60 * 1024 * 1024) {
            // Returns the color of the level being left, not the target's. For example, current 70
            // MiB and target 10 MiB match this first check and yield level three.
            return resources.getColor(R.color.common_level_three_color);
        }
        if (targetSize < 20 * 1024 * 1024 && currentSize >= 20 * 1024 * 1024) {
            return resources.getColor(R.color.common_level_two_color);
        }
        // Reached only when no threshold is crossed downward; a target at or below zero then gives
        // level one.
        if (targetSize <= 0) {
            return resources.getColor(R.color.common_level_one_color);
        }
        // Returns 0 when no case applies, for example current 10 MiB and target 5 MiB.
        return 0;
    }


    /**
     * 构建垃圾清理项
     */
    public static List<JunkCleanInfo> buildCleanItems(Context context) {
        List<JunkCleanInfo> itemList = new ArrayList<>();
        Resources resources = context.getResources();

        // 缓存文件类
        JunkCleanInfo cacheInfo = new JunkCleanInfo();
        cacheInfo.setType(IJunkType.CACHE);
        cacheInfo.setName(resources.getString(R.string.junk_type_cache));
        cacheInfo.setIcon(R.mipmap.junk_clean_cache);
        itemList.add(cacheInfo);

        // 残留文件类
        JunkCleanInfo residualFileInfo = new JunkCleanInfo();
        residualFileInfo.setType(IJunkType.RESIDUAL_FILE);
        residualFileInfo.setName(resources.getString(R.string.junk_type_residual_file));
        residualFileInfo.setIcon(R.mipmap.junk_clean_residual_files);
        itemList.add(residualFileInfo);

        // 安装包文件
        JunkCleanInfo junkCleanInfo = new JunkCleanInfo();
        junkCleanInfo.setType(IJunkType.APK_FILE);
        junkCleanInfo.setName(resources.getString(R.string.junk_type_apk));
        junkCleanInfo.setIcon(R.mipmap.junk_clean_apk);
        itemList.add(junkCleanInfo);

        // 内存
        if (AppStateUtils.isMemoryAllowed(context)) {
            JunkCleanInfo memory = new JunkCleanInfo();
            memory.setType(IJunkType.MEMORY);
            memory.setName(resources.getString(R.string.junk_type_memory));
            memory.setIcon(R.mipmap.junk_clean_memory);
            itemList.add(memory);
        }

        // 大文件
        if (!AppStateUtils.isBigFileAllowed(context)) {
            // Note the negation: this entry is added only when isBigFileAllowed returns false.
            JunkCleanInfo bigFileInfo = new JunkCleanInfo();
            bigFileInfo.setType(IJunkType.BIG_FILE);
            bigFileInfo.setName(resources.getString(R.string.junk_type_big_file));
            bigFileInfo.setIcon(R.mipmap.junk_clean_bigfile);
            itemList.add(bigFileInfo);
        }
        return itemList;
    }

    /**
     * Returns the same types, in the same order, as buildCleanItems but without names or icons, so
     * both methods' conditions must change together.
     */
    public static List<IJunkType> buildJunkTypes(Context context) {
        List<IJunkType> itemList = new ArrayList<>();

        boolean isAllowMemory = AppStateUtils.isMemoryAllowed(context);
        // 缓存文件类
        itemList.add(IJunkType.CACHE);
        // 残留文件类
        itemList.add(IJunkType.RESIDUAL_FILE);
        // 安装包文件
        itemList.add(IJunkType.APK_FILE);
        // 内存
        if (isAllowMemory) {
            itemList.add(IJunkType.MEMORY);
        }
        if (!AppStateUtils.isBigFileAllowed(context)) {
            itemList.add(IJunkType.BIG_FILE);
        }
        return itemList;
    }
}
