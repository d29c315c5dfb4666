/*
 * Stand-in for the Fragmentation library's FragmentAnimator: the enter/exit animations of a
 * fragment. This stand-in runs transactions without animations.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;
}
