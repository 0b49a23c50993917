/*
 * Holds a list of meal records as a mutable object graph that is reached only through getter and
 * setter pairs. Each record keeps its prices, times and status codes as strings, plus an ordered
 * list of pictures. GetMealListBean wraps the list, ListBean holds one meal, and
 * MealInfoPictureListBean holds one picture's number and address. No method checks or converts
 * values, so every field stays null (or 0 for the int) until its setter runs, and callers must
 * parse prices and times themselves.
 */
package com.prinolix.qrcode.chengde.net.getbean.foodorder;

import java.util.ArrayList;

/**
 * Outer wrapper with no toString of its own, so printing it gives Object's default form rather
 * than the list contents.
 */
public class GetMealListBean {

    /**
     * Null until setList runs; getList returns this same ArrayList, so changes made through it
     * show in this object.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One meal record; all scalar fields are kept as text, so a price such as "12.50" has to be
     * parsed before any arithmetic.
     */
    public static class ListBean {
        private String appId;
        private String createTime;
        private String delFlag;
        private String discountPrice;
        private String expireTime;
        private String fullPrice;
        private String id;
        private String mealDesc;
        private String mealId;
        private String openStatus;
        private String operatePerson;
        private String startTime;
        private String title;
        private String updateTime;
        /**
         * Pictures for this meal in list order; the field may be null, and getMealInfoPictureList
         * returns it unchanged.
         */
        private ArrayList<MealInfoPictureListBean> mealInfoPictureList;

        public String getAppId() {
            return appId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getFullPrice() {
            return fullPrice;
        }

        public String getId() {
            return id;
        }

        public String getMealDesc() {
            return mealDesc;
        }

        public String getMealId() {
            return mealId;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public String getOperatePerson() {
            return operatePerson;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public ArrayList<MealInfoPictureListBean> getMealInfoPictureList() {
            return mealInfoPictureList;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setFullPrice(String fullPrice) {
            this.fullPrice = fullPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMealDesc(String mealDesc) {
            this.mealDesc = mealDesc;
        }

        public void setMealId(String mealId) {
            this.mealId = mealId;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }

        public void setOperatePerson(String operatePerson) {
            this.operatePerson = operatePerson;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Stores the caller's list reference, so later changes to that list are visible here.
         */
        public void setMealInfoPictureList(ArrayList<MealInfoPictureListBean> mealInfoPictureList) {
            this.mealInfoPictureList = mealInfoPictureList;
        }

        @Override
        public String toString() {
            // Builds a debug string labelled "list{". discountPrice, fullPrice and id are printed
            // without quotes while the other strings are quoted, and unset fields appear as null.
            // The picture list is rendered by ArrayList's own toString, which calls each element's
            // toString, giving for example [mealInfoPictureList{number=1, pictureUrl='a.jpg'}].
            return "list{" +
                    "appId='" + appId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", delFlag='" + delFlag + '\'' +
                    ", discountPrice=" + discountPrice +
                    ", expireTime='" + expireTime + '\'' +
                    ", fullPrice=" + fullPrice +
                    ", id=" + id +
                    ", mealDesc='" + mealDesc + '\'' +
                    ", mealId='" + mealId + '\'' +
                    ", openStatus='" + openStatus + '\'' +
                    ", operatePerson='" + operatePerson + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", title='" + title + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", mealInfoPictureList=" + mealInfoPictureList +
                    '}';
        }

        /**
         * One picture of a meal; number defaults to 0 when never set, and nothing here keeps
         * numbers unique or matched to list position.
         */
        public static class MealInfoPictureListBean {
            private int number;
            private String pictureUrl;

            public int getNumber() {
                return number;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            @Override
            public String toString() {
                return "mealInfoPictureList{" +
                        "number=" + number +
                        ", pictureUrl='" + pictureUrl + '\'' +
                        '}';
            }
        }
    }
}
