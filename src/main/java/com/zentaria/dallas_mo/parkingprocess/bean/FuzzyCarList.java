/*
 * Holds the plate-search reply: status text IsOK, message Msg, and a list of FuzzyCar entries that
 * each carry only a plate string.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

import java.util.List;

/**
 * Reply of the plate search: the plates that match what was typed so far.
 */
public class FuzzyCarList {

    private String IsOK;
    private String Msg;
    private List<FuzzyCar> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<FuzzyCar> getList() {
        return List;
    }

    public void setList(List<FuzzyCar> List) {
        this.List = List;
    }

    /**
     * One matching plate, wrapped so each list entry has a single CarLicense field.
     */
    public static class FuzzyCar {
        private String CarLicense;

        public String getCarLicense() {
            return CarLicense;
        }

        public void setCarLicense(String CarLicense) {
            this.CarLicense = CarLicense;
        }
    }
}
