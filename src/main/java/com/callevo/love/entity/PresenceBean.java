/*
 * Nests a message, a data object, a list of query results and a status per result, mirroring the
 * reply's JSON shape. A parser can fill it by field names and setters.
 */
package com.callevo.love.entity;

import java.util.List;

/** Online-state reply of /user/viewOnlineStatus. */
public class PresenceBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the list of query results found under data.
     */
    public static class DataBean {

        private List<QueryResultBean> queryResult;

        public List<QueryResultBean> getQueryResult() {
            return queryResult;
        }

        public void setQueryResult(List<QueryResultBean> queryResult) {
            this.queryResult = queryResult;
        }
    }

    /**
     * One query result, whose status is kept as a string rather than a number.
     */
    public static class QueryResultBean {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
