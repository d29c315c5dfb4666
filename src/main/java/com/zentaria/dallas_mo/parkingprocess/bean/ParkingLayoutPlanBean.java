/*
 * Holds four plain strings (IsOK, Msg, DialogType, ServerIP) and twenty-four lists, List through
 * List24, whose elements each carry a ParkingLabel, an int Id, a ParkingSlot, a SlotStatus, a
 * SlotRemark, a SlotDirection and an IsSelect value. No method computes or checks anything: each
 * getter returns its field and each setter stores its argument. Data therefore enters only through
 * the setters, or through edits made to lists the bean already holds. The twenty-four element
 * classes declare the same fields and accessors but are unrelated types.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

import java.util.List;

/**
 * No constructor is declared, so the compiler's public no-argument one is the only way to build an
 * instance. A new bean has every String and List field null until the matching setter runs.
 */
public class ParkingLayoutPlanBean {

    /**
     * Kept as a String, not a boolean, so any check on it is a string comparison. Calling equals
     * on the result of getIsOK before it was set throws NullPointerException, while a comparison
     * that starts from a constant simply yields false.
     */
    private String IsOK;
    /**
     * Free text with no length or content check; getMsg returns exactly what the setter received.
     */
    private String Msg;
    /**
     * Held as raw text, and the class enforces no fixed set of values. A caller that switches on
     * it must handle unexpected strings, and a switch on a null String throws
     * NullPointerException.
     */
    private String DialogType;
    /**
     * Stored as an unparsed String with no address format check, so a malformed value passes
     * through getServerIP unchanged.
     */
    private String ServerIP;
    /**
     * This field shares its name with the java.util.List type. Java keeps type and variable names
     * apart, so the declaration still compiles. Inside this class, however, a bare List in an
     * expression means this field, so a static call written as List.of is read as a call on the
     * field and fails to compile; java.util.List.of needs the full name here.
     */
    private List<ListBean> List;
    /**
     * List2 through List24 each use their own element class, so the compiler keeps them apart. A
     * List<ListBean> cannot be passed to setList2, and moving a slot from one list to another
     * means building a new element and copying its seven values across.
     */
    private List<List2Bean> List2;
    private List<List3Bean> List3;
    private List<List4Bean> List4;
    private List<List5Bean> List5;
    private List<List6Bean> List6;
    private List<List7Bean> List7;
    private List<List8Bean> List8;
    private List<List9Bean> List9;
    private List<List10Bean> List10;
    private List<List11Bean> List11;
    private List<List12Bean> List12;
    private List<List13Bean> List13;
    private List<List14Bean> List14;
    private List<List15Bean> List15;
    private List<List16Bean> List16;
    private List<List17Bean> List17;
    private List<List18Bean> List18;
    private List<List19Bean> List19;
    private List<List20Bean> List20;
    private List<List21Bean> List21;
    private List<List22Bean> List22;
    private List<List23Bean> List23;
    private List<List24Bean> List24;

