package me.jessyan.autosize.internal;

/* Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize), which no registry serves: the screen's own design size. */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
