/*
 * Response bean: the common result fields plus a list of Person entries, each holding a user name
 * and a temperature as strings.
 */
package com.zentaria.dallas_mo.faceid.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class FaceInfo extends CommonResult {

    private List<Person> List;

    public java.util.List<Person> getList() {
        return List;
    }

    public void setList(java.util.List<Person> list) {
        List = list;
    }

    /**
     * Person is an inner (non-static) class, so each instance belongs to an enclosing FaceInfo
     * instance; both of its values are kept as text.
     */
    public class Person implements Serializable {
        private String Username;
        private String Temperature;

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public String getTemperature() {
            return Temperature;
        }

        public void setTemperature(String temperature) {
            Temperature = temperature;
        }

    }
}
