package unnamed;

import java.util.Random;

/**
 *
 * 随机工具类
 * 
 * 
 */
public class RandomUtils {


    /**
     * 返回 [n1, n2) 范围内的随机整数，n2 不大于 n1 时返回 2
     *
     * @param n1 范围最小值（包含）
     * @param n2 范围最大值（不包含）
     */
    public static int randomInRange(int n1, int n2) {
        if (n2 > n1) {
            return new Random().nextInt(n2 - n1) + n1;
        }
        return 2;
    }
}
