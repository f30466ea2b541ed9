/*
 * Static helpers that locate cached video files, read their sizes and turn byte counts into short
 * KB/M/G/T labels, plus a static slot holding a list of drama info records that lives for the
 * whole process. The path helpers and the two size checks build the same path: the external
 * storage root, then "/appfactory/videocach/", then the MD5 of the URL, then ".mp4". The three
 * formatters divide by 1024 until the value drops below 1024, stopping at T. Two of them write the
 * label into a TextView and one returns it as a String.
 */
package com.ixnevex.newsmodule.utils;

import android.os.Environment;
import android.widget.TextView;

import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.newsmodule.drama.DramaHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MathTool
{
    public static boolean isStart = true;
    /**
     * Shared by every caller through the static accessors below; it stays null until
     * setPositiveInfos runs and again after setDataNull.
     */
    private static ArrayList<DramaHelper.DramaRelatedInfos> PositiveInfos;
    public static String DramaNames;

    public static ArrayList<DramaHelper.DramaRelatedInfos> getPositiveInfos() {
        return PositiveInfos;
    }

    public static void setPositiveInfos(ArrayList<DramaHelper.DramaRelatedInfos> positiveInfos) {
        MathTool.PositiveInfos = positiveInfos;
    }

    public static void setDataNull() {
        MathTool.PositiveInfos = null;
    }

    /**
     * Returns 0 when no cache file exists for the URL or the path is a directory, so callers can't
     * tell a missing file from an empty one.
     */
    public static long getFileSize(String url) {
        long filesize = 0;
        String md5FileName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/appfactory/videocach/" + MD5Encoder.encode(url) + ".mp4";
        File file = new File(md5FileName);
        if (file.exists() && file.isFile()) {
            filesize = file.length();
        }

        return filesize;
    }

    public static void setTextSizes(TextView tv, long size) {
        DecimalFormat df = new DecimalFormat(".00");
        // size / 1024 is long division before the float conversion, so 1536 bytes gives 1, shown
        // as "1.00KB".
        float filesize = (size) / 1024;
        if (filesize < 1024) {
            tv.setText(df.format(filesize) + "KB");
        } else {
            filesize = filesize / 1024;
            if (filesize < 1024) {
                tv.setText(df.format(filesize) + "M");
            } else {
                filesize = filesize / 1024;
                if (filesize < 1024) {
                    tv.setText(df.format(filesize) + "G");
                } else {
                    filesize = filesize / 1024;
                    tv.setText(df.format(filesize) + "T");
                }
            }
        }
    }

    /**
     * Leaves the TextView unchanged when no cached file exists for the URL. Otherwise it formats
     * the size like setTextSizes, e.g. 3145728 bytes gives 3072, then 3 and "3.00M".
     */
    public static void checkFileSize(TextView tv, String url) {
        DecimalFormat df = new DecimalFormat(".00");
        String md5FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(url) + ".mp4";
        File file = new File(md5FileName);
        if (file.exists() && file.isFile()) {
            float filesize = (file.length()) / 1024;
            if (filesize < 1024) {
                tv.setText(df.format(filesize) + "KB");
            } else {
                filesize = filesize / 1024;
                if (filesize < 1024) {
                    tv.setText(df.format(filesize) + "M");
                } else {
                    filesize = filesize / 1024;
                    if (filesize < 1024) {
                        tv.setText(df.format(filesize) + "G");
                    } else {
                        filesize = filesize / 1024;
                        tv.setText(df.format(filesize) + "T");
                    }
                }
            }
        }
    }

    /**
     * The input is a float, so division here keeps fractions: 1536 gives "1.50KB", and 3221225472
     * gives 3 after three divisions, so "3.00G".
     */
    public static String getNetKib(float netTotal) {
        DecimalFormat df = new DecimalFormat(".00");
        float filesize = netTotal / 1024;
        String total = "";
        if (filesize < 1024) {
            total = df.format(filesize) + "KB";
        } else {
            filesize = filesize / 1024;
            if (filesize < 1024) {
                total = df.format(filesize) + "M";
            } else {
                filesize = filesize / 1024;
                if (filesize < 1024) {
                    total = df.format(filesize) + "G";
                } else {
                    filesize = filesize / 1024;
                    total = df.format(filesize) + "T";
                }
            }
        }

        return total;

    }
}
