/*
 * Carries a score-detail response as a list of items. Each item holds an id, a title, a score and
 * an order value, all Strings, plus a nested list of entries that hold a single reporter String.
 * TDKScoreDetailList reuses that innermost entry type, so changing it affects both classes.
 */
package com.zentaria.dallas_mo.ratingsystem.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetTdkSorceDetailBean extends CommonResult {

    private List<GetTdkSorceDetailItemBean> List;

    public List<GetTdkSorceDetailItemBean> getList() {
        return List;
    }

    public void setList(List<GetTdkSorceDetailItemBean> list) {
        List = list;
    }

    public static class GetTdkSorceDetailItemBean implements Serializable {

        private String Id;
        private String NormTitle;
        private String Score;
        /**
         * Score and Ord are Strings, so numeric sorting or arithmetic needs a parse first; text
         * comparison would put 10 before 9.
         */
        private String Ord;
        private List<ListBean> List;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getNormTitle() {
            return NormTitle;
        }

        public void setNormTitle(String normTitle) {
            NormTitle = normTitle;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getOrd() {
            return Ord;
        }

        public void setOrd(String ord) {
            Ord = ord;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> list) {
            List = list;
        }

        /**
         * Innermost entry, shared with TDKScoreDetailList; its only value is the reporter text.
         */
        public static class ListBean implements Serializable {

            private String Reporter;

            public String getReporter() {
                return Reporter;
            }

            public void setReporter(String reporter) {
                Reporter = reporter;
            }
        }
    }
}
