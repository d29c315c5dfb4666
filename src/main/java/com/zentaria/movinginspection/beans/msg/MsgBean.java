/*
 * Holds six text counters, a read value and a total for each of notice, system and task, inside a
 * nested DataBean reached through getData. There is no logic: each accessor stores or returns
 * exactly the reference it was given, and nothing checks that a read value stays within its total.
 */
package com.zentaria.movinginspection.beans.msg;

public class MsgBean {

    /**
     * Null until setData is called, so callers must check getData before reading any counter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are kept as String, so a caller wanting arithmetic must parse them and handle
         * null or non-numeric text itself.
         */
        private String noticeRead;
        private String noticeTotal;
        private String systemRead;
        private String systemTotal;
        private String taskRead;
        private String taskTotal;

        public String getNoticeRead() {
            return noticeRead;
        }

        public void setNoticeRead(String noticeRead) {
            this.noticeRead = noticeRead;
        }

        public String getNoticeTotal() {
            return noticeTotal;
        }

        public void setNoticeTotal(String noticeTotal) {
            this.noticeTotal = noticeTotal;
        }

        public String getSystemRead() {
            return systemRead;
        }

        public void setSystemRead(String systemRead) {
            this.systemRead = systemRead;
        }

        public String getSystemTotal() {
            return systemTotal;
        }

        public void setSystemTotal(String systemTotal) {
            this.systemTotal = systemTotal;
        }

        public String getTaskRead() {
            return taskRead;
        }

        public void setTaskRead(String taskRead) {
            this.taskRead = taskRead;
        }

        public String getTaskTotal() {
            return taskTotal;
        }

        public void setTaskTotal(String taskTotal) {
            this.taskTotal = taskTotal;
        }
    }
}
