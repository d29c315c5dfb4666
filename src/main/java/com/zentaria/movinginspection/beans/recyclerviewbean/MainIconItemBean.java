/*
 * Serializable record of one icon entry's settings: icon, name, text color, an Android class name,
 * a parameter string, a validation string and a header label. Three constructors fill different
 * subsets and leave the rest null, and setters allow every value to change later.
 */
package com.zentaria.movinginspection.beans.recyclerviewbean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape; adding, removing or
 * renaming members can stop older serialized instances from being read.
 */
public class MainIconItemBean implements Serializable {
    public MainIconItemBean(String icon, String name, String textColor, String classNameAndroid, String parameter,String validation) {
        Icon = icon;
        Name = name;
        TextColor = textColor;
        ClassNameAndroid = classNameAndroid;
        Parameter = parameter;
        this.Validation=validation;
    }

    /**
     * Sets only Parameter; Icon, Name, TextColor, ClassNameAndroid, Validation and headStr stay
     * null.
     */
    public MainIconItemBean(String parameter) {
        Parameter = parameter;
    }

/**
 * No constructor sets headStr; it stays null until setHeadStr is called.
 */
private String headStr;
    /**
     * Like the one-argument constructor but also sets Validation; the argument named Validation
     * shadows the field, hence this.Validation.
     */
    public MainIconItemBean(String parameter, String Validation) {
        Parameter = parameter;
        this.Validation=Validation;
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public String getValidation() {
        return Validation;
    }

    public void setValidation(String validation) {
        Validation = validation;
    }

    private String Validation;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    private String Icon;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    public String getTextColor() {
        return TextColor;
    }

    public void setTextColor(String textColor) {
        TextColor = textColor;
    }

    private String TextColor;

    public String getClassNameAndroid() {
        return ClassNameAndroid;
    }

    public void setClassNameAndroid(String classNameAndroid) {
        ClassNameAndroid = classNameAndroid;
    }

    private String ClassNameAndroid;

    public String getParameter() {
        return Parameter;
    }

    public void setParameter(String parameter) {
        Parameter = parameter;
    }

    private String Parameter;


}
