/*
 * Describes one parking slot with an int Id and five strings for the slot name, status, remark,
 * direction and selection flag, each set and read directly.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

public class TruckSpaceBean {

    /**
     * Id is a primitive int, so an unset instance reports 0, which callers cannot tell apart from
     * a real Id of 0.
     */
    private int Id;
    private String ParkingSlot;
    private String SlotStatus;
    private String SlotRemark;
    private String SlotDirection;
    /**
     * IsSelect is a string, so the selection state is whatever text callers store.
     */
    private String IsSelect;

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
