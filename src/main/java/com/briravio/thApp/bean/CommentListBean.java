/*
 * Maps the comment reply onto nested classes that mirror its JSON: the outer object, then content,
 * then the row list. TvDetailsActivity parses the whole response into it and copies the rows into
 * its own list. Any level can come back null when the reply lacks that key, which is why the
 * caller checks content and rslist before use.
 */
package com.briravio.thApp.bean;

import java.util.List;

/**
 * The comments reply of the news site: {content: {rslist: [...]}}.
 */
public class CommentListBean {

    /**
     * Null when the reply has no content object.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The "content" object holding the comment rows.
     */
    public static class ContentBean {

        /**
         * Null, not empty, when the reply has no rslist key.
         */
        private List<RslistBean> rslist;

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One comment: avatar, nickname, text and time (seconds as a string).
         */
        public static class RslistBean {

            private String avatar;
            private String alias;
            private String content;
            /**
             * Kept as the raw string from the reply, so it must be parsed before any time
             * arithmetic.
             */
            private String addtime;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
