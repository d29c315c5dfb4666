package com.youth.banner;

/* Stand-in for Banner 1.x (com.youth.banner), which no registry serves: the called names. */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
