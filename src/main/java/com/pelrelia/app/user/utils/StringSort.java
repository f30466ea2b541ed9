/*
 * Builds repeatable strings from string maps and arrays by putting keys in order, and turns bytes
 * into hex text, including an MD5 digest. The map helpers copy the keys to an array, sort them in
 * natural String order and append keys, values or key=value pairs in that order. A null value is
 * appended as the text "null", and an empty map gives "". getListSort orders with a Chinese-locale
 * Collator instead. asHex and byte2hexString both give two lowercase hex characters per byte, and
 * MD5Convert uses asHex.
 */
package com.pelrelia.app.user.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringSort {
    /**
     * Despite the name, sorts the caller's array in place in ascending natural order and returns
     * that same array.
     */
    public static String[] getStringDesc(String[] srcStrings) {
        Arrays.sort(srcStrings);
        return srcStrings;

    }


    /**
     * For {b=2, a=1} this gives "ab"; getMapSortValue gives "12" and getMapSortKeyValue gives
     * "a1b2".
     */
    public static String getMapSortKey(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String result = "";
        for (int i = 0; i < keys.length; i++) {
            result += keys[i];
        }
        return result;
    }

    public static String getMapSortValue(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String result = "";
        for (int i = 0; i < keys.length; i++) {
            result += map.get(keys[i]);
        }
        return result;
    }

    public static String getMapSortKeyValue(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String result = "";
        for (int i = 0; i < keys.length; i++) {
            result += keys[i] + map.get(keys[i]);
        }
        return result;
    }


    /**
     * Joins the pairs with & and leaves no trailing separator: {b=2, a=1} gives "a=1&b=2".
     */
    public static String getMapSortKeyAndValue(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String result = "";
        for (int i = 0; i < keys.length; i++) {
            if (i == (keys.length - 1)){
                result += keys[i] + "=" + map.get(keys[i]);
            }else {
                result += keys[i] + "=" + map.get(keys[i]) +"&";
            }
        }
        return result;
    }

    /**
     * LinkedHashMap keeps insertion order, so iterating the result follows the sorted keys.
     */
    public static LinkedHashMap<String, String> sortMap(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        LinkedHashMap<String, String> lmap = new LinkedHashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            lmap.put(key, map.get(key));
        }
        return lmap;
    }


    /**
     * Java picks this overload for an argument typed as HashMap and returns a string; an argument
     * typed as Map picks the overload below, which returns a map.
     */
    public static String getHashMapSort(HashMap<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        String sortString = "";
        for (Object key : keys) {
            sortString += (String) key + map.get((String) key);
        }
        Log.i("test", "hashmapsort:" + sortString);
        return sortString;
    }


    /**
     * Declared as HashMap but backed by a LinkedHashMap, so iteration still follows sorted key
     * order.
     */
    public static HashMap<String, String> getHashMapSort(Map<String, String> map) {
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        HashMap<String, String> lmap = new LinkedHashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            lmap.put(key, map.get(key));
        }
        return lmap;
    }

    public static String getListSort(String[] keys) {
        List<String> alist = new ArrayList<String>();
        for (String str : keys) {
            alist.add(str);
        }
        // The Locale.CHINA Collator orders by locale rules, which can differ from the code-point
        // order used by the other methods here.
        Collections.sort(alist, Collator.getInstance(Locale.CHINA));
        String result = "";
        for (String key : alist) {
            result += key;
        }
        Log.i("test", " list sortresult:" + result);
        return result;
    }

    public static String getParam(String[] senser) {
        // Sorts the caller's array in place before concatenating it.
        senser = getStringDesc(senser);
        String signString = "";
        for (int i = 0; i < senser.length; i++) {
            signString += senser[i];
        }
        Log.i("test", "sort:" + signString);
        return signString;
    }

    private static String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteToHexString(byte b) {
        // Maps a signed byte to 0..255 before splitting it into two digits: -1 becomes 255, which
        // gives "f" and "f".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String asHex(byte hash[]) {
        // 每个字节依次拼接高4位和低4位的十六进制字符
        String buf = new String();
        for (int i = 0; i < hash.length; i++) {
            // The byte is sign-extended to an int before the shift, but masking with 0x0f keeps
            // only its high four bits: -1 gives "f", and 0x0A gives "0a".
            buf += Integer.toHexString(hash[i] >>> 4 & 0x0f);
            buf += Integer.toHexString(hash[i] & 0x0f);
        }
        return buf;
    }

    public static String getJsonParm(HashMap<String, String> parms) {
        JSONObject res = new JSONObject();
        try {
            // HashMap iteration order is unspecified, so the keys in the JSON text are not sorted;
            // a JSONException from put stops the loop and leaves the remaining keys out.
            for (String key : parms.keySet()) {
                res.put(key, parms.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString();
    }


    /**
     * 将byte[]数组转化为String类型
     *
     * @param bytes 需要转换的byte[]数组
     * @return 转换后的String对象
     */
    public static final String byte2hexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            if (((int) bytes[i] & 0xff) < 0x10) { //小于16前面补零
                buf.append("0");
            }
            // Masking with 0xff first turns negative bytes into 128..255, so -1 gives "ff".
            buf.append(Long.toString((int) bytes[i] & 0xff, 16));
        }

        return buf.toString();
    }

    /**
     * MD5加密
     *
     * @param inputText 要加密的内容
     * @return 加密后的内容
     */
    public static String MD5Convert(String inputText) {
        // Returns null for null input or for any failure; otherwise returns a 32-character hex
        // string of the 16-byte digest.
        if (inputText != null) {
            try {
                // 创建具有指定算法名称的信息摘要
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the digest of non-ASCII input
                // depends on that charset.
                byte[] digest = md.digest(inputText.getBytes());
                return StringSort.asHex(digest);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
