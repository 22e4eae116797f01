package com.tools.padbattery.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes by reading /proc: every process whose user id is an app's
 * (10000 and up), named by its command line.
 */
public class ProcessManager {
    private static final int FIRST_APPLICATION_UID = 10000;

    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<>();
        // listFiles gives null when /proc cannot be read, and the result is then empty.
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        int myPid = android.os.Process.myPid();
        for (File entry : entries) {
            int pid;
            try {
                // Non-numeric entries such as "self" are not processes.
                pid = Integer.parseInt(entry.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            if (pid == myPid) {
                continue;
            }
            try {
                int uid = readUid(pid);
                String name = readCmdline(pid);
                // A uid of -1 (no Uid line) fails the check; an empty command line, as kernel
                // threads have, drops the process too.
                if (uid >= FIRST_APPLICATION_UID && !name.isEmpty()) {
                    processes.add(new Process(pid, name));
                }
            } catch (IOException e) {
                // the process ended while it was being read
            }
        }
        return processes;
    }

    private static int readUid(int pid) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // The fields are real, effective, saved and file-system uid;
                    // "Uid:\t10123\t10123\t10123\t10123" gives the real one, 10123.
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        }
        return -1;
    }

    private static String readCmdline(int pid) throws IOException {
        byte[] buffer = new byte[512];
        int length;
        try (InputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            // An empty file gives -1, counted as 0; anything past 512 bytes is not read.
            length = Math.max(in.read(buffer), 0);
        }
        int end = 0;
        // Arguments are NUL-separated, so the name ends at the first NUL.
        while (end < length && buffer[end] != 0) {
            end++;
        }
        return new String(buffer, 0, end).trim();
    }

    /**
     * One running app process. The name is the process name, which may carry a ":service" suffix
     * after the package name.
     */
    public static class Process {
        public final int pid;
        public final String name;

        public Process(int pid, String name) {
            this.pid = pid;
            this.name = name;
        }

        public String getPackageName() {
            return name;
        }
    }
}
