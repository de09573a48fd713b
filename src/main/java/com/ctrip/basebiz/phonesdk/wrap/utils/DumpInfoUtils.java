/*
 * Parses numeric call statistics out of a free-text dump: call duration, a code token, sampling
 * rate, packet and byte totals, average speed, packet loss counts and rates, and loss-period and
 * jitter minimum, average and maximum. Each public getter follows the same path: it rejects null
 * or empty input, cuts out a fragment with interceptString (a lazy regex between two markers),
 * optionally splits or rescales that fragment, and parses a number. A missing marker, an
 * unexpected token count or any parse exception becomes 0 or an empty string instead of an error.
 * The Tx getters first drop everything before the first "TX", so their markers match text after
 * it; the other getters match the first occurrence in the whole dump.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DumpInfoUtils {

    /**
     * 获取打印信息中的通话时长
     */
    public static long getCallDurationFromDump(String dumpInfo) {
        // Parses the text between "Call time: " and the next comma as hours, minutes and seconds,
        // and returns the total in seconds. For "12h:34m:56s" the pieces are 12, 34 and 56, giving
        // 12*3600 + 34*60 + 56 = 45296.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }

        try {
            String durationStr = interceptString("Call time: ", ",", dumpInfo);
            if (TextUtils.isEmpty(durationStr)) {
                return 0;
            }
            // An empty start marker makes the regex match from the beginning of durationStr, so
            // hourStr is everything before the first "h:". Each piece must be a plain integer, or
            // Long.parseLong throws and the catch returns 0.
            String hourStr = interceptString("", "h:", durationStr);
            String minuteStr = interceptString("h:", "m:", durationStr);
            String secondStr = interceptString("m:", "s", durationStr);
            long hour = Long.parseLong(hourStr);
            long minute = Long.parseLong(minuteStr);
            long second = Long.parseLong(secondStr);
            long duration = hour * 60 * 60 + minute * 60 + second;
            return duration;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前通话的编码
     */
    public static String getCodeFromDump(String dumpInfo) {
        // Returns the third of exactly four space-separated tokens found between the first "#" and
        // the following comma. For "#p q r s," it returns "r"; any other token count gives an
        // empty string.
        if (TextUtils.isEmpty(dumpInfo)) {
            return "";
        }

        try {
            String destInfo = interceptString("#", ",", dumpInfo);
            if (TextUtils.isEmpty(destInfo)) {
                return "";
            }
            if (destInfo.contains(" ")) {
                String[] resultsArray = destInfo.split(" ");
                if (resultsArray == null) {
                    return "";
                } else {
                    // split keeps interior empty tokens, so a double space between tokens changes
                    // the count and the result becomes empty.
                    if (resultsArray != null && resultsArray.length == 4) {
                        return resultsArray[2];
                    } else {
                        return "";
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取采样频率
     */
    public static int getSamplingRateFromDump(String dumpInfo) {
        // Uses the same "#"…"," fragment and four-token check as getCodeFromDump, but reads the
        // integer between "@" and "kHz" inside that fragment. A value such as "16" parses, while a
        // decimal such as "16.5" makes Integer.parseInt throw and the method return 0.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }

        int samplingbitsper = 0;
        try {
            String destInfo = interceptString("#", ",", dumpInfo);
            if (TextUtils.isEmpty(destInfo)) {
                return 0;
            }
            if (destInfo.contains(" ")) {
                String[] resultsArray = destInfo.split(" ");
                if (resultsArray == null) {
                    return 0;
                } else {
                    if (resultsArray != null && resultsArray.length == 4) {
                        String samplingbitsperre = resultsArray[3];
                        // The returned rate comes from the "@"…"kHz" match over the whole
                        // fragment, not from the token read on the line above.
                        samplingbitsperre = interceptString("@", "kHz", destInfo);
                        if (TextUtils.isEmpty(samplingbitsperre)) {
                            return 0;
                        }
                        samplingbitsper = Integer.parseInt(samplingbitsperre);
                        return samplingbitsper;
                    } else {
                        return 0;
                    }
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前已接收的数据包
     */
    public static long getRxPackagesFromDump(String dumpInfo) {
        // Takes the rest of the first line after "total " and converts its leading count to
        // packets, scaling by the unit suffix found on that line.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        long rxpktlenre = 0;
        try {
            // The regex dot does not match line breaks and the end marker is "\n", so the capture
            // stays on one line. A "total " line with no trailing newline yields 0.
            String interceptString = interceptString("total ", "\n", dumpInfo);
            if (TextUtils.isEmpty(interceptString)) {
                return 0;
            }
            // Mpkt and Kpkt are checked before the bare pkt branch because both contain "pkt".
            // "1.5Mpkt" becomes 1.5 * 1000 * 1000 = 1500000, and the cast to long drops any
            // fraction.
            if (interceptString.contains("Mpkt")) {
                // The number must start the fragment, because the empty start marker captures
                // everything before the unit. Any text before the number makes the parse throw and
                // the method return 0.
                String rxpktlenString = interceptString("", "Mpkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                double rxpktlen = Double.parseDouble(rxpktlenString);
                rxpktlenre = (long) (rxpktlen * 1000 * 1000);
                return rxpktlenre;
            } else if (interceptString.contains("Kpkt")) {
                String rxpktlenString = interceptString("", "Kpkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                double rxpktlen = Double.parseDouble(rxpktlenString);
                rxpktlenre = (long) (rxpktlen * 1000);
                return rxpktlenre;
            } else {
                // Without a prefix the count must be an integer, since Long.parseLong rejects
                // decimals.
                String rxpktlenString = interceptString("", "pkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                rxpktlenre = Long.parseLong(rxpktlenString);
                return rxpktlenre;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前已接收数据量
     */
    public static float getRxBytesFromDump(String dumpInfo) {
        // Reads the value between "(" and the unit on the first "total " line and returns it in
        // kilobytes, using a factor of 1000. "(2.5MB" gives 2500, "(40KB" gives 40 and "(500B"
        // gives 0.5.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        float rxbytesresult = 0;
        try {
            String interceptString = interceptString("total ", "\n", dumpInfo);
            if (TextUtils.isEmpty(interceptString)) {
                return 0;
            }
            // MB and KB are tested before B because both contain "B". If no unit is present, the
            // try block falls through to the final return 0.
            if (interceptString.contains("MB")) {
                // The "(" is escaped because interceptString builds a regex from its markers.
                String rxpktlenString = interceptString("\\(", "MB", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                rxbytesresult = Float.parseFloat(rxpktlenString) * 1000;
                return rxbytesresult;
            } else if (interceptString.contains("KB")) {
                String rxpktlenString = interceptString("\\(", "KB", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                rxbytesresult = Float.parseFloat(rxpktlenString);
                return rxbytesresult;
            } else if (interceptString.contains("B")) {
                String rxpktlenString = interceptString("\\(", "B", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                rxbytesresult = Float.parseFloat(rxpktlenString) / 1000;
                return rxbytesresult;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取平均接收速率
     */
    public static float getRxSpeedFromDump(String dumpInfo) {
        // Takes the text after "@avg=" up to the line end, keeps the part after the first "/" up
        // to the last unit, and returns kilobits per second. "x/1.2Mbps" gives 1200, "x/64Kbps"
        // gives 64 and "x/800bps" gives 0.8.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        float rxSpeedResult = 0;
        try {
            String rxinterface = interceptString("@avg=", "\n", dumpInfo);
            if (TextUtils.isEmpty(rxinterface)) {
                return 0;
            }
            // A fragment without "/" is treated as unparseable and gives 0.
            if (rxinterface.contains("/")) {
                // Mbps and Kbps are tested first because both contain "bps". If none of the three
                // units is present, rxSpeedResult stays 0.
                if (rxinterface.contains("Mbps")) {
                    // If the unit sits before the "/", the end index falls below the start,
                    // substring throws, and the catch turns that into 0.
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("Mbps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    rxSpeedResult = Float.parseFloat(rxinterface) * 1000;
                } else if (rxinterface.contains("Kbps")) {
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("Kbps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    rxSpeedResult = Float.parseFloat(rxinterface);
                } else if (rxinterface.contains("bps")) {
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("bps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    rxSpeedResult = Float.parseFloat(rxinterface) / 1000;
                }
                return rxSpeedResult;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取丢包总数
     */
    public static long getRxMissedFromDump(String dumpInfo) {
        // Parses the integer between "pkt loss=" and the next space as the lost packet count. For
        // "pkt loss=3 (1.5%)," it returns 3.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        long pktlossresultre = 0;
        try {
            String rxpktloss = interceptString("pkt loss=", " ", dumpInfo);
            if (TextUtils.isEmpty(rxpktloss)) {
                return 0;
            }
            pktlossresultre = Long.parseLong(rxpktloss);
            return pktlossresultre;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取丢包率
     */
    public static float getRxLostFromDump(String dumpInfo) {
        // Reads the percentage inside "(" … "%)" of the "pkt loss=" fragment, which runs up to the
        // next comma. For "pkt loss=3 (1.5%)," it returns 1.5; a fragment without the
        // parenthesised percentage gives 0.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float rxpktlossresultre = 0;
            String rxpktloss = interceptString("pkt loss=", ",", dumpInfo);
            if (TextUtils.isEmpty(rxpktloss)) {
                return 0;
            }
            // Both markers are escaped for the regex. This search runs on the shortened fragment,
            // so the percentage must appear before the first comma after "pkt loss=".
            rxpktloss = interceptString("\\(", "%\\)", rxpktloss);
            if (TextUtils.isEmpty(rxpktloss))
                return 0;
            rxpktlossresultre = Float.parseFloat(rxpktloss);
            return rxpktlossresultre;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取丢包最小时间
     */
    public static float getRxMinLostPeriodFromDump(String dumpInfo) {
        // Reads the "loss period:" line, trims it, collapses its spaces and requires exactly five
        // tokens. Index 0 is returned here, index 1 by the average getter and index 2 by the
        // maximum getter, so "10 20 30 a b" yields 10, 20 and 30.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float minimumpktLossresult = 0;
            String minumumpktLossString = interceptString("loss period:", "\n", dumpInfo);
            if (TextUtils.isEmpty(minumumpktLossString))
                return 0;
            minumumpktLossString = minumumpktLossString.trim();
            // Without collapsing, the column padding would give empty tokens from split and the
            // five-token check would fail.
            minumumpktLossString = handleSpace(minumumpktLossString);
            String[] minimumpktLossArray = minumumpktLossString.split(" ");
            if (minimumpktLossArray == null) {
                return 0;
            } else {
                // Any other token count, including one caused by leftover double spaces, returns 0
                // rather than picking a column.
                if (minimumpktLossArray != null && minimumpktLossArray.length == 5) {
                    minimumpktLossresult = Float.parseFloat(minimumpktLossArray[0]);
                    return minimumpktLossresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取丢包最大时间
     */
    public static float getRxMaxLostPeriodFromDump(String dumpInfo) {
        // Uses the same line and cleanup as the minimum getter; the maximum is the third token.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float maxpktLossresult = 0;
            String maxpktLossString = interceptString("loss period:", "\n", dumpInfo);
            if (TextUtils.isEmpty(maxpktLossString))
                return 0;
            maxpktLossString = maxpktLossString.trim();
            maxpktLossString = handleSpace(maxpktLossString);
            String[] minimumpktLossArray = maxpktLossString.split(" ");
            if (minimumpktLossArray == null) {
                return 0;
            } else {
                if (minimumpktLossArray != null && minimumpktLossArray.length == 5) {
                    maxpktLossresult = Float.parseFloat(minimumpktLossArray[2]);
                    return maxpktLossresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取平均丢包时间
     */
    public static float getRxAvgLostPeriodFromDump(String dumpInfo) {
        // Uses the same line and cleanup as the minimum getter; the average is the second token,
        // between minimum and maximum.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float avgpktLossresult = 0;
            String avgpktLossString = interceptString("loss period:", "\n", dumpInfo);
            if (TextUtils.isEmpty(avgpktLossString))
                return 0;
            avgpktLossString = avgpktLossString.trim();
            avgpktLossString = handleSpace(avgpktLossString);
            String[] minimumpktLossArray = avgpktLossString.split(" ");
            if (minimumpktLossArray == null) {
                return 0;
            } else {
                if (minimumpktLossArray != null && minimumpktLossArray.length == 5) {
                    avgpktLossresult = Float.parseFloat(minimumpktLossArray[1]);
                    return avgpktLossresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取最小抖动值
     */
    public static float getRxMinJitterFromDump(String dumpInfo) {
        // Parses the jitter line the same way as the loss-period getters, and token 0 is the
        // minimum. The marker has five spaces before the colon and must match the dump exactly.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float minjitterresult = 0;
            String minjitterString = interceptString("jitter     :", "\n", dumpInfo);
            if (TextUtils.isEmpty(minjitterString))
                return 0;
            minjitterString = minjitterString.trim();
            minjitterString = handleSpace(minjitterString);
            String[] minjitterArray = minjitterString.split(" ");
            if (minjitterArray == null) {
                return 0;
            } else {
                if (minjitterArray != null && minjitterArray.length == 5) {
                    minjitterresult = Float.parseFloat(minjitterArray[0]);
                    return minjitterresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取最大抖动值
     */
    public static float getRxMaxJitterFromDump(String dumpInfo) {
        // Token 2 of the cleaned jitter line is the maximum.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float maxjitterresult = 0;
            String maxjitterString = interceptString("jitter     :", "\n", dumpInfo);
            if (TextUtils.isEmpty(maxjitterString))
                return 0;
            maxjitterString = maxjitterString.trim();
            maxjitterString = handleSpace(maxjitterString);
            String[] maxjitterArray = maxjitterString.split(" ");
            if (maxjitterArray == null) {
                return 0;
            } else {
                if (maxjitterArray != null && maxjitterArray.length == 5) {
                    maxjitterresult = Float.parseFloat(maxjitterArray[2]);
                    return maxjitterresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取平均抖动值
     */
    public static float getRxAvgJitterFromDump(String dumpInfo) {
        // Token 1 of the cleaned jitter line is the average.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        try {
            float avgjitterresult = 0;
            String avgjitterString = interceptString("jitter     :", "\n", dumpInfo);
            if (TextUtils.isEmpty(avgjitterString))
                return 0;
            avgjitterString = avgjitterString.trim();
            avgjitterString = handleSpace(avgjitterString);
            String[] avgjitterArray = avgjitterString.split(" ");
            if (avgjitterArray == null) {
                return 0;
            } else {
                if (avgjitterArray != null && avgjitterArray.length == 5) {
                    avgjitterresult = Float.parseFloat(avgjitterArray[1]);
                    return avgjitterresult;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前已传送的数据包
     */
    public static long getTxPackagesFromDump(String dumpInfo) {
        // Works like getRxPackagesFromDump but on the dump from the first "TX" onward, so "total "
        // matches the first such line after that marker. A dump with no "TX" gives 0.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        long rxpktlenre = 0;
        try {
            if (dumpInfo.contains("TX")) {
                // Everything before the first "TX" is dropped so the searches below cannot match
                // earlier lines.
                dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            } else {
                return 0;
            }
            if (TextUtils.isEmpty(dumpInfo))
                return 0;
            String interceptString = interceptString("total ", "\n", dumpInfo);
            if (TextUtils.isEmpty(interceptString)) {
                return 0;
            }

            if (interceptString.contains("Mpkt")) {
                String rxpktlenString = interceptString("", "Mpkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                double rxpktlen = Double.parseDouble(rxpktlenString);
                rxpktlenre = (long) (rxpktlen * 1000 * 1000);
                return rxpktlenre;
            } else if (interceptString.contains("Kpkt")) {
                String rxpktlenString = interceptString("", "Kpkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                double rxpktlen = Double.parseDouble(rxpktlenString);
                rxpktlenre = (long) (rxpktlen * 1000);
                return rxpktlenre;
            } else {
                String rxpktlenString = interceptString("", "pkt", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                rxpktlenre = Long.parseLong(rxpktlenString);
                return rxpktlenre;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前已传送数据量
     */
    public static float getTxBytesFromDump(String dumpInfo) {
        // Uses the same unit handling as getRxBytesFromDump, applied after the first "TX". The
        // result is in kilobytes, so "(2.5MB" gives 2500.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        float txbytesresult = 0;
        try {
            if (dumpInfo.contains("TX")) {
                dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            } else {
                return 0;
            }
            if (TextUtils.isEmpty(dumpInfo))
                return 0;
            String interceptString = interceptString("total ", "\n", dumpInfo);
            if (TextUtils.isEmpty(interceptString)) {
                return 0;
            }
            if (interceptString.contains("MB")) {
                String rxpktlenString = interceptString("\\(", "MB", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                txbytesresult = Float.parseFloat(rxpktlenString) * 1000;
                return txbytesresult;
            } else if (interceptString.contains("KB")) {
                String rxpktlenString = interceptString("\\(", "KB", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                txbytesresult = Float.parseFloat(rxpktlenString);
                return txbytesresult;
            } else if (interceptString.contains("B")) {
                String rxpktlenString = interceptString("\\(", "B", interceptString);
                if (TextUtils.isEmpty(rxpktlenString)) {
                    return 0;
                }
                txbytesresult = Float.parseFloat(rxpktlenString) / 1000;
                return txbytesresult;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取平均传送速率
     */
    public static float getTxSpeedFromDump(String dumpInfo) {
        // Uses the same parsing as getRxSpeedFromDump on the text after the first "TX", returning
        // kilobits per second.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        float txSpeedResult = 0;
        try {
            if (dumpInfo.contains("TX")) {
                dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            } else {
                return 0;
            }
            if (TextUtils.isEmpty(dumpInfo))
                return 0;
            String rxinterface = interceptString("@avg=", "\n", dumpInfo);
            if (TextUtils.isEmpty(rxinterface)) {
                return 0;
            }
            if (rxinterface.contains("/")) {
                if (rxinterface.contains("Mbps")) {
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("Mbps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    txSpeedResult = Float.parseFloat(rxinterface) * 1000;
                } else if (rxinterface.contains("Kbps")) {
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("Kbps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    txSpeedResult = Float.parseFloat(rxinterface);
                } else if (rxinterface.contains("bps")) {
                    rxinterface = rxinterface.substring(rxinterface.indexOf("/") + 1,
                            rxinterface.lastIndexOf("bps"));
                    if (TextUtils.isEmpty(rxinterface))
                        return 0;
                    txSpeedResult = Float.parseFloat(rxinterface) / 1000;
                }
                return txSpeedResult;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取发送丢包总数
     */
    public static long getTxMissedFromDump(String dumpInfo) {
        // Reads the count between "pkt loss=" and the next space, searched only after the first
        // "TX".
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        long pktlossresultre = 0;
        try {
            if (dumpInfo.contains("TX")) {
                dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            } else {
                return 0;
            }
            if (TextUtils.isEmpty(dumpInfo))
                return 0;
            String rxpktloss = interceptString("pkt loss=", " ", dumpInfo);
            if (TextUtils.isEmpty(rxpktloss)) {
                return 0;
            }
            pktlossresultre = Long.parseLong(rxpktloss);
            return pktlossresultre;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取发送丢包率
     */
    public static float getTxLostFromDump(String dumpInfo) {
        // Reads the percentage from "(" … "%)" in the first "pkt loss=" fragment after "TX", as in
        // getRxLostFromDump.
        if (TextUtils.isEmpty(dumpInfo)) {
            return 0;
        }
        float pktlossresultre = 0;
        try {
            if (dumpInfo.contains("TX")) {
                dumpInfo = dumpInfo.substring(dumpInfo.indexOf("TX"));
            } else {
                return 0;
            }
            if (TextUtils.isEmpty(dumpInfo))
                return 0;
            String rxpktloss = interceptString("pkt loss=", ",", dumpInfo);
            if (TextUtils.isEmpty(rxpktloss)) {
                return 0;
            }
            rxpktloss = interceptString("\\(", "%\\)", rxpktloss);
            if (TextUtils.isEmpty(rxpktloss))
                return 0;
            pktlossresultre = Float.parseFloat(rxpktloss);
            return pktlossresultre;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 截取字符串
     */
    private static String interceptString(String startstr, String endstr, String str) {
        // Returns group 1 of the first match of startstr + "(.*?)" + endstr; the lazy group stops
        // at the nearest endstr. For "h:", "m:" and "12h:34m:56s" the capture is "34". No match,
        // or a pattern that fails to compile, gives an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Both markers are regex syntax, not literal text, so callers must escape
            // metacharacters such as "(" and ")". The dot in the group does not cross line breaks.
            String regex = startstr + "(.*?)" + endstr;
            Pattern pattern = null;
            pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Collapses runs of spaces in two passes, triples first and then pairs. A run of up to four
     * spaces ends as one, but five end as two, which split still turns into an empty token.
     */
    private static String handleSpace(String string) {
        if (!TextUtils.isEmpty(string)) {
            if (string.contains("   ")) {
                string = string.replace("   ", " ");
            }
            if (string.contains("  ")) {
                string = string.replace("  ", " ");
            }
        } else {
            return "";
        }
        return string;
    }
}
