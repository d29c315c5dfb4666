/*
 * Reply bean that adds a list of Project rows, each a project code paired with a zone code, to the
 * common result head.
 */
package com.zentaria.dallas_core.bean;

import java.util.List;

/**
 * The TAT projects reply: one row per project and zone, ordered by project code.
 */
public class TATProjectBeanX extends CommonResult {

    /**
     * Nothing initialises it, so it is null, not an empty list, until setList runs.
     */
    private List<Project> list;

    public List<Project> getList() {
        return list;
    }

    public void setList(List<Project> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be created without a reply object around them.
     */
    public static class Project {
        private String ProjectCode;
        private String ZoneCode;

        public String getProjectCode() {
            return ProjectCode;
        }

        public void setProjectCode(String projectCode) {
            ProjectCode = projectCode;
        }

        public String getZoneCode() {
            return ZoneCode;
        }

        public void setZoneCode(String zoneCode) {
            ZoneCode = zoneCode;
        }
    }
}
