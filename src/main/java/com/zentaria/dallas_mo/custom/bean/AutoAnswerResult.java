/*
 * Models one chat bubble in either direction with a single class, where answer decides whether the
 * question text or the reply fields apply. A sent question needs only question and the display
 * fields. A received answer fills isOk, msg, code and obj, and its related questions come in
 * autoAnswerBeanList. Everything, the nested Obj included, is Serializable, so a whole bubble and
 * its list can be serialized at once, provided the list's own runtime type is serializable too.
 */
package com.zentaria.dallas_mo.custom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One bubble of the chatbot dialogue: a question sent (answer false) or an answer received (answer true).
 */
public class AutoAnswerResult implements Serializable {

    /**
     * Defaults to false, so a new instance counts as a sent question until setAnswer(true) is
     * called.
     */
    private boolean answer;
    private String question;
    private String iconStr;
    /**
     * The message time is kept as text, and no format is parsed or checked here.
     */
    private String message_time;
    /**
     * isOk, msg and code hold the answer's status as plain text, and nothing here turns them into
     * numbers or flags.
     */
    private String isOk;
    private String msg;
    private String code;
    private String transfer;
    /**
     * Defaults to false like answer, and nothing in this class sets or reads it besides its
     * accessors.
     */
    private boolean query;
    /**
     * Null until set, so callers walking a list of bubbles must check it before iterating.
     */
    private List<AutoAnswerBean> autoAnswerBeanList;
    /**
     * Stays null for a sent question unless set, and holds the body of a received answer.
     */
    private Obj obj;

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public boolean isQuery() {
        return query;
    }

    public void setQuery(boolean query) {
        this.query = query;
    }

    public List<AutoAnswerBean> getAutoAnswerBeanList() {
        return autoAnswerBeanList;
    }

    public void setAutoAnswerBeanList(List<AutoAnswerBean> autoAnswerBeanList) {
        this.autoAnswerBeanList = autoAnswerBeanList;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * The "obj" of a chatbot answer: what it says and how it is shown (messageType text, largetext or list).
     * priceStatus: "0" not rated yet, "1" rated helpful, "2" rated not helpful.
     */
    public static class Obj implements Serializable {

        /**
         * Kept as text, so comparisons against the codes in the class comment must use string
         * equality, for example "1".equals(priceStatus).
         */
        private String priceStatus;
        private String content;
        /**
         * Decides how content is drawn, and this class does nothing special for values outside the
         * three named kinds.
         */
        private String message_type;
        private String source;
        private String id;
        private String tips;
        private String quesion_title;
        /**
         * These primitive flags default to false when a reply omits them, unlike the string
         * fields, which stay null.
         */
        private boolean is_roober;
        private boolean is_recruit;
        /**
         * level, type_id, subtype_id and thirdtype_id are plain strings, with no check that they
         * agree with each other.
         */
        private String level;
        private String subtype_id;
        private String thirdtype_id;
        private String type_id;

        public String getPriceStatus() {
            return priceStatus;
        }

        public void setPriceStatus(String priceStatus) {
            this.priceStatus = priceStatus;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getQuesion_title() {
            return quesion_title;
        }

        public void setQuesion_title(String quesion_title) {
            this.quesion_title = quesion_title;
        }

        public boolean is_roober() {
            return is_roober;
        }

        public void setIs_roober(boolean is_roober) {
            this.is_roober = is_roober;
        }

        public boolean is_recruit() {
            return is_recruit;
        }

        public void setIs_recruit(boolean is_recruit) {
            this.is_recruit = is_recruit;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSubtype_id() {
            return subtype_id;
        }

        public void setSubtype_id(String subtype_id) {
            this.subtype_id = subtype_id;
        }

        public String getThirdtype_id() {
            return thirdtype_id;
        }

        public void setThirdtype_id(String thirdtype_id) {
            this.thirdtype_id = thirdtype_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
}
}
