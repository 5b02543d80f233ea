/*
 * Declares the Retrofit contract for the news backend, with each method bound to one relative path
 * under the base URL that Retrofit is built with. @Query arguments are appended to the URL, @Body
 * objects are serialized by the configured converter, and the image upload is sent as a single
 * multipart part. Every method except getNewsByUrl returns an Observable of ApiResponse around its
 * payload type. getNewsByUrl returns a raw JsonObject, so its caller must read the code, message
 * and data fields itself. ApiService builds the implementation and wraps each method one-to-one.
 */
package com.elvitix.network;

import com.google.gson.JsonObject;
import com.elvitix.model.CategoryModel;
import com.elvitix.network.req.ReqChangePhone;
import com.elvitix.network.req.ReqDelGossip;
import com.elvitix.network.req.ReqFeedBack;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqFromUserId;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.req.ReqListForToken;
import com.elvitix.network.req.ReqNewsSubmit;
import com.elvitix.network.req.ReqSearch;
import com.elvitix.network.req.ReqSearchKey;
import com.elvitix.network.req.ReqUnFavNews;
import com.elvitix.network.req.ReqUserUpdate;
import com.elvitix.network.resp.RespCats;
import com.elvitix.network.resp.RespFolloerList;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespSearchKey;
import com.elvitix.network.resp.RespSearchResult;
import com.elvitix.network.resp.RespUploadImageFile;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Two server paths are shared. gossip/cats backs loadCategory, which sends an id query and expects
 * List<CategoryModel>, and also getCats, which sends no query and expects List<RespCats>. gossips
 * backs both doSearch and getGossips, each with its own request and response types, so a server
 * change to either path affects both callers. The RxJava call adapter returns cold Observables:
 * nothing is sent until subscription, and each subscription issues a fresh HTTP call. The
 * searchkey path carries its own act query string inside the relative URL.
 */
public interface ApiInterface {

    /**
     * 请求发力新闻详情
     *
     * @param token
     * @param id    新闻id
     * @return
     */
    @GET("gossip/details")
    Observable<ApiResponse<RespNewsDetail>> loadNewsDetail(
            @Query("token") String token,
            @Query("id") int id
    );

    /**
     * 请求新闻分类数据
     *
     * @param id 分类id
     * @return
     */
    @POST("gossip/cats")
    Observable<ApiResponse<List<CategoryModel>>> loadCategory(
            @Query("id") int id
    );

    /**
     * 图片上传
     *
     * @param filePart
     * @return
     */
    @Multipart
    @POST("upload")
    Observable<ApiResponse<RespUploadImageFile>> uploadImageFile(
            @Part MultipartBody.Part filePart
    );

    /**
     * 发表爆料新闻
     *
     * @return
     */
    @POST("gossip/store")
    Observable<ApiResponse<Integer>> submitNews(
            @Body ReqNewsSubmit params
    );

    /**
     * 获取首页数据
     *
     * @return
     */
    @GET("home")
    Observable<ApiResponse<RespHomeData>> getHomeData(
    );

    /**
     * 获取爆料的新闻数据（当使用url分享时）
     *
     * @param url 新闻地址
     * @return
     */
    @GET("gossip/check")
    Observable<JsonObject> getNewsByUrl(
            @Query("url") String url
    );

    /**
     * 获取预览新闻界面(新闻详情)
     *
     * @param id 新闻id
     * @return
     */
    @GET("gossip/preview")
    Observable<ApiResponse<RespNewsDetail>> loadPreviewNewsInfo(
            @Query("id") int id
    );

    /**
     * 获取热门搜索关键字
     *
     * @return
     */
    @POST("hotwords")
    Observable<ApiResponse<List<RespHotKey>>> loadHotKey(
    );

    /**
     * 搜索下拉信息
     *
     * @param params
     * @return
     */
    @POST("mapi.php?act=searchkey")
    Observable<ApiResponse<RespSearchKey>> loadSearchKey(
            @Body ReqSearchKey params
    );

    /**
     * 搜索
     *
     * @param params
     * @return
     */
    @POST("gossips")
    Observable<ApiResponse<RespSearchResult>> doSearch(
            @Body ReqSearch params
    );

    /**
     * 请求首页爆料数据
     *
     * @param params
     * @return
     */
    @POST("gossips")
    Observable<ApiResponse<RespGossipList>> getGossips(
            @Body ReqGossips params
    );

    /**
     * 获取分类列表
     *
     * @return
     */
    @POST("gossip/cats")
    Observable<ApiResponse<List<RespCats>>> getCats(
    );

