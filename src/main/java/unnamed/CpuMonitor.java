/*
 * Estimates total CPU usage by reading the first line of /proc/stat twice, 100 ms apart.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuMonitor {

    public static double getUsage() {
        long[] first = readStat();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        long[] second = readStat();
        long total = second[0] - first[0];
        // Usage is busy ticks over total ticks between the samples; total up 400 and idle up 300
        // gives 100 × 100 ÷ 400 = 25%. A total of zero or less yields 0.
        return total <= 0 ? 0 : 100.0 * (total - (second[1] - first[1])) / total;
    }

    private static long[] readStat() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // The total sums every numeric column after the cpu label; index 4 is the idle column.
            return new long[]{total, Long.parseLong(parts[4])};
        } catch (IOException | RuntimeException e) {
            // Any read or parse failure returns zeros, which getUsage turns into 0.
            return new long[]{0, 0};
        }
    }
}
