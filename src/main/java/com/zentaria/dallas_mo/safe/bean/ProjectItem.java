package com.zentaria.dallas_mo.safe.bean;

import java.io.Serializable;

/**
 * One product that can be signed; SignSelectFrg sets id and name to the product name.
 */
public class ProjectItem implements Serializable {

    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
