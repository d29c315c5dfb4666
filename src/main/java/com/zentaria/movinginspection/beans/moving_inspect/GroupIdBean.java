/*
 * Read-only holder for one group record: the outer object wraps a DataBean whose groupNumId,
 * groupName and classType strings have getters only, so nothing in this class assigns them.
 */
package com.zentaria.movinginspection.beans.moving_inspect;

/**
 * The patrol group of a user.
 */
public class GroupIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupNumId;
        private String groupName;
        private String classType;

        public String getGroupNumId() {
            return groupNumId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getClassType() {
            return classType;
        }
    }
}
