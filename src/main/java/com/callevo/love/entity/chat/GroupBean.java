/*
 * Holds one group's id, display strings, counters and a join flag as plain fields. It implements
 * Serializable, and every field is an int, String or boolean, so an instance serializes without
 * extra handling.
 */
package com.callevo.love.entity.chat;

import java.io.Serializable;

public class GroupBean implements Serializable {

    /**
     * Like groupMembers and heat, an int that reads 0 when never set, so an unset value looks the
     * same as a real 0.
     */
    private int id;
    private String groupName;
    private String groupAvatar;
    private int groupMembers;
    private int heat;
    private String notice;
    /**
     * A primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean join;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(int groupMembers) {
        this.groupMembers = groupMembers;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
