/*
 * Models one page of a scene list: the paging counters describe the whole result, and rows holds
 * the entries of this page. Each ScenesBean entry carries one ExameInfo for its exam and one for
 * its training, and the toString methods chain down through these nested types.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;
import java.util.List;

public class ScenesListBean implements Serializable {

    /**
     * totalSize : 100
     * totalPage : 5
     * pageNum : 1
     * pageSize : 20
     */

    public int totalSize;
    public int totalPage;
    public int pageNum;
    public int pageSize;
    /**
     * May be null if the payload has no rows; toString then prints null instead of failing.
     */
    public List<ScenesBean> rows;

    @Override
    public String toString() {
        return "ScenesListBean{" +
                "totalSize=" + totalSize +
                ", totalPage=" + totalPage +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", rows=" + rows +
                '}';
    }

    public static class ScenesBean implements Serializable {
        /**
         * name : test
         * pictureId : 105
         * type : 0
         * profile : test
         */

        public String processId;
        public String name;
        public String pictureId;
        public int type;
        public String profile;
        public ExameInfo examInfo;
        public ExameInfo trainInfo;

        /**
         * Calls toString directly on examInfo and trainInfo, so both must be non-null or this
         * throws NullPointerException; null strings among the other fields just print as null.
         */
        @Override
        public String toString() {
            return "ScenesBean{" +
                    "processId='" + processId + '\'' +
                    ", name='" + name + '\'' +
                    ", pictureId='" + pictureId + '\'' +
                    ", type=" + type +
                    ", profile='" + profile + '\'' +
                    ", exameInfo='" + examInfo.toString() + '\'' +
                    ", trainInfo='" + trainInfo.toString() + '\'' +
                    '}';
        }

        /**
         * One type serves both the exam slot and the training slot, so limitCount, userCount and
         * isPass are read the same way for either.
         */
        public static class ExameInfo implements Serializable {
            /**
             * status : 1
             * remain : 6
             */

            public int status;
            public int remain;
            public String beginTime;

            public String score;
            public int isPass;
            public int limitCount;
            public int userCount;

            @Override
            public String toString() {
                return "ExameInfo{" +
                        ", status=" + status +
                        ", remain=" + remain +
                        ", beginTime='" + beginTime + '\'' +
                        ", score=" + score +
                        ", isPass=" + isPass +
                        ", limitCount=" + limitCount +
                        ", userCount=" + userCount +
                        '}';
            }
        }
    }
}