    /**
     * 微信登陆
     *
     * @param code
     * @return
     */
    @GET("wechat/auth")
    Observable<ApiResponse<RespUserInfo>> wechatLogin(
            @Query("code") String code
    );

    /**
     * 手机号码登陆
     *
     * @param mobile 手机号码
     * @param verify_code  验证号码
     * @return
     */
    @GET("auth/login")
    Observable<ApiResponse<RespUserInfo>> mobileLogin(
            @Query("mobile") String mobile,
            @Query("verify_code") String verify_code,
            @Query("access_token") String access_token
    );

    /**
     * 请求验证码
     * @param mobile 手机
     * @return
     */
    @GET("auth/send")
    Observable<ApiResponse<Object>> requestSmsCode(
            @Query("mobile") String mobile,
            @Query("access_token") String access_token
    );

    /**
     * 收藏新闻
     *
     * @param token
     * @param gossip_id
     * @return
     */
    @GET("user/gossip/fav")
    Observable<ApiResponse<String>> favNews(
            @Query("token") String token,
            @Query("gossip_id") int gossip_id
    );

    /**
     * 取消收藏新闻
     *
     * @param params
     * @return
     */
    @POST("user/gossip/unfav")
    Observable<ApiResponse<String>> unfavNews(
            @Body ReqUnFavNews params
    );

    /**
     * 反馈
     *
     * @param params
     * @return
     */
    @POST("feedback")
    Observable<ApiResponse<String>> feedBack(
            @Body ReqFeedBack params
    );

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @POST("user/profile")
    Observable<ApiResponse<RespUserInfo>> getProfile(
            @Body ReqGetUserInfo params
    );

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @POST("user/info")
    Observable<ApiResponse<RespUserInfo>> getUserInfo(
            @Body ReqGetUserInfo params
    );

    /**
     * 获取用户爆料收藏List
     *
     * @param params
     * @return
     */
    @POST("user/gossip/favs")
    Observable<ApiResponse<RespGossipList>> getGossipFavs(
            @Body ReqListForToken params
    );

    /**
     * 获取自己爆料的List
     *
     * @param params
     * @return
     */
    @POST("user/gossips")
    Observable<ApiResponse<RespGossipList>> getMyGossips(
            @Body ReqListForToken params
    );

    /**
     * 获取关注用户列表
     *
     * @param params
     * @return
     */
    @POST("user/follows")
    Observable<ApiResponse<RespFolloerList>> getFollows(
            @Body ReqFromUserId params
    );

    /**
     * 获取粉丝列表
     *
     * @param params
     * @return
     */
    @POST("user/fans")
    Observable<ApiResponse<RespFolloerList>> getFans(
            @Body ReqFromUserId params
    );


    /**
     * 关注
     *
     * @param params
     * @return
     */
    @POST("user/follow")
    Observable<ApiResponse<String>> follow(
            @Body ReqFollow params
    );

    /**
     * 取消关注
     *
     * @param params
     * @return
     */
    @POST("user/unfollow")
    Observable<ApiResponse<String>> unFollow(
            @Body ReqFollow params
    );

    /**
     * 更新用户信息
     *
     * @param params
     * @return
     */
    @POST("user/update")
    Observable<ApiResponse<String>> userUpdate(
            @Body ReqUserUpdate params
    );

    /**
     * 获取用户任务
     *
     * @param token
     * @return
     */
    @POST("user/tasks")
    Observable<ApiResponse<List<RespUserTask>>> userTasks(
            @Query("token") String token
    );

    /**
     * 分享
     *
     * @param token
     * @param shared_url
     * @param type
     * @return
     */
    @GET("user/shared")
    Observable<ApiResponse<String>> userShared(
            @Query("token") String token,
            @Query("shared_url") String shared_url,
            @Query("type") String type
    );

    /**
     * 获取购物链接
     *
     * @param token
     * @return
     */
    @POST("user/shopping")
    Observable<ApiResponse<String>> getShoppingLink(
            @Query("token") String token
    );


    /**
     * 删除爆料
     *
     * @param params
     */
    @POST("user/gossip/delete")
    Observable<ApiResponse<String>> delGossip(
            @Body ReqDelGossip params
    );

    /**
     * 记录跳转
     *
     * @param id
     * @return
     */
    @GET("gossip/jumpto")
    Observable<ApiResponse<String>> reportJumpto(
            @Query("id") int id
    );

    /**
     * 更改手机号
     * @param params
     * @return
     */
    @POST("user/changeMobile")
    Observable<ApiResponse<String>> changePhone(
            @Body ReqChangePhone params
    );
}
