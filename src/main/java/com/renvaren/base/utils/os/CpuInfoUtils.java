/*
 * Reads CPU core information from the Linux sysfs tree under /sys/devices/system/cpu. Core-list
 * files such as online or possible hold range lists like "0-3,5", which getCoreNumberList expands
 * into one string per core index; the counts and lists here are built on top of it. getCPUCoreAll
 * merges the online and offline lists and sorts them numerically. Each index then becomes a
 * CoreInfo that reads its online flag at construction and reads frequencies lazily on the first
 * getter call. Frequencies are in kHz, and formatFrequency turns them into a KHZ, MHZ or GHZ
 * string.
 */
package com.renvaren.base.utils.os;

import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.file.FileUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CpuInfoUtils {


    private final static String Path_online = "/sys/devices/system/cpu/online";  //在线的Core
    private final static String Path_offline = "/sys/devices/system/cpu/offline";  //离线的Core
    private final static String Path_present = "/sys/devices/system/cpu/present";
    private final static String Path_possible = "/sys/devices/system/cpu/possible";

    /**
     * String.format fills %1$s with the core index string, so index "2" reads
     * /sys/devices/system/cpu/cpu2/online.
     */
    private final static String Path_Core_online = "/sys/devices/system/cpu/cpu%1$s/online";  //Core参数：Core状态，在线/离线
    private final static String Path_Core_scaling_cur_freq = "/sys/devices/system/cpu/cpu%1$s/cpufreq/scaling_cur_freq";//Core参数：当前运行频率
    private final static String Path_Core_scaling_available_frequencies = "/sys/devices/system/cpu/cpu%1$s/cpufreq/scaling_available_frequencies";//Core参数： 可用频率列表
    private final static String Path_Core_cpuinfo_cur_freq = "/sys/devices/system/cpu/cpu%1$s/cpufreq/cpuinfo_cur_freq";//Core参数：当前频率
    private final static String Path_Core_cpuinfo_min_freq = "/sys/devices/system/cpu/cpu%1$s/cpufreq/cpuinfo_min_freq";//Core参数：最小运行频率
    private final static String Path_Core_cpuinfo_max_freq = "/sys/devices/system/cpu/cpu%1$s/cpufreq/cpuinfo_max_freq";//Core参数：最大运行频率

    /**
     * CPU 可能数量
     *
     * @return
     */
    public static int getCPUCoreNumber_possible() {
        // Counts indices after ranges are expanded, so a file holding "0-7" gives 8.
        return getCoreNumberList(FileUtils.readFile(Path_possible)).size();
    }

    /**
     * CPU 存在数量
     *
     * @return
     */
    public static int getCPUCoreNumber_present() {
        return getCoreNumberList(FileUtils.readFile(Path_present)).size();
    }

    public static List<String> getCPUCoreOnline() {
        return getCoreNumberList(FileUtils.readFile(Path_online));
    }

    public static List<String> getCPUCoreOffline() {
        return getCoreNumberList(FileUtils.readFile(Path_offline));
    }

    /**
     * 按编号升序
     *
     * @return
     */
    public static List<String> getCPUCoreAll() {
        List<String> m = getCPUCoreOnline();
        List<String> n = getCPUCoreOffline();
        List<String> all = new ArrayList<>();
        all.addAll(m);
        all.addAll(n);
        // The comparator orders by parsed integers rather than by text, so "10" sorts after "9"
        // instead of after "1".
        Collections.sort(all, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int o1Int = NumberUtils.getIntFromString(o1);
                int o2Int = NumberUtils.getIntFromString(o2);
                return o1Int > o2Int ? 1 : (o1Int < o2Int ? -1 : 0);
            }
        });
        return all;
    }

    public static List<CoreInfo> getCPUCoreInfoList() {
        return getCPUCoreInfoList(getCPUCoreAll());
    }

    public static List<CoreInfo> getCPUCoreInfoList(List<String> coreIndexList) {
        List<CoreInfo> coreInfos = new ArrayList<>();
        // A null or empty index list gives an empty list, never null.
        if (!EmptyUtils.isEmpty(coreIndexList)) {
            for (String coreIndex : coreIndexList) {
                coreInfos.add(new CoreInfo(coreIndex));
            }
        }
        return coreInfos;
    }

    /**
     * @param frequency 默认单位:kHz
     * @return
     */
    public static String formatFrequency(long frequency) {
        // The thresholds are in kHz. For example, 1800000 is above 900000, so it is divided by
        // 1000000 and gets GHZ. 950000 likewise becomes 0.95 GHZ. 500000 is divided by 1000 and
        // gets MHZ, and 800 stays KHZ.
        String frequencyUnit = "KHZ";
        double frequencyDivisor = 1;
        if (frequency > 1000 * 900) {//大于900MHz
            frequencyUnit = "GHZ";
            frequencyDivisor = 1000 * 1000;
        } else if (frequency > 900) {
            frequencyUnit = "MHZ";
            frequencyDivisor = 1000;
        }
        // The quotient goes to NumberUtils.getNewDoubleString with 2 before the unit is appended.
        return NumberUtils.getNewDoubleString((double) frequency / frequencyDivisor, 2) + frequencyUnit;
    }

    /**
     * Reads core 0's current scaling frequency in kHz straight from sysfs. A missing file or an
     * IOException leaves the result at 0.
     */
    public static int getCurCPU() {
        int cpu = 0;
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            localBufferedReader = new BufferedReader(fr);
            String string = localBufferedReader.readLine().trim();
            cpu = Integer.parseInt(string);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close failures are only printed, so the value already parsed is still returned.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpu;
    }

    /**
     * 解析 "0-3,5" 形式的Core编号列表
     */
    private static List<String> getCoreNumberList(String text) {
        List<String> numberList = new ArrayList<>();
        String[] subStrs = MyString.SplitByStringBuilder(text, ",");
        if (subStrs != null) {
            for (String subStr : subStrs) {
                // A part that contains a dash is treated as an inclusive range: "0-3" adds "0",
                // "1", "2" and "3".
                if (subStr.indexOf("-") > -1) {
                    String[] one2NStrs=MyString.SplitByStringBuilder(subStr, "-");
                    if(one2NStrs!=null && one2NStrs.length==2){
                        int indexStart=NumberUtils.getIntFromString(one2NStrs[0]);
                        int indexEnd=NumberUtils.getIntFromString(one2NStrs[1]);
                        // A range is kept only when its start is 0 or more and strictly below its
                        // end, so "3-3" and a reversed "9-3" add nothing.
                        if(indexStart<indexEnd && indexStart>-1){  //排除 -1 : 0 9 9-3   -1的情况‘
                            for (int i=indexStart;i<=indexEnd;i++) {
                                numberList.add(""+i);
                            }
                        }

                    }
                } else {
                    // A part without a dash is added as it stands, without being parsed.
                    numberList.add(subStr);
                }

            }

        }
        return numberList;
    }

    /**
     * 注意频率单位为kHz
     */
    public static final class CoreInfo {
        /**
         * Core的Index
         */
        String coreIndex;
        /**
         * Core在线离线状态,1在线,0离线
         */
        long online;
        /**
         * Core当前运行频率
         */
        long cur_freq_kernel;
        /**
         * Core当前频率
         */
        long cur_freq_info;
        /**
         * Core最大运行频率
         */
        long max_freq;
        /**
         * Core最小运行频率
         */
        long min_freq;
        /**
         * Core可用频率列表
         */
        List<String> frequencies_List;
        /**
         * 是否可用
         */
        boolean available;


        /**
         * Only the online flag is read at construction. It sets available, which decides whether
         * the frequency getters read sysfs at all.
         */
        public CoreInfo(String coreIndex) {
            this.coreIndex = coreIndex;
            this.online = NumberUtils.getLongFromString(FileUtils.readFile(String.format(Path_Core_online, coreIndex)));
            // Any online value other than 0 counts as available.
            available = online != 0l;
        }

        public boolean isAvailable() {
            return available;
        }

        public String getCur_freq_kernel_format() {
            return formatFrequency(getCur_freq_kernel());
        }

        public String getCur_freq_info_format() {
            return formatFrequency(getCur_freq_info());
        }

        public String getMax_freq_format() {
            return formatFrequency(getMax_freq());
        }

        public String getMin_freq_format() {
            return formatFrequency(getMin_freq());
        }

        public String getCoreIndex() {
            return coreIndex;
        }

        public long getOnline() {
            return online;
        }

        public long getCur_freq_kernel() {
            // Zero means not loaded yet. The file is read on the first call and cached, but a
            // result of 0 is read again on the next call. An unavailable core skips the read and
            // returns 0. The other three frequency getters follow the same rule.
            if (cur_freq_kernel == 0 && available) {
                cur_freq_kernel = NumberUtils.getLongFromString(FileUtils.readFile(String.format(Path_Core_scaling_cur_freq, coreIndex)));
            }
            return cur_freq_kernel;
        }

        public long getCur_freq_info() {
            if (cur_freq_info == 0 && available) {
                cur_freq_info = NumberUtils.getLongFromString(FileUtils.readFile(String.format(Path_Core_cpuinfo_cur_freq, coreIndex)));
            }
            return cur_freq_info;
        }

        public long getMax_freq() {
            if (max_freq == 0 && available) {
                max_freq = NumberUtils.getLongFromString(FileUtils.readFile(String.format(Path_Core_cpuinfo_max_freq, coreIndex)));
            }
            return max_freq;
        }

        public long getMin_freq() {
            if (min_freq == 0 && available) {
                min_freq = NumberUtils.getLongFromString(FileUtils.readFile(String.format(Path_Core_cpuinfo_min_freq, coreIndex)));
            }
            return min_freq;
        }

        public List<String> getFrequencies_List() {
            // A null or empty list triggers a read, and an unavailable core returns null.
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
            if (EmptyUtils.isEmpty(frequencies_List) && available) {
                frequencies_List = Arrays.asList(MyString.SplitByStringBuilder(FileUtils.readFile(String.format(Path_Core_scaling_available_frequencies, coreIndex)), " "));
            }
            return frequencies_List;
        }

        @Override
        public String toString() {
            // toString prints the cached fields directly, so a frequency that has not yet been
            // read through its getter shows as 0, and the frequency list shows as null.
            return "CoreInfo{" +
                    "coreIndex='" + coreIndex + '\'' +
                    ", online=" + online +
                    ", cur_freq_kernel=" + cur_freq_kernel +
                    ", cur_freq_info=" + cur_freq_info +
                    ", max_freq=" + max_freq +
                    ", min_freq=" + min_freq +
                    ", frequencies_List=" + frequencies_List +
                    '}';
        }
    }

}
