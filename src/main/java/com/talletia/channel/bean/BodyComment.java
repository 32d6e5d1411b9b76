package com.talletia.channel.bean;

import java.util.List;

/**
 * A daily work report of one of the user's staff (businessLinkController/getDailyWorkReport.do, type 1) with
 * the comments on it; createTime in ms, picture a JSON array of image URLs, commentType 1 once commented.
 */
public class BodyComment extends BodyWorkDay {
    private int id;
    private String nickname;
    private String photoUrl;
    private int commentType;
    private List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getCommentType() {
        return commentType;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * A comment (comment) by its writer (nickname).
     */
    public static class CommentsBean {
        private String nickname;
        private String comment;
        private int commentType;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCommentType() {
            return commentType;
        }
    }
}
