/*
 * Retrofit interface for the task server. Each method returns an unstarted Call, and every
 * parameter travels as a URL query, so the POSTs carry no body.
 */
package com.soltefen.task.mvp.model.api;

import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** A refusal comes as an HTTP error with the message as its body. */
public interface TaskService {
    @GET("task/info")
    Call<TaskInfo> getTaskInfo(@Query("type") String type);

    @GET("task/questions")
    Call<List<Question>> getQuestions(@Query("type") String type);

    /**
     * A null type, as before setTaskType runs, is left out of the URL, because Retrofit skips null
     * query values.
     */
    @POST("task/answer")
    Call<AnswerResult> submitAnswer(@Query("type") String type, @Query("id") String id, @Query("answer") String answer);

    @POST("task/redpacket")
    Call<Integer> openRedpacket(@Query("answerId") String answerId);

    @POST("task/advert")
    Call<Integer> watchAdvert(@Query("type") String type);
}
