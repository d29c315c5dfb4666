/*
 * Stand-in for the Fragmentation library's ExtraTransaction: the extra start modes this app calls.
 */
package me.yokeyword.fragmentation;

public class ExtraTransaction {

    private final SupportFragmentDelegate delegate;

    ExtraTransaction(SupportFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Starts the fragment above this one without hiding this one.
     */
    public void startDontHideSelf(ISupportFragment toFragment) {
        delegate.startIn(toFragment, false);
    }
}
