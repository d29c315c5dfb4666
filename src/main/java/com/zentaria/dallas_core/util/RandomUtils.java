package com.zentaria.dallas_core.util;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random number from 0 to bound - 1.
     */
    public static int giveRandomNumber(int bound) {
        return RANDOM.nextInt(bound);
    }
}
