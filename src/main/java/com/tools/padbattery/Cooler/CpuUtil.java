package com.tools.padbattery.Cooler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Samples one process's share of the CPU from /proc/<pid>/stat against /proc/stat, every few
 * hundred milliseconds on its own thread, into list (percent of all CPU time).
 */
public class CpuUtil {
    private static final long INTERVAL_MS = 300;
    /**
     * The sampler thread writes to this list, so hold the list's lock while iterating over it.
     */
    public final List<Float> list = Collections.synchronizedList(new ArrayList<Float>());
    private Thread sampler;

    public void startCpuMonitoring(final int pid) {
        // Starting again stops any earlier sampler first, so at most one thread per instance
        // writes samples.
        stopCpuMonitoring();
        sampler = new Thread(new Runnable() {
            public void run() {
                try {
                    long lastProcess = processTime(pid);
                    long lastTotal = totalTime();
                    while (!Thread.currentThread().isInterrupted()) {
                        // Each sample is the change over one interval. For example, 3 process
                        // ticks out of 120 total ticks gives 2.5 percent of all cores together.
                        Thread.sleep(INTERVAL_MS);
                        long process = processTime(pid);
                        long total = totalTime();
                        // A sample is skipped when total ticks did not advance, which avoids
                        // dividing by zero.
                        if (total > lastTotal) {
                            list.add(100f * (process - lastProcess) / (total - lastTotal));
                        }
                        lastProcess = process;
                        lastTotal = total;
                    }
                } catch (InterruptedException | IOException e) {
                    // stopped, or the process is gone
                }
            }
        });
        sampler.start();
    }

    public void stopCpuMonitoring() {
        if (sampler != null) {
            sampler.interrupt();
            sampler = null;
        }
    }

    /** utime + stime of the process, in clock ticks. */
    private static long processTime(int pid) throws IOException {
        String stat = readLine("/proc/" + pid + "/stat");
        // the name in parentheses may hold spaces: count fields after its closing parenthesis
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
        // After the closing parenthesis, index 0 is field 3. So indexes 11 and 12 are fields 14
        // and 15, which are utime and stime.
        return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
    }

    /** Sum of the times on the "cpu" line of /proc/stat, in clock ticks. */
    private static long totalTime() throws IOException {
        String[] fields = readLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        // The loop starts at 1 to skip the "cpu" label. Only the first line is read, and it sums
        // all cores.
        for (int i = 1; i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        return total;
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}
