/*
 * Fetches one page of the practice missions open to the user with a GET whose query holds the page
 * number and page size. The Entity echoes the paging values and the full list size next to the
 * page's missions. Each Exercise reports its kind, cover, robot customer details and progress
 * status. The three predicates read that status against the constants.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One page of the practice missions open to the user.
 */
public class MyExerciseList extends ZNApi<GenericResp<MyExerciseList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * Both paging values are sent as given. fullListSize in the reply is the total across pages,
     * so 25 missions at 10 per page need three pages.
     */
    @ApiParam
    private int pageNumber;
    @ApiParam
    private int objectsPerPage;

    public MyExerciseList(int pageNumber, int objectsPerPage) {
        this.pageNumber = pageNumber;
        this.objectsPerPage = objectsPerPage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getMyExerciseList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public int pageNumber;
        public int objectsPerPage;
        public int fullListSize;
        public List<Exercise> list;

        public static class Exercise {
            /** 1 question practice, 2 robot practice. */
            public int itrainType;
            public String exerciseId;
            public String exerciseName;
            /** Number of learners, as text. */
            public String count;
            public String coverPath;
            /**
             * May be null, and nothing here checks it.
             */
            public RobotBasicInfo itrainRobotBasicInfo;
            /**
             * Each predicate compares status with one constant, so a status outside 1 to 3, such
             * as 0, makes all three false.
             */
            public static final int STATUS_PROCESSING = 1;
            public static final int STATUS_PRACTICE_COMPLETE = 2;
            public static final int STATUS_MISSION_COMPLETE = 3;
            public int status;

            public boolean isMissionComplete() {
                return status == STATUS_MISSION_COMPLETE;
            }

            public boolean isPracticeComplete() {
                return status == STATUS_PRACTICE_COMPLETE;
            }

            public boolean isProcessing() {
                return status == STATUS_PROCESSING;
            }
        }
    }

    /** The customer a robot practice plays. */
    public static class RobotBasicInfo {
        /**
         * A separate class from MyPracticeMissionList.RobotBasicInfo despite the same fields; an
         * instance of one cannot be used where the other is expected.
         */
        public String customerName;
        public String ageRange;
        public String job;
    }
}
