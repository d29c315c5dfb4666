/*
 * Stand-in for the Fragmentation library's ISupportActivity: an activity that hosts
 * ISupportFragments through a SupportActivityDelegate.
 */
package me.yokeyword.fragmentation;

public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    void onBackPressedSupport();
}
