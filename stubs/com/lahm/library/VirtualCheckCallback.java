/*
 * Stand-in for EasyProtector's VirtualCheckCallback (com.lahm.library), which no registry serves:
 * told when a check finds something suspect.
 */
package com.lahm.library;

public interface VirtualCheckCallback {
    void findSuspect();
}
