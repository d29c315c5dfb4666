/*
 * Pairs a Smack roster entry, fixed at construction, with a subscription code that stays null
 * until setSub is called.
 */
package com.zentaria.dallas_core.bean.msgbean;

import org.jivesoftware.smack.roster.RosterEntry;

/**
 * A roster friend and its subscription code.
 */
public class ContactEntity {
    private RosterEntry rosterEntry;
    private String sub;

    public ContactEntity(RosterEntry rosterEntry) {
        this.rosterEntry = rosterEntry;
    }

    public RosterEntry getRosterEntry() {
        return rosterEntry;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
