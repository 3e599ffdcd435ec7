/*
 * Holds a code and a DataBean of three int counts, for likes, visitors and trends. There is no
 * list or paging here, only the numbers.
 */
package com.callevo.love.entity.mine;

/** Counters from /mine/getMyLikeVisitorTrendsCount. */
public class MineDateBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The counts are int and read 0 until set, so an unset DataBean looks the same as one
         * whose counts really are zero.
         */
        private int likeCount;
        private int visitorCount;
        private int trendsCount;

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }

        public int getTrendsCount() {
            return trendsCount;
        }

        public void setTrendsCount(int trendsCount) {
            this.trendsCount = trendsCount;
        }
    }
}
