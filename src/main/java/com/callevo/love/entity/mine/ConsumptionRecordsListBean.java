/*
 * Holds a DataBean with a content list of ConsumptionRecordsBean and a last flag. This wrapper has
 * no code or message.
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** Page of account records. */
public class ConsumptionRecordsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ConsumptionRecordsBean> content;
        /**
         * Stays false until setLast runs, so an unset page reads as having more pages after it.
         */
        private boolean last;

        public List<ConsumptionRecordsBean> getContent() {
            return content;
        }

        public void setContent(List<ConsumptionRecordsBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
