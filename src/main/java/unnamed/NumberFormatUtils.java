/*
 * Static numeric helpers: the maximum of an int array, byte-size and value formatting with
 * patterns and unit text from TextDecoder, an all-digits test and half-up rounding to one decimal.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * @Description: 数字工具类
 */
public class NumberFormatUtils {
    /**
     * 取数组里的最大数
     * @param array 数组
     * @return 最大数
     */
    public static int findMax(int[] array){
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException;
        // e.g. {3, 9, 4} gives 9.
        int max = array[0];
        for(int value: array){
            if(value > max){
                max = value;
            }
        }

        return max;
    }

    /**
     * 格式化存储空间的表示
     * @param size 存储空间以byte为单位的大小
     * @param scale 最后输出的数据精度
     */
    public static String formatSize(double size, int scale) {
        double kiloByte = size/1024;
        // Below 1024 the raw double is printed without rounding, e.g. 512 gives "512.0" followed
        // by the unit text.
        if(kiloByte < 1) {
            return size + TextDecoder.decode("");
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            // Going through Double.toString makes the BigDecimal hold the short decimal form, e.g.
            // size 1536 with scale 1 gives 1.5.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + TextDecoder.decode("");
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + TextDecoder.decode("");
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()  + TextDecoder.decode("");
        }
        // Unlike the branches above, this builds the BigDecimal from the double itself, so
        // rounding works on its exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()  + TextDecoder.decode("");
    }

    /**
     * 格式化数值
     */
    public static String formatValue(double value) {
        // No Locale is passed, so the default locale decides the number format; formatRate and
        // formatAmount work the same way.
        return String.format(TextDecoder.decode(""), value);
    }

    public static String formatRate(double rate) {
        return String.format(TextDecoder.decode(""), rate);
    }

    /**
     * 判断是否全部为数字
     */
    public static boolean isDigits(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, and an empty string returns true
            // because the loop never runs.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化金额
     */
    public static String formatAmount(double value) {
        return String.format(TextDecoder.decode(""), value);
    }

    /**
     * 四舍五入保留一位小数
     */
    public static double roundToOneDecimal(double number) {
        // new BigDecimal(double) keeps the exact binary value, so 0.25 becomes 0.3 while 0.15,
        // stored just below 0.15, becomes 0.1.
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
