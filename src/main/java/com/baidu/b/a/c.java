/*
 * Holds a list of Wi-Fi ScanResult entries, sorts it strongest signal first when constructed, and
 * builds a compact string of colon-free BSSIDs and absolute signal levels from it. The constructor
 * records its creation time, which c() uses for a 500 ms age test. a(int) reads b.a() and b.o from
 * the owner b and writes b.p while building the string.
 */
package com.baidu.b.a;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * 保存当前扫描结果列表
 *
 */
public class c {
    /**
     * Sorted in place by the constructor; a null list counts as size 0 everywhere through a().
     */
    public List a_3 = null;

    /**
     * Creation time in milliseconds, set once in the constructor.
     */
    private long c = 0;
    final a b;

    public c(a owner, List result) {
        this.b = owner;
        a_3 = result;
        c = System.currentTimeMillis();
        // Sorting happens only here, so entries added to a_3 later stay unsorted.
        b();
    }

    /**
     * 按信号强度从高到低冒泡排序，一趟无交换时提前结束。
     */
    private void b() {
        // Levels are negative dBm, so descending order puts -40 before -70.
        int length = a();
        if (length < 1)
            return;
        boolean swaped = true;
        // A pass with no swap leaves swaped false and ends the outer loop early.
        for (int i = a_3.size() - 1; i >= 1 && swaped; i--) {
            swaped = false;
            for (int j = 0; j < i; j++) {
                if (((ScanResult) a_3.get(j)).level < ((ScanResult) a_3
                        .get(j + 1)).level) {
                    ScanResult tempItem = (ScanResult) a_3.get(j + 1);
                    a_3.set(j + 1, a_3.get(j));
                    a_3.set(j, tempItem);
                    swaped = true;
                }
            }
        }
    }

    final boolean c() {
        long span = System.currentTimeMillis() - c;
        // True once more than 500 ms have passed, or when the clock moved backwards and span is
        // negative.
        return (span < 0 || span > 500);
    }

    public int a() {
        return (a_3 == null ? 0 : a_3.size());
    }

    /**
     * Returns null for an empty list, or when nothing was appended and b.a() is false; otherwise
     * returns the b.o/b.p prefix (if b.a()) followed by the appended entries.
     */
    public String a(final int maxResult) {
        int count = maxResult;
        int length = a();

        if (length < 1)
            return null;

        boolean hasConnected = b.a();
        boolean foundConnectBbssid;
        if (hasConnected) {
            // Reserves one of maxResult slots for the b.o entry, e.g. maxResult 5 leaves room for
            // 4 other entries.
            --count;
            foundConnectBbssid = false;
        } else {
            foundConnectBbssid = true;
        }

        StringBuffer sb = new StringBuffer(512);
        int total = a_3.size();
        int appended = 0;
        boolean empty = true;
        for (int i = 0; i < total; i++) {
            // Entries with level 0 are skipped and never count toward the limit.
            if (((ScanResult) a_3.get(i)).level == 0) {
                continue;
            }
            String bssid = ((ScanResult) a_3.get(i)).BSSID;
            int level = ((ScanResult) a_3.get(i)).level;
            // Colons are removed so the text can be compared with b.o.
            bssid = bssid.replace(":", "");
            // The entry matching b.o is not appended; only its absolute level is stored in b.p.
            if (null != b.o && bssid.equals(b.o)) {
                b.p = StrictMath.abs(level);
                foundConnectBbssid = true;
                continue;
            }
            if (appended < count) {
                sb.append("");
                sb.append(bssid);
                sb.append("");
                sb.append(StrictMath.abs(level));
                appended++;
                empty = false;
            }
            if (appended > count && foundConnectBbssid) {
                break;
            }
        }

        String strBssid = null;
        if (hasConnected) {
            // If no scan entry matched b.o, b.p keeps whatever value it already held.
            strBssid = "" + b.o + "" + b.p;
        }
        if (!empty) {
            strBssid = (strBssid == null ? "" : strBssid) + sb.toString();
        }
        return strBssid;
    }

}
