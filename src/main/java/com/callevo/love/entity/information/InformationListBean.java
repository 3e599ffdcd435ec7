/*
 * Holds a reply made of a code, a message and a DataBean page. The page has a content list of
 * InformationBean articles and a last flag. A reader reaches the articles through
 * getData().getContent(), and each level is null until its setter runs. None of the nested types
 * has logic, so any paging decision rests on the value put into last.
 */
package com.callevo.love.entity.information;

import java.util.List;

/** Page of information articles (/information/getList). */
public class InformationListBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    public static class DataBean {

        private List<InformationBean> content;
        /**
         * Defaults to false, so a page built without a setLast call reads as not being the final
         * one.
         */
        private boolean last;

        public List<InformationBean> getContent() {
            return content;
        }

        public void setContent(List<InformationBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /** An article; url, when set, is the page to open. */
    public static class InformationBean {

        /**
         * The id is kept as text, not as a number, so compare ids with equals rather than ==.
         */
        private String id;
        private String title;
        private String content;
        private String pic;
        private String url;
        /**
         * Held as a long, not a Date. It reads 0 until setCreateTime runs, so 0 is what an unset
         * article holds.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
