/*
 * Exposes the backend endpoints as Observables of their unwrapped payloads, through one lazily
 * created shared instance that owns the Retrofit proxy for ApiInterface. Each public endpoint
 * method builds the request object if one is needed and calls the matching mApi method. It then
 * composes RxUtils.applyIOToMainThreadSchedulers() followed by RxResultHelper.handleResult(),
 * which brings the stream to the payload type the method declares. getNewsByUrl is the exception:
 * it skips handleResult and parses the raw JSON envelope by hand. Callers get the service from
 * getInstance() and must subscribe to the returned Observable before any request is sent.
 */
package com.elvitix.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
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
import com.elvitix.network.resp.RespPublishNewsGetInfoData;
import com.elvitix.network.resp.RespSearchKey;
import com.elvitix.network.resp.RespSearchResult;
import com.elvitix.network.resp.RespUploadImageFile;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.network.resp.RespUserTask;
import com.elvitix.rxjava.RxResultHelper;
import com.elvitix.rxjava.RxUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ApiService {

    private static final String TAG = "com.elvitix.network.ApiService";
    /**
     * Read once, when the class initializes, from the api.root system property, falling back to
     * the built-in default. Every relative path in ApiInterface resolves against this value.
     * Retrofit's baseUrl() throws IllegalArgumentException unless the value ends with '/'.
     */
    private static final String URL_ROOT = System.getProperty("api.root", "https://www.newsapp.example/api/");

    /**
     * Holds the single shared instance, so the OkHttp client, Retrofit setup and API proxy are
     * built only once per process.
     */
    private static ApiService service;

    /**
     * The first call runs the private constructor, which builds the whole network stack. Every
     * later call returns that same object.
     */
    public static ApiService getInstance() {
        if (service == null) {
            service = new ApiService();
        }

        return service;
    }

    /**
     * Retrofit-generated proxy. Each public endpoint method in this class delegates to exactly one
     * of its methods.
     */
    private final ApiInterface mApi;

    private ApiService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The client has MyLogInterceptor as its only application interceptor, and that
        // interceptor passes each request on unchanged.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MyLogInterceptor())
                .build();

        // The RxJava call adapter lets interface methods return rx.Observable; without it, calling
        // those methods would fail because Retrofit could not adapt the return type. The Gson
        // converter serializes @Body request objects to JSON and parses response bodies into the
        // declared types, including ApiResponse wrappers and the raw JsonObject.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_ROOT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // create() returns a dynamic proxy. Each method call on it builds a new HTTP call from
        // that method's annotations and arguments.
        mApi = retrofit.create(ApiInterface.class);
    }

    /**
     * 获取发力新闻详情
     *
     * @param token
     * @param id    新闻id
     * @return
     */
    public Observable<RespNewsDetail> loadNewsDetail(String token, int id) {
        // Sets the pattern repeated by the endpoint methods below: the scheduler transformer
        // first, then handleResult, then a doOnNext hook. The chain is held in a raw Observable,
        // so the compiler does not check that the emitted type matches the declared return type.
        // If a payload type changes in ApiInterface, it must be changed here by hand as well.
        Observable o = mApi.loadNewsDetail(token, id)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespNewsDetail>() {
                    @Override
                    public void call(RespNewsDetail respNewsDetail) {

                    }
                });

        return o;
    }

    /**
     * 请求新闻分类数据
     *
     * @param id 分类id
     * @return
     */
    public Observable<List<CategoryModel>> loadCategory(int id) {
        // Posts to gossip/cats with an id query. getCats uses the same path without the id and
        // declares List<RespCats> instead of List<CategoryModel>.
        Observable o = mApi.loadCategory(id)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<List<CategoryModel>>() {
                    @Override
                    public void call(List<CategoryModel> models) {

                    }
                });

        return o;
    }

    /**
     * 上传图片
     *
     * @param filePath 文件地址
     * @return
     */
    public Observable<RespUploadImageFile> uploadImageFile(String filePath) {

        // filePath must be non-null, because new File(null) throws NullPointerException right
        // here. The file itself is read only when OkHttp writes the request body, so a path that
        // does not exist shows up as an error through the Observable after subscription, not as an
        // exception from this method. The part name is image and its filename is the base name of
        // the path: for example, /sdcard/a/pic.jpg is sent as pic.jpg.
        File file = new File(filePath);
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // MultipartBody.Part  和后端约定好Key，这里的partName是用image
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // The part is typed application/octet-stream whatever the file's extension is, so the
        // server cannot learn the image format from this header.
        Observable o = mApi.uploadImageFile(body)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespUploadImageFile>() {
                    @Override
                    public void call(RespUploadImageFile respUploadImageFile) {

                    }
                });

        return o;
    }

    /**
     * 上传爆料新闻
     *
     * @param token            token
     * @param title            新闻标题
     * @param link_url         链接
     * @param cat_id           分类id
     * @param platform_id      平台id
     * @param recommend_reason 推荐理由
     * @param image_ids        图片id
     * @param orginal_price    原价
     * @param price            价格
     * @return
     */
    public Observable<Integer> submitNews(String token,
                                          String title,
                                          String link_url,
                                          String cat_id,
                                          int platform_id,
                                          String recommend_reason,
                                          String image_ids,
                                          String orginal_price,
                                          String price
    ) {
        // Arguments go positionally into ReqNewsSubmit, in the same order as this method's
        // parameters. Most of them are Strings, so reordering either side compiles cleanly but
        // swaps fields such as title, link_url, orginal_price and price.
        ReqNewsSubmit params = new ReqNewsSubmit(token,
                title,
                link_url,
                cat_id,
                platform_id, recommend_reason, image_ids, orginal_price, price);
        Observable o = mApi.submitNews(params)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                });

        return o;
    }

    /**
     * 获取首页数据
     *
     * @return
     */
    public Observable<RespHomeData> getHomeData() {
        Observable o = mApi.getHomeData()
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespHomeData>() {
                    @Override
                    public void call(RespHomeData respGetHomeData) {

                    }
                });

        return o;
    }

    public Observable<RespPublishNewsGetInfoData> getNewsByUrl(String url) {
        // The scheduler transformer is applied, but handleResult is not, because the endpoint
        // returns a bare JsonObject rather than an ApiResponse. flatMap comes after the scheduler
        // composition, so all of the parsing below runs on whatever thread that composition
        // delivers results to.
        Observable o = mApi.getNewsByUrl(url).compose(RxUtils.applyIOToMainThreadSchedulers())
                .flatMap(new Func1<JsonObject, Observable<RespPublishNewsGetInfoData>>() {
                    @Override
                    public Observable<RespPublishNewsGetInfoData> call(JsonObject respGetNewsByUrl) {

                        Log.e("test", "json===" + respGetNewsByUrl.toString());

                        // The code member must be present and numeric. Gson's get returns null for
                        // a missing key, so getAsInt would throw. RxJava catches an exception
                        // thrown inside flatMap's function and delivers it as onError, so the
                        // subscriber sees an error rather than a crash.
                        int code = respGetNewsByUrl.get("code").getAsInt();

                        // Any code outside 200 to 299 is treated as failure. For example, 404 or
                        // 500 take this branch, while 200 and 201 both go on to parse data.
                        if (code > 299 || code < 200) {
                            // 出错啦
                            String message = respGetNewsByUrl.get("message").getAsString();

                            // The server's message becomes the message of a plain Throwable sent
                            // to onError. If message is missing, the same catch-and-onError path
                            // as above applies.
                            return Observable.error(new Throwable(message));
                        } else {
                            // On success, data and data.platform must both be JSON objects.
                            // getAsJsonObject throws otherwise, and that throw also ends in
                            // onError.
                            JsonObject dataJsonObject = respGetNewsByUrl.get("data").getAsJsonObject();
                            RespPublishNewsGetInfoData data = new RespPublishNewsGetInfoData();
                            data.setCode(code);

                            JsonObject platformJsonObject = dataJsonObject.get("platform").getAsJsonObject();

                            Gson gson = new Gson();
                            // platform is parsed for every 2xx code. It is turned back into a
                            // string and parsed by a fresh Gson into
                            // RespPublishNewsGetInfoData.Platform, using Gson's default field
                            // mapping.
                            data.setPlatform(gson.fromJson(platformJsonObject.toString(), RespPublishNewsGetInfoData.Platform.class));

                            // Only code 201 reads data.gossip into RespNewsDetail. For 200 or any
                            // other 2xx code, setDetail is never called, so callers can tell the
                            // two outcomes apart by getCode() or by whether a detail was set.
                            if (code == 201) {
                                JsonObject gossipJsonObject = dataJsonObject.get("gossip").getAsJsonObject();
                                data.setDetail(gson.fromJson(gossipJsonObject.toString(), RespNewsDetail.class));
                            }

                            // Emits exactly one item and then completes, so each successful
                            // request yields one onNext. data is captured by the anonymous
                            // subscriber, which Java allows because it is never reassigned.
                            return Observable.create(new Observable.OnSubscribe<RespPublishNewsGetInfoData>() {
                                @Override
                                public void call(Subscriber<? super RespPublishNewsGetInfoData> subscriber) {
                                    subscriber.onNext(data);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                }).doOnNext(new Action1<RespPublishNewsGetInfoData>() {
                    @Override
                    public void call(RespPublishNewsGetInfoData respPublishNewsGetInfoData) {

                    }
                });

        return o;
    }

    /**
     * 获取预览新闻界面(新闻详情)
     *
     * @param id 新闻id
     * @return
     */
    public Observable<RespNewsDetail> loadPreviewNewsInfo(int id) {
        Observable o = mApi.loadPreviewNewsInfo(id).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespNewsDetail>() {
                    @Override
                    public void call(RespNewsDetail respNewsDetail) {

                    }
                });

        return o;
    }

    /**
     * 获取热门搜索关键字
     *
     * @return
     */
    public Observable<List<RespHotKey>> loadHotKey() {
        Observable o = mApi.loadHotKey().compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<List<RespHotKey>>() {
                    @Override
                    public void call(List<RespHotKey> respHotKeys) {

                    }
                });

        return o;
    }

    /**
     * 搜索下拉信息
     *
     * @param key 关键字
     * @return
     */
    public Observable<RespSearchKey> loadSearchKey(String key) {
        ReqSearchKey params = new ReqSearchKey(key);
        Observable o = mApi.loadSearchKey(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespSearchKey>() {
                    @Override
                    public void call(RespSearchKey respSearchKeys) {

                    }
                });

        return o;
    }

    /**
     * 搜索
     *
     * @param key   关键字
     * @param offset 数据偏移量
     * @param limit 数据显示条数
     * @return
     */
    public Observable<RespSearchResult> doSearch(String key, int offset, int limit) {
        // TextUtils.isEmpty is true for both null and zero-length input, so either one is passed
        // to ReqSearch as null. Gson's default settings leave null fields out of the JSON it
        // writes, which lets the request carry no keyword at all.
        if (TextUtils.isEmpty(key)) {
            key = null;
        }

        // offset is the number of results to skip and limit is the page size. For example, the
        // third page of 20 results is offset 40, limit 20.
        ReqSearch params = new ReqSearch(key, offset, limit);
        Observable o = mApi.doSearch(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespSearchResult>() {
                    @Override
                    public void call(RespSearchResult respSearchResult) {

                    }
                });

        return o;
    }

    /**
     * 请求首页爆料数据
     *
     * @param gossips
     * @return
     */
    public Observable<RespGossipList> getGossips(ReqGossips gossips) {
        // Posts to gossips, the same path doSearch uses, but sends the caller's ReqGossips
        // unchanged and declares RespGossipList as the result.
        Observable o = mApi.getGossips(gossips).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespGossipList>() {
                    @Override
                    public void call(RespGossipList respGossipList) {

                    }
                });

        return o;
    }

    /**
     * 获取分类列表
     *
     * @return
     */
    public Observable<List<RespCats>> getCats() {
        Observable o = mApi.getCats().compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<List<RespCats>>() {
                    @Override
                    public void call(List<RespCats> respCatses) {

                    }
                });

        return o;
    }

    /**
     * 微信登陆
     *
     * @param code
     * @return
     */
    public Observable<RespUserInfo> wechatLogin(String code) {
        Observable o = mApi.wechatLogin(code).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespUserInfo>() {
                    @Override
                    public void call(RespUserInfo respWechatLogin) {

                    }
                });

        return o;
    }

    /**
     * 手机号码登陆
     *
     * @param mobile     手机号码
     * @param verifyCode 验证号码
     * @return
     */
    public Observable<RespUserInfo> mobileLogin(String mobile, String verifyCode) {
        // No token is sent. The server answers with a RespUserInfo, which callers use after a
        // login by phone number and SMS code obtained from requestSmsCode.
        Observable o = mApi.mobileLogin(mobile, verifyCode, mobile)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespUserInfo>() {
                    @Override
                    public void call(RespUserInfo respUserInfo) {

                    }
                });

        return o;
    }

    /**
     * 请求验证码
     *
     * @param mobile 手机号码
     * @return
     */
    public Observable<Object> requestSmsCode(String mobile) {
        Observable o = mApi.requestSmsCode(mobile, mobile)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });

        return o;
    }

    /**
     * 收藏新闻
     *
     * @param token
     * @param id
     * @return
     */
    public Observable<String> favNews(String token, int id) {
        // Favoriting sends the token and an int id as GET query parameters. unfavNews instead
        // posts them in a ReqUnFavNews body and takes the id as a String, so callers need to
        // convert between the two forms.
        Observable o = mApi.favNews(token, id)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 取消收藏新闻
     *
     * @param token
     * @param id
     * @return
     */
    public Observable<String> unfavNews(String token, String id) {
        // The token and id go positionally into ReqUnFavNews, in that order.
        Observable o = mApi.unfavNews(new ReqUnFavNews(token, id))
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 反馈
     *
     * @param token
     * @param phone
     * @param wechat
     * @param description
     * @return
     */
    public Observable<String> feedBack(String token,
                                       String phone,
                                       String wechat,
                                       String description) {
        // The four Strings go into ReqFeedBack in the order token, phone, wechat, description.
        // They share a type, so swapping arguments is not caught by the compiler.
        Observable o = mApi.feedBack(new ReqFeedBack(token, phone, wechat, description))
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    public Observable<RespUserInfo> getProfile(ReqGetUserInfo params) {
        // Takes the same request type as getUserInfo but posts to user/profile instead of
        // user/info. Both declare RespUserInfo as the result.
        Observable o = mApi.getProfile(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespUserInfo>() {
                    @Override
                    public void call(RespUserInfo respUserInfo) {

                    }
                });

        return o;
    }

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    public Observable<RespUserInfo> getUserInfo(ReqGetUserInfo params) {
        Observable o = mApi.getUserInfo(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespUserInfo>() {
                    @Override
                    public void call(RespUserInfo respUserInfo) {

                    }
                });

        return o;
    }

    /**
     * 获取用户收藏爆料
     *
     * @param params
     * @return
     */
    public Observable<RespGossipList> getGossipFavs(ReqListForToken params) {
        // getGossipFavs and getMyGossips both take a ReqListForToken and return RespGossipList;
        // only the path differs (user/gossip/favs or user/gossips).
        Observable o = mApi.getGossipFavs(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespGossipList>() {
                    @Override
                    public void call(RespGossipList respGossipList) {

                    }
                });

        return o;
    }

    /**
     * 获取自己爆料的List
     *
     * @param params
     * @return
     */
    public Observable<RespGossipList> getMyGossips(ReqListForToken params) {
        Observable o = mApi.getMyGossips(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespGossipList>() {
                    @Override
                    public void call(RespGossipList respGossipList) {

                    }
                });

        return o;
    }

    /**
     * 获取关注用户列表
     *
     * @param params
     * @return
     */
    public Observable<RespFolloerList> getFollows(ReqFromUserId params) {
        // getFollows and getFans both send a ReqFromUserId and declare RespFolloerList. They
        // differ only by path, user/follows or user/fans.
        Observable o = mApi.getFollows(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespFolloerList>() {
                    @Override
                    public void call(RespFolloerList respFolloerList) {

                    }
                });

        return o;
    }

    /**
     * 关注某一用户
     *
     * @param params
     * @return
     */
    public Observable<String> follow(ReqFollow params) {
        // follow and unFollow take the same ReqFollow shape and differ only by path, so the same
        // request object can be reused to undo an action.
        Observable o = mApi.follow(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 取消关注某一用户
     *
     * @param params
     * @return
     */
    public Observable<String> unFollow(ReqFollow params) {
        Observable o = mApi.unFollow(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 更新用户信息
     *
     * @param params
     * @return
     */
    public Observable<String> userUpdate(ReqUserUpdate params) {
        Observable o = mApi.userUpdate(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 获取用户任务
     *
     * @param token
     * @return
     */
    public Observable<List<RespUserTask>> userTasks(String token) {
        // POST request whose token travels as a URL query parameter, not in a body. The result is
        // a List of RespUserTask.
        Observable o = mApi.userTasks(token).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<List<RespUserTask>>() {
                    @Override
                    public void call(List<RespUserTask> respUserTasks) {

                    }
                });

        return o;
    }

    /**
     * 分享回报
     *
     * @param token
     * @param shared_url
     * @param type
     * @return
     */
    public Observable<String> userShared(String token,
                                         String shared_url,
                                         String type) {
        // All three values travel as GET query parameters. type is a free-form String here, so its
        // allowed values are set by the server.
        Observable o = mApi.userShared(token, shared_url, type).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 获取购物链接
     *
     * @param token
     * @return
     */
    public Observable<String> getShoppingLink(String token) {
        // Like userTasks, this is a POST with the token as its only query parameter. It declares a
        // String payload.
        Observable o = mApi.getShoppingLink(token).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 获取粉丝列表
     *
     * @param params
     * @return
     */
    public Observable<RespFolloerList> getFans(ReqFromUserId params) {
        Observable o = mApi.getFans(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<RespFolloerList>() {
                    @Override
                    public void call(RespFolloerList respFolloerList) {

                    }
                });

        return o;
    }

    /**
     * 删除爆料
     *
     * @param params
     */
    public Observable<String> delGossip(ReqDelGossip params) {
        Observable o = mApi.delGossip(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String respDelNews) {

                    }
                });

        return o;
    }

    /**
     * 记录跳转
     *
     * @param id
     * @return
     */
    public Observable<String> reportJumpto(int id) {
        // Sends only the gossip id, with no token, to gossip/jumpto.
        Observable o = mApi.reportJumpto(id).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }

    /**
     * 更改手机号码
     * @param params
     * @return
     */
    public Observable<String> changePhone(ReqChangePhone params) {
        // Posts the caller's ReqChangePhone unchanged. It uses the same scheduler and result
        // handling as the other endpoint methods.
        Observable o = mApi.changePhone(params).compose(RxUtils.applyIOToMainThreadSchedulers())
                .compose(RxResultHelper.handleResult())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });

        return o;
    }
}
