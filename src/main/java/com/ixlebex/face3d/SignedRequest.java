/*
 * A plain holder whose three counts stay 0, the int default, until a setter writes them; nothing
 * here rejects negative values.
 */
package com.ixlebex.face3d;

/**
 * The unread message counts of the member, by kind.
 */
public class SignedRequest {
    /**
     * Each count has one getter and one setter, with no side effects.
     */
    private int commentNum;
    private int stateNum;
    private int systemNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getStateNum() {
        return stateNum;
    }

    public void setStateNum(int stateNum) {
        this.stateNum = stateNum;
    }

    public int getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }
}
