/*
 * Holds the decrypted signing response that TimeOffFormSignFrg parses with fastjson. The top level
 * carries texts for the message line, the suggestion hint and the two action buttons, plus a list
 * of forms. Each Form has an id, a title and a list of KV rows, and FormInfoAdapter displays each
 * KV row. Fields are read and written only through their getters and setters. Apart from what it
 * inherits from CommonResult, the class holds data and adds no logic of its own.
 */
package com.zentaria.dallas_mo.timeoff;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class SigningBean extends CommonResult {

    /**
     * The fragment concatenates Message and MessageValue into one line and draws the text after
     * its first ':' in MessageColor, which must be a string Color.parseColor accepts.
     */
    private String Message;
    private String MessageValue;
    private String MessageColor;
    /**
     * Shown as the hint of the suggestion input field.
     */
    private String ApproveMessage;
    private String RejectBtn;
    private String AgreeBtn;
    /**
     * The fragment stores these two codes as tags on the reject and agree buttons and sends the
     * matching one back as ActionType when the user acts.
     */
    private String RejectCode;
    private String AgreeCode;
    /**
     * The fragment builds one ViewPager card per entry. An empty or null list makes it show the
     * inherited message and close the screen.
     */
    private List<Form> list ;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageValue() {
        return MessageValue;
    }

    public void setMessageValue(String messageValue) {
        MessageValue = messageValue;
    }

    public String getMessageColor() {
        return MessageColor;
    }

    public void setMessageColor(String messageColor) {
        MessageColor = messageColor;
    }

    public String getApproveMessage() {
        return ApproveMessage;
    }

    public void setApproveMessage(String approveMessage) {
        ApproveMessage = approveMessage;
    }

    public String getRejectBtn() {
        return RejectBtn;
    }

    public void setRejectBtn(String rejectBtn) {
        RejectBtn = rejectBtn;
    }

    public String getAgreeBtn() {
        return AgreeBtn;
    }

    public void setAgreeBtn(String agreeBtn) {
        AgreeBtn = agreeBtn;
    }

    public String getRejectCode() {
        return RejectCode;
    }

    public void setRejectCode(String rejectCode) {
        RejectCode = rejectCode;
    }

    public String getAgreeCode() {
        return AgreeCode;
    }

    public void setAgreeCode(String agreeCode) {
        AgreeCode = agreeCode;
    }

    public List<Form> getList() {
        return list;
    }

    public void setList(List<Form> list) {
        this.list = list;
    }

    public static class Form{
        /**
         * When acting on all forms, the fragment joins the Id values as "id1,id2,"; otherwise it
         * sends the Id of the visible form alone.
         */
        private String Id;
        private String Title;
        /**
         * Rows rendered in order by FormInfoAdapter inside this form's card.
         */
        private List<KV> list;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public List<KV> getList() {
            return list;
        }

        public void setList(List<KV> list) {
            this.list = list;
        }
    }

    public static class KV{
        private String Key;
        /**
         * KeyIndex and ValueIndex take the form "start,length". For example, "0,4" colors the
         * first four characters in the matching color, and an empty part turns coloring off.
         */
        private String KeyIndex;
        private String KeyColor;
        private String Value;
        private String ValueIndex;
        private String ValueColor;
        /**
         * IsIcon "0" selects a text row, and "1" selects a photo row whose Value lists URLs
         * separated by ';'. IsSeverance "0" hides view1, and any other value shows it.
         */
        private String IsIcon;
        private String IsSeverance;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getKeyIndex() {
            return KeyIndex;
        }

        public void setKeyIndex(String keyIndex) {
            KeyIndex = keyIndex;
        }

        public String getKeyColor() {
            return KeyColor;
        }

        public void setKeyColor(String keyColor) {
            KeyColor = keyColor;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getValueIndex() {
            return ValueIndex;
        }

        public void setValueIndex(String valueIndex) {
            ValueIndex = valueIndex;
        }

        public String getValueColor() {
            return ValueColor;
        }

        public void setValueColor(String valueColor) {
            ValueColor = valueColor;
        }

        public String getIsIcon() {
            return IsIcon;
        }

        public void setIsIcon(String isIcon) {
            IsIcon = isIcon;
        }

        public String getIsSeverance() {
            return IsSeverance;
        }

        public void setIsSeverance(String isSeverance) {
            IsSeverance = isSeverance;
        }
    }


}
