/*
 * Holds one comment record: the text, a float star score and an int logisticsStar score, and ids
 * for a user, a destination, craftsmen and service labels. It also holds a picture list string and
 * a nested CommentUser. Accessors read and write single fields with no checks or derived values.
 * toString lists the fields alphabetically rather than in declaration order and prints the nested
 * user through its own toString.
 */
package com.velvemex.shiyong.classss;

import java.io.Serializable;

public class CommentMessage implements Serializable{
    /**
     * Ids mix widths: craftsmenId, the two label ids and userId are long, while id and destId are
     * int, so copying a long id into an int one needs an explicit cast.
     */
    private long craftsmenId;
    private String craftsmenName;
    private long labelCraftsmenId;
    private long labelServiceId;
    private String serviceName;
    private String comment;
    private String created;
    private int destId;
    private int id;
    private int logisticsStar;
    /**
     * picList is a single string, not a list, so splitting it into separate pictures is left to
     * callers.
     */
    private String picList;
    /**
     * star is a float and allows fractions such as 4.5, while logisticsStar is an int; neither has
     * a range enforced.
     */
    private float star;
    private int status;
    /**
     * type and status are plain ints with no range check, so any meaning for their values lives
     * with callers.
     */
    private int type;
    private String updated;
    private long userId;
    /**
     * userDo refers to a separate CommentUser object; the getter returns that same object, and it
     * is null until set.
     */
    private CommentUser userDo;

    @Override
    public String toString() {
        return "CommentMessage{" +
                "comment='" + comment + '\'' +
                ", craftsmenId=" + craftsmenId +
                ", craftsmenName='" + craftsmenName + '\'' +
                ", created='" + created + '\'' +
                ", destId=" + destId +
                ", id=" + id +
                ", labelCraftsmenId=" + labelCraftsmenId +
                ", labelServiceId=" + labelServiceId +
                ", logisticsStar=" + logisticsStar +
                ", picList='" + picList + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", star=" + star +
                ", status=" + status +
                ", type=" + type +
                ", updated='" + updated + '\'' +
                ", userDo=" + userDo +
                ", userId=" + userId +
                '}';
    }

    public long getCraftsmenId() {
        return craftsmenId;
    }

    public void setCraftsmenId(long craftsmenId) {
        this.craftsmenId = craftsmenId;
    }

    public String getCraftsmenName() {
        return craftsmenName;
    }

    public void setCraftsmenName(String craftsmenName) {
        this.craftsmenName = craftsmenName;
    }

    public long getLabelCraftsmenId() {
        return labelCraftsmenId;
    }

    public void setLabelCraftsmenId(long labelCraftsmenId) {
        this.labelCraftsmenId = labelCraftsmenId;
    }

    public long getLabelServiceId() {
        return labelServiceId;
    }

    public void setLabelServiceId(long labelServiceId) {
        this.labelServiceId = labelServiceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getDestId() {
		return destId;
	}

	public void setDestId(int destId) {
		this.destId = destId;
	}

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogisticsStar() {
        return logisticsStar;
    }

    public void setLogisticsStar(int logisticsStar) {
        this.logisticsStar = logisticsStar;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    /**
     * Returns the float as stored, so a value set as 4.5f comes back exactly, while longer
     * decimals are held only to float precision.
     */
    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public CommentUser getUserDo() {
        return userDo;
    }

    public void setUserDo(CommentUser userDo) {
        this.userDo = userDo;
    }
}
