/*
 * Models a list of food orders, each carrying its own identifiers and status as strings together
 * with nested snapshots of the company, the meal and the station it refers to. GetOrderListBean
 * wraps the list, and ListBean is one order that owns one CompanyInfoBean, one MealInfoBean and
 * one StationInfoBean. The meal in turn holds a list of MealInfoPictureListBean. Every class is a
 * mutable holder with paired getters and setters and no validation, so unset references stay null
 * and int fields default to 0. These nested types are declared separately from GetMealListBean's
 * similarly shaped types, so an instance of one cannot be assigned to the other.
 */
package com.prinolix.qrcode.chengde.net.getbean.foodorder;

import java.util.List;

public class GetOrderListBean {

    /**
     * Declared as the List interface rather than ArrayList, so any List implementation can be
     * stored; getList hands back that same object, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference; null is accepted, and getList then returns null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order; it has no toString, so printing it gives Object's default form, and the nested
     * beans below are reached only through their getters.
     */
    public static class ListBean {
        /**
         * The amount is text, so computing a total means parsing each value first; nothing here
         * parses or checks it, including null or non-numeric strings.
         */
        private String amount;
        private String appId;
        /**
         * companyId, mealId and stationId sit beside the nested companyInfo, mealInfo and
         * stationInfo objects, which carry their own companyId, mealId and stationId. Each is set
         * by its own setter, and nothing in this class keeps the pairs equal.
         */
        private String companyId;
        /**
         * Null until setCompanyInfo runs, so a caller reading the company name through it must
         * check for null first.
         */
        private CompanyInfoBean companyInfo;
        private String createTime;
        private String delFlag;
        private String discountFlag;
        private String id;
        private String mealId;
        /**
         * Snapshot of the ordered meal, with the same fields as GetMealListBean.ListBean but a
         * distinct type.
         */
        private MealInfoBean mealInfo;
        private String mealType;
        private String orderId;
        /**
         * orderStatus, delFlag and discountFlag are plain strings; this class defines no allowed
         * values or constants for them.
         */
        private String orderStatus;
        private String payTime;
        private String stationId;
        /**
         * Null until setStationInfo runs; its id is an int, unlike the string id of the order
         * itself.
         */
        private StationInfoBean stationInfo;
        private String uid;
        private String updateTime;

        public String getAmount() {
            return amount;
        }

        public String getAppId() {
            return appId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getDiscountFlag() {
            return discountFlag;
        }

        public String getId() {
            return id;
        }

        public String getMealId() {
            return mealId;
        }

        public MealInfoBean getMealInfo() {
            return mealInfo;
        }

        public String getMealType() {
            return mealType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStationId() {
            return stationId;
        }

        public StationInfoBean getStationInfo() {
            return stationInfo;
        }

        public String getUid() {
            return uid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        /**
         * Stores the given reference as is; a CompanyInfoBean passed to two orders would be
         * shared, so a change made through one order's getter shows in the other.
         */
        public void setCompanyInfo(CompanyInfoBean companyInfo) {
            this.companyInfo = companyInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setDiscountFlag(String discountFlag) {
            this.discountFlag = discountFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMealId(String mealId) {
            this.mealId = mealId;
        }

        public void setMealInfo(MealInfoBean mealInfo) {
            this.mealInfo = mealInfo;
        }

        public void setMealType(String mealType) {
            this.mealType = mealType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public void setStationInfo(StationInfoBean stationInfo) {
            this.stationInfo = stationInfo;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Company details attached to an order; all eight fields are strings and start as null.
         */
        public static class CompanyInfoBean {
            private String appId;
            private String companyId;
            private String companyName;
            private String createTime;
            private String delFlag;
            private String id;
            private String pid;
            private String updateTime;

            public String getAppId() {
                return appId;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Meal details attached to an order. It mirrors GetMealListBean.ListBean field for field,
         * except that its picture list is typed as List and it has no toString. Moving data
         * between the two types therefore needs a copy through getters and setters.
         */
        public static class MealInfoBean {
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
             * May be null or empty, since the setter accepts either, and no method here tells the
             * two apart.
             */
            private List<MealInfoPictureListBean> mealInfoPictureList;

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

            public List<MealInfoPictureListBean> getMealInfoPictureList() {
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

            public void setMealInfoPictureList(List<MealInfoPictureListBean> mealInfoPictureList) {
                this.mealInfoPictureList = mealInfoPictureList;
            }

            /**
             * One picture of the ordered meal; distinct from
             * GetMealListBean.ListBean.MealInfoPictureListBean even though both hold number and
             * pictureUrl.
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
                    // This is the only type in the order graph that overrides toString. With
                    // number 2 and pictureUrl "b.png" it returns mealInfoPictureList{number=2,
                    // pictureUrl='b.png'}, and a null url prints as pictureUrl='null'.
                    return "mealInfoPictureList{" +
                            "number=" + number +
                            ", pictureUrl='" + pictureUrl + '\'' +
                            '}';
                }
            }
        }

        /**
         * Station details attached to an order; id is an int and reads 0 when never set, which
         * cannot be told apart from a real id of 0.
         */
        public static class StationInfoBean {
            private String appId;
            private String companyId;
            private String createTime;
            private String delFlag;
            private int id;
            private String stationId;
            private String updateTime;

            public String getAppId() {
                return appId;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public int getId() {
                return id;
            }

            public String getStationId() {
                return stationId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            /**
             * Takes a primitive int, so a null id cannot be stored here.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setStationId(String stationId) {
                this.stationId = stationId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
