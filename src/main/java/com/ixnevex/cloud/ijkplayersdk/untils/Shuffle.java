package com.ixnevex.cloud.ijkplayersdk.untils;

import java.util.Random;

public class Shuffle {

    /**
     *  获取广告随机数
     * @param length 广告总数
     * @param lastNum 上一个随机数
     * @return 随机数
     */
    public static int getRandom(int length, int lastNum){
        if (length == 0 || length == 1){
            return 0;
        }

        // Picks an index other than lastNum, giving up after length tries; 0 and 1 ads always
        // yield 0.
        Random rd = new Random();
        int current = 0;

        for (int i = 0; i < length; i++) {
            // nextInt(length) returns 0..length-1, so every index can be picked.
            current = rd.nextInt(length);
            if (current != lastNum){
                break;
            }
        }

        return current;
    }
}