    /**
     * Returns the stored value as is; no default is substituted when the field was never set.
     */
    public String getIsOK() {
        return IsOK;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * bean would keep its old value. The same holds for every setter below.
     */
    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Hands back the very list held by the bean, not a copy. Adding, removing or editing elements
     * through the result changes this bean's contents for every other reader.
     */
    public List<ListBean> getList() {
        return List;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up through getList. Passing null makes getList return null again.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Returns null until setList2 has run, so a loop such as for (List2Bean b : getList2()) throws
     * NullPointerException on a bean that never received this list. An empty list, by contrast,
     * just skips the loop body.
     */
    public List<List2Bean> getList2() {
        return List2;
    }

    /**
     * Replaces the whole list in one step and merges nothing. Earlier entries drop out of the bean
     * unless the new list also holds them.
     */
    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public List<List3Bean> getList3() {
        return List3;
    }

    public void setList3(List<List3Bean> List3) {
        this.List3 = List3;
    }

    public List<List4Bean> getList4() {
        return List4;
    }

    public void setList4(List<List4Bean> List4) {
        this.List4 = List4;
    }

    public List<List5Bean> getList5() {
        return List5;
    }

    public void setList5(List<List5Bean> List5) {
        this.List5 = List5;
    }

    public List<List6Bean> getList6() {
        return List6;
    }

    public void setList6(List<List6Bean> List6) {
        this.List6 = List6;
    }

    public List<List7Bean> getList7() {
        return List7;
    }

    public void setList7(List<List7Bean> List7) {
        this.List7 = List7;
    }

    public List<List8Bean> getList8() {
        return List8;
    }

    public void setList8(List<List8Bean> List8) {
        this.List8 = List8;
    }

    public List<List9Bean> getList9() {
        return List9;
    }

    public void setList9(List<List9Bean> List9) {
        this.List9 = List9;
    }

    public List<List10Bean> getList10() {
        return List10;
    }

    public void setList10(List<List10Bean> List10) {
        this.List10 = List10;
    }

    public List<List11Bean> getList11() {
        return List11;
    }

    public void setList11(List<List11Bean> List11) {
        this.List11 = List11;
    }

    public List<List12Bean> getList12() {
        return List12;
    }

    public void setList12(List<List12Bean> List12) {
        this.List12 = List12;
    }

    /**
     * Two beans given the same list object through setList13 share it, so an edit made through one
     * bean's getter is seen through the other's.
     */
    public List<List13Bean> getList13() {
        return List13;
    }

    public void setList13(List<List13Bean> List13) {
        this.List13 = List13;
    }

    public List<List14Bean> getList14() {
        return List14;
    }

    public void setList14(List<List14Bean> List14) {
        this.List14 = List14;
    }

    public List<List15Bean> getList15() {
        return List15;
    }

    public void setList15(List<List15Bean> List15) {
        this.List15 = List15;
    }

    public List<List16Bean> getList16() {
        return List16;
    }

    public void setList16(List<List16Bean> List16) {
        this.List16 = List16;
    }

    public List<List17Bean> getList17() {
        return List17;
    }

    public void setList17(List<List17Bean> List17) {
        this.List17 = List17;
    }

    public List<List18Bean> getList18() {
        return List18;
    }

    public void setList18(List<List18Bean> List18) {
        this.List18 = List18;
    }

    public List<List19Bean> getList19() {
        return List19;
    }

    public void setList19(List<List19Bean> List19) {
        this.List19 = List19;
    }

    /**
     * The returned list has whatever size the caller gave it, and this class sets no bound. For
     * example, get(5) on a three-element List20 throws IndexOutOfBoundsException.
     */
    public List<List20Bean> getList20() {
        return List20;
    }

    public void setList20(List<List20Bean> List20) {
        this.List20 = List20;
    }

    public List<List21Bean> getList21() {
        return List21;
    }

    public void setList21(List<List21Bean> List21) {
        this.List21 = List21;
    }

    public List<List22Bean> getList22() {
        return List22;
    }

    public void setList22(List<List22Bean> List22) {
        this.List22 = List22;
    }

    public List<List23Bean> getList23() {
        return List23;
    }

    public void setList23(List<List23Bean> List23) {
        this.List23 = List23;
    }

    public List<List24Bean> getList24() {
        return List24;
    }

    /**
     * A setter call on one list leaves the other twenty-three untouched, so filling them all takes
     * twenty-four separate calls.
     */
    public void setList24(List<List24Bean> List24) {
        this.List24 = List24;
    }

    /**
     * Static nested, so it can be created with new ParkingLayoutPlanBean.ListBean() without an
     * outer bean. The same instance may be added to List more than once, and an edit through
     * either position shows in both.
     */
    public static class ListBean {
        /**
         * Plain text with no format rule; nothing here keeps it consistent with ParkingSlot.
         */
        private String ParkingLabel;
        /**
         * A primitive int, so an element whose setId was never called reports 0, which reads the
         * same as a real Id of 0. Nothing checks that Ids are unique within a list or across
         * lists.
         */
        private int Id;
        private String ParkingSlot;
        /**
         * Free text; the class accepts any status string, including null, and attaches no meaning
         * to it.
         */
        private String SlotStatus;
        private String SlotRemark;
        /**
         * Stored as given. Code that branches on a direction must cope with any string it meets
         * here, or with null.
         */
        private String SlotDirection;
        /**
         * Kept as text. Changing it with setIsSelect on an element obtained from getList alters
         * the element inside the bean's list directly, since the list holds that same object.
         */
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        /**
         * Takes a primitive, so passing an Integer that is null fails with NullPointerException
         * during unboxing at the call.
         */
        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Same seven fields as ListBean, but it neither extends nor implements anything. A method
     * typed for ListBean therefore cannot accept a List2Bean.
     */
    public static class List2Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * equals and hashCode are not overridden, so two List3Bean objects with identical field values
     * are still unequal. contains or remove on List3 finds an element only when given the same
     * object.
     */
    public static class List3Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Each field is independent; setting SlotStatus, for example, touches no other field, so
     * callers must set every value they need one by one.
     */
    public static class List4Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * toString is not overridden, so printing a List5Bean, or the List5 list holding it, shows
     * class names and hash codes rather than slot values.
     */
    public static class List5Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * No method here is synchronized. Threads that share a List6Bean must order their own reads
     * and writes.
     */
    public static class List6Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Id is the only primitive of the seven fields; the other six are Strings. A fresh List7Bean
     * therefore reports Id 0 and null for everything else.
     */
    public static class List7Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Every setter overwrites without keeping the old value; calling setSlotRemark twice leaves
     * only the second remark.
     */
    public static class List8Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Being static, a List9Bean holds no hidden reference to an outer ParkingLayoutPlanBean. Its
     * elements can be kept or moved after the bean that listed them is gone.
     */
    public static class List9Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * No values are checked when a List10Bean is added to List10; empty strings, nulls and
     * repeated Ids are all kept as given.
     */
    public static class List10Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Does not implement Comparable, so sorting List11 needs a Comparator supplied by the caller.
     * Collections.sort on List11 without one does not compile.
     */
    public static class List11Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Copying a List12Bean into a List13Bean means reading each of the seven getters and calling
     * the matching setter, because the two classes share no conversion method.
     */
    public static class List12Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * The public setters let any code holding an element change it after it was placed in List13.
     * A value read earlier may differ from what the getter returns now.
     */
    public static class List13Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Id is limited to the int range, -2147483648 to 2147483647. A long outside that range loses
     * its high bits when cast down for setId, and negative Ids are accepted as they are.
     */
    public static class List14Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Does not implement Serializable, so passing a List15Bean through Java's built-in object
     * serialization fails with NotSerializableException.
     */
    public static class List15Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Has no copy method of its own. A copy of List16 made with new ArrayList<>(getList16())
     * copies only the references, so both lists still point at the same List16Bean objects.
     */
    public static class List16Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Keeps no positional index, so an element's place in List17 is fixed only by where it was
     * added to the list.
     */
    public static class List17Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * A field cleared with setSlotRemark(null) looks exactly like one never set, because the class
     * keeps no record of which fields were assigned.
     */
    public static class List18Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * hashCode is the identity one inherited from Object. A List19Bean used as a HashMap key is
     * therefore found only through the same object, not through another element holding equal
     * values.
     */
    public static class List19Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Like every field here, SlotDirection in this class is unconstrained text with no enum behind
     * it.
     */
    public static class List20Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Holds plain values only, with no reference to other elements or lists. Any relation between
     * a List21Bean and slots in other lists has to be made by comparing values such as Id or
     * ParkingSlot, which this class does not do.
     */
    public static class List21Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Every field is private, so outside code reaches it only through these accessors. Renaming a
     * field therefore means updating its getter and setter as well.
     */
    public static class List22Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * An instance created but never added to List23 stays unknown to the bean. It becomes part of
     * the bean only through setList23, or by being added to the list returned by getList23.
     */
    public static class List23Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }

    /**
     * Declared inside ParkingLayoutPlanBean, so outside this file its name is
     * ParkingLayoutPlanBean.List24Bean, or just List24Bean once imported.
     */
    public static class List24Bean {
        private String ParkingLabel;
        private int Id;
        private String ParkingSlot;
        private String SlotStatus;
        private String SlotRemark;
        private String SlotDirection;
        private String IsSelect;

        public String getParkingLabel() {
            return ParkingLabel;
        }

        public void setParkingLabel(String ParkingLabel) {
            this.ParkingLabel = ParkingLabel;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getParkingSlot() {
            return ParkingSlot;
        }

        public void setParkingSlot(String ParkingSlot) {
            this.ParkingSlot = ParkingSlot;
        }

        public String getSlotStatus() {
            return SlotStatus;
        }

        public void setSlotStatus(String SlotStatus) {
            this.SlotStatus = SlotStatus;
        }

        public String getSlotRemark() {
            return SlotRemark;
        }

        public void setSlotRemark(String SlotRemark) {
            this.SlotRemark = SlotRemark;
        }

        public String getSlotDirection() {
            return SlotDirection;
        }

        public void setSlotDirection(String SlotDirection) {
            this.SlotDirection = SlotDirection;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        /**
         * The outer bean has no method that reads IsSelect across lists. Finding selected slots
         * means walking each of the twenty-four lists in turn and checking each element's value.
         */
        public void setIsSelect(String IsSelect) {
            this.IsSelect = IsSelect;
        }
    }
}
