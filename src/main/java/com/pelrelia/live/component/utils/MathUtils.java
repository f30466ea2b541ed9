package com.pelrelia.live.component.utils;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * Number helpers of the live component.
 */
public class MathUtils {
    private static final Random RANDOM = new Random();

    /**
     * count distinct random numbers from min to max (both included); fewer when the range is
     * smaller than count.
     */
    public static Set<Integer> randomInt(int count, int min, int max) {
        // LinkedHashSet keeps the numbers in the order they were drawn and drops repeats.
        Set<Integer> numbers = new LinkedHashSet<>();
        int range = max - min + 1;
        // The cap keeps the loop finite. Example: min 1, max 3, count 5 gives all three numbers. A
        // count of 0 or less, or max below min, gives an empty set.
        while (numbers.size() < Math.min(count, range)) {
            numbers.add(min + RANDOM.nextInt(range));
        }
        return numbers;
    }
}
