/*
 * Carries a team-info response as a list of items, each with six String values and plain getters
 * and setters. Unlike the sibling beans, its list field has a lower-case name. Any field never set
 * is null.
 */
package com.zentaria.dallas_mo.ratingsystem.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetTdkTeamInfoBean extends CommonResult {
    /**
     * This is lower-case here, while the sibling beans name theirs List; anything that maps by
     * field name sees the two spellings differently.
     */
    private List<GetTdkTeamInfoItemBean> list;

    public List<GetTdkTeamInfoItemBean> getList() {
        return list;
    }

    public void setList(List<GetTdkTeamInfoItemBean> list) {
        this.list = list;
    }

    public static class GetTdkTeamInfoItemBean implements Serializable {

        private String Id;
        private String ReportName;
        private String Declareation;
        /**
         * The status, scores and order values are Strings too; a caller comparing or summing them
         * must parse them first, and any of them may be null.
         */
        private String ScoreStatus;
        private String CurrentScores;
        private  String ReportOrder;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getReportName() {
            return ReportName;
        }

        public void setReportName(String reportName) {
            ReportName = reportName;
        }

        public String getDeclareation() {
            return Declareation;
        }

        public void setDeclareation(String declareation) {
            Declareation = declareation;
        }

        public String getScoreStatus() {
            return ScoreStatus;
        }

        public void setScoreStatus(String scoreStatus) {
            ScoreStatus = scoreStatus;
        }

        public String getCurrentScores() {
            return CurrentScores;
        }

        public void setCurrentScores(String currentScores) {
            CurrentScores = currentScores;
        }

        public String getReportOrder() {
            return ReportOrder;
        }

        public void setReportOrder(String reportOrder) {
            ReportOrder = reportOrder;
        }
    }
}
