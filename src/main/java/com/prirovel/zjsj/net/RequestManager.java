/*
 * Builds and sends the app's HTTP requests through OkGo, one static method per server call. Each
 * method fills a form map, a Gson JSON body or multipart files. It resolves the endpoint with
 * getAbsoluteUrl and one of five base selectors, then sends through the shared getReq/postReq
 * overloads or straight through OkGo. Results reach the caller only through the StringCallback or
 * JsonCallback it passed, since every method returns before the response arrives. Many methods
 * read the session token from App at call time. Several upload methods install a long-timeout
 * client on the OkGo singleton, which later requests that set no client of their own then also
 * use; the splash-ad methods attach a client to their own request instead.
 */
package com.prirovel.zjsj.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.bean.PicLikeAppParams;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.ZhuanTiPostBean;
import com.prirovel.zjsj.bean.activity.TopicInfo;
import com.prirovel.zjsj.bean.circle.CircleProPublishInfo;
import com.prirovel.zjsj.bean.circle.Comment;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields beyond the base selector constants; all methods are static and have no return
 * value, so a caller learns the outcome only from its callback.
 */
public class RequestManager {

    //cms地址
    private static final int CMS = 1;
    /**
     * Selector values read by getAbsoluteUrl; most callers pass the literals 1 to 5 instead of
     * these names, so the numbers must keep their meaning.
     */
    private static final int COMMUNITY = 2;
    /**
     * 3, and any value getAbsoluteUrl does not recognise, falls to the default root base, which
     * ends with a slash.
     */
    private static final int BASE_NULL = 3;
    /**
     * 4 selects a separate host whose base ends with a slash; the picture-live methods near the
     * end use it.
     */
    private static final int BASE_LIVE = 4;
    /**
     * 5 selects the newer community API base, with no trailing slash; the circle methods use it
     * with paths that start with '/'.
     */
    private static final int COMMUNITY_NEW = 5;

    /**
     * url is passed to OkGo as the request address; the GET carries no extra parameters.
     */
    public static void getReq(String url, StringCallback callback) {
        // execute returns at once and the call runs asynchronously; the body reaches callback as a
        // string.
        OkGo.<String>get(url)
                .execute(callback);
    }

    /**
     * params are sent form-encoded in the POST body to the address in url.
     */
    public static void postReq(String url, Map<String, String> params, StringCallback callback) {
        // Only the address is logged, not the parameters, so the passwords that doLogin and
        // resetPass send through here are not written by this log line.
        LogUtil.d("postReq:" + url);
        OkGo.<String>post(url).params(params).execute(callback);
    }

    /**
     * For a GET, OkGo appends params to the address as query parameters rather than sending a
     * body. The cast restores the GetRequest type that the raw, untyped chain loses.
     */
    public static void getReq(String url, Map<String, String> params, JsonCallback json) {
        LogUtil.d("postReq:" + url);
        ((GetRequest) OkGo.get(url).params(params)).execute(json);
    }

    /**
     * Form POST whose response is handed to a JsonCallback; the same raw-chain cast as the GET
     * overload is needed to reach execute.
     */
    public static void postReq(String url, Map<String, String> params, JsonCallback json) {
        LogUtil.d("postReq:" + url);
        ((PostRequest) OkGo.post(url).params(params)).execute(json);
    }

    /**
     * Tagging the request with obj lets OkGo cancel it later by that tag. The circle and activity
     * methods pass their caller's tag through here.
     */
    public static void postReq(String url, Map<String, String> params,Object obj, JsonCallback json) {
        LogUtil.d("postReq:" + url);
        ((PostRequest) OkGo.post(url).params(params).tag(obj)).execute(json);
    }

    /**
     * Tagged GET used by activityTopicList, activityTopicZan and activityWinTopicDes; params
     * become query parameters.
     */
    public static void getReq(String url, Map<String, String> params,Object obj, JsonCallback json) {
        LogUtil.d("postReq:" + url);
        ((GetRequest) OkGo.get(url).params(params).tag(obj)).execute(json);
    }

    /**
     * cooke is sent verbatim as the 'cookie' header next to the form fields. forgetPass and doReg
     * are the callers, each forwarding a cookie string it was given.
     */
    public static void postReqHeader(String url, Map<String, String> params,String cooke, StringCallback callback) {
        OkGo.<String>post(url).headers("cookie",cooke).params(params).execute(callback);
    }

    /**
     * Multipart form: every file in the list is attached under the same field name 'files', next
     * to the text params. It runs on whatever client OkGo holds at that moment, which may be a
     * long-timeout client installed by an earlier upload.
     */
    public static void postReq(String url, HashMap<String, String> params, List<File> file,StringCallback callback){
        OkGo.<String>post(url)
                .isMultipart(true)
                .params(params)
                .addFileParams("files", file)
                .execute(callback);
    }

    /**
     * Same multipart shape as the overload above but sent through the given OkGo instance.
     * filesUpload passes the singleton right after installing a six-minute client, so that client
     * is in effect for this call.
     */
    public static void postReq(OkGo okGo,String url, HashMap<String, String> params, List<File> file,StringCallback callback){
        LogUtil.d("使用的是设置了超时时间的接口");
        okGo.<String>post(url)
                .isMultipart(true)
                .params(params)
                .addFileParams("files", file)
                .execute(callback);
    }

    /**
     * Chooses a base by tag and appends relativeUrl verbatim, with no slash handling. The CMS,
     * community and newer-community bases have no trailing slash, so their callers pass paths
     * starting with '/'; the live and default bases end in '/'. Any tag other than 1, 2, 4 or 5,
     * including 3, takes the default branch. Example: tag 1 with '/section/home' yields the CMS
     * app base followed directly by '/section/home'.
     */
    private static String getAbsoluteUrl(String relativeUrl,int tag) {
        if (tag == CMS) {
            // Tags 1 and 2 and the default branch log the full address at error level; tags 4 and
            // 5 return without logging.
            Log.e("AbsoluteUrl", "https://portal.example/cms/app" + relativeUrl);
            return "https://portal.example/cms/app" + relativeUrl;
        } else if (tag == COMMUNITY){
            Log.e("AbsoluteUrl", "https://portal.example/app/community" + relativeUrl);
            return "https://portal.example/app/community" + relativeUrl;
        }else if(tag == BASE_LIVE){
            return "https://live.example/" + relativeUrl;
        }else if(tag == COMMUNITY_NEW){
            return "https://portal.example/communityapi" + relativeUrl;
        }else {
            Log.e("AbsoluteUrl", "https://portal.example/" + relativeUrl);
            return "https://portal.example/" + relativeUrl;
        }
    }

    //首页轮播
    public static void getMainCarousel(String path, int type, StringCallback callback) {
        // Pattern shared by the CMS section methods below. Type 1 fetches the caller's ready-made
        // path by GET, and the map built here is not sent. Type 2 adds apiType=info. Every other
        // type posts alias and sitePath to the CMS endpoint, so type 2 and type 0 reach the same
        // endpoint and differ only by apiType.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "homecarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/homeCarousel/home",1), map, callback);
        }
    }
    //图片列表轮播
    public static void getPictureCarousel(String path, int type, StringCallback callback) {
        // Same type switch as getMainCarousel. Several methods here post to '/section/home' and
        // differ only in the alias they send, here picturecarousel.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "picturecarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }
    //虚拟现实轮播
    public static void getVrCarousel(String path, int type, StringCallback callback) {
        // Another '/section/home' caller; only the alias vrcarousel sets it apart from
        // getPictureCarousel.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "vrcarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }
    //二级列表
    public static void getSecondList(String path, int carouselType, int type, String groupId, int pageIndex, StringCallback callback) {
        // carouselType picks both the alias and the endpoint family: 101 picture, 102 diagram, 103
        // VR, 104 dimension, 105 melted media. Any other code leaves alias unset and, on the
        // non-GET path, matches no case, so nothing is sent and callback is never called.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        switch (carouselType) {
            case 101:
                map.put("alias", "picturecarousel");
                break;
            case 102:
                map.put("alias", "diagramcarousel");
                break;
            case 103:
                map.put("alias", "vrcarousel");
                break;
            case 104:
                map.put("alias", "dimensioncarousel");
                break;
            case 105:
                map.put("alias", "meltedmediacarousel");
                break;
            default:
                break;
        }
        // Page size is fixed at 10; pageIndex is sent as given, with no lower bound check.
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");
        map.put("sitePath", "/zjsapp");
        // The GET branch ignores groupId, pageIndex and carouselType; path must already hold
        // everything the server needs.
        if (type == 1) {
            getReq(path, callback);
        } else {
            // A non-empty groupId switches from the '/list' endpoint to '/search' and is added to
            // the form; TextUtils.isEmpty treats null and "" alike. Example: carouselType 103 with
            // groupId "7" posts to '/vrCarousel/search', while groupId "" posts to
            // '/vrCarousel/list'.
            if (!TextUtils.isEmpty(groupId)) {
                map.put("groupId", groupId);
                switch (carouselType) {
                    case 101:
                        postReq(getAbsoluteUrl("/pictureCarousel/search",1), map, callback);
                        break;
                    case 102:
                        postReq(getAbsoluteUrl("/diagramCarousel/search",1), map, callback);
                        break;
                    case 103:
                        postReq(getAbsoluteUrl("/vrCarousel/search",1), map, callback);
                        break;
                    case 104:
                        postReq(getAbsoluteUrl("/dimensionCarousel/search",1), map, callback);
                        break;
                    case 105:
                        postReq(getAbsoluteUrl("/meltedMediaCarousel/search",1), map, callback);
                        break;
                    default:
                        break;
                }
            } else {
                switch (carouselType) {
                    case 101:
                        postReq(getAbsoluteUrl("/pictureCarousel/list",1), map, callback);
                        break;
                    case 102:
                        postReq(getAbsoluteUrl("/diagramCarousel/list",1), map, callback);
                        break;
                    case 103:
                        postReq(getAbsoluteUrl("/vrCarousel/list",1), map, callback);
                        break;
                    case 104:
                        postReq(getAbsoluteUrl("/dimensionCarousel/list",1), map, callback);
                        break;
                    case 105:
                        postReq(getAbsoluteUrl("/meltedMediaCarousel/list",1), map, callback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Unlike getSecondList there is no type argument, GET branch or apiType. Code 106
     * (newscarousel) is also accepted here. Unknown codes send nothing, and callback never fires.
     */
    public static void searchSecondList(String keyword, int carouselType, int pageIndex, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        try {
            // The keyword is percent-encoded before it goes into the form map. If encode throws,
            // 'search' is left out and the request still goes out. A null keyword makes
            // URLEncoder.encode throw NullPointerException, which this catch does not handle.
            keyword = URLEncoder.encode(keyword, "UTF-8");
            map.put("search", keyword);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        switch (carouselType) {
            case 101:
                map.put("alias", "picturecarousel");
                break;
            case 102:
                map.put("alias", "diagramcarousel");
                break;
            case 103:
                map.put("alias", "vrcarousel");
                break;
            case 104:
                map.put("alias", "dimensioncarousel");
                break;
            case 105:
                map.put("alias", "meltedmediacarousel");
                break;
            case 106:
                map.put("alias", "newscarousel");
                break;
            default:
                break;
        }
        // Only pageIndex is sent for paging; no pageSize is put here.
        map.put("pageIndex", pageIndex + "");
        map.put("sitePath", "/zjsapp");
        switch (carouselType) {
            case 101:
                postReq(getAbsoluteUrl("/pictureCarousel/search",1), map, callback);
                break;
            case 102:
                postReq(getAbsoluteUrl("/diagramCarousel/search",1), map, callback);
                break;
            case 103:
                postReq(getAbsoluteUrl("/vrCarousel/search",1), map, callback);
                break;
            case 104:
                postReq(getAbsoluteUrl("/dimensionCarousel/search",1), map, callback);
                break;
            case 105:
                postReq(getAbsoluteUrl("/meltedMediaCarousel/search",1), map, callback);
                break;
            case 106:
                postReq(getAbsoluteUrl("/newsCarousel/search",1), map, callback);
                break;
            default:
                break;
        }
    }

    /**
     * type is forwarded as its decimal string; page size is fixed at 10 and the page goes under
     * pageNo.
     */
    public static void workCollect(String userId,int type, int pageNo, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("type", type+"");
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("userId", userId);
        postReq(getAbsoluteUrl("/interact/my/workCollect",1), map, callback);
    }

    /**
     * GET with userId placed directly in the query string; no form fields are sent.
     */
    public static void isHaveWork(String userId,StringCallback callback){

        getReq(getAbsoluteUrl("/interact/my/isHaveWork?userId=" + userId,1), callback);
    }

    /**
     * Uses the same 101 to 105 alias table as getSecondList but targets the '/group' endpoints and
     * sends no paging. Unknown codes send nothing on the non-GET path.
     */
    public static void getSecondgroup(String path, int carouselType, int type, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        switch (carouselType) {
            case 101:
                map.put("alias", "picturecarousel");
                break;
            case 102:
                map.put("alias", "diagramcarousel");
                break;
            case 103:
                map.put("alias", "vrcarousel");
                break;
            case 104:
                map.put("alias", "dimensioncarousel");
                break;
            case 105:
                map.put("alias", "meltedmediacarousel");
                break;
            default:
                break;
        }
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            switch (carouselType) {
                case 101:
                    postReq(getAbsoluteUrl("/pictureCarousel/group",1), map, callback);
                    break;
                case 102:
                    postReq(getAbsoluteUrl("/diagramCarousel/group",1), map, callback);
                    break;
                case 103:
                    postReq(getAbsoluteUrl("/vrCarousel/group",1), map, callback);
                    break;
                case 104:
                    postReq(getAbsoluteUrl("/dimensionCarousel/group",1), map, callback);
                    break;
                case 105:
                    postReq(getAbsoluteUrl("/meltedMediaCarousel/group",1), map, callback);
                    break;
                default:
                    break;
            }
        }
    }

    //dimension轮播数据
    public static void getDimensionCarousel(String path, int type, StringCallback callback) {
        // Another '/section/home' caller, set apart by alias dimensioncarousel; the same type
        // switch applies.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "dimensioncarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }

    //图解数据
    public static void getDiagramCarousel(String path, int type, StringCallback callback) {
        // Same '/section/home' request with alias diagramcarousel.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "diagramcarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }

    //融媒体数据
    public static void getMeltedMediaCarousel(String path, int type, StringCallback callback) {
        // Same '/section/home' request with alias meltedmediacarousel.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "meltedmediacarousel");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }

    //每日聚点
    public static void getNewsCarousel(String path, int type, StringCallback callback) {
        // Alias here is newscarouselindex, distinct from newscarousel (used by searchSecondList
        // and getnewsCarousellist) and newscarousellist (used by the column method).
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "newscarouselindex");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/section/home",1), map, callback);
        }
    }


    //推荐数据
    public static void getRecommendAtion(String path, int type, StringCallback callback) {
        // Home variant of the recommendation feed: page pinned to 1, alias recomindex, no
        // pageSize. getRecommendAtionlist is the paged form.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "recomindex");
        map.put("pageIndex", "1");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/recommendAtion/home",1), map, callback);
        }
    }

    /**
     * Paged recommendation feed: alias recommendation, page from the caller, no pageSize; the type
     * switch is the same as the home variant.
     */
    public static void getRecommendAtionlist(String path, int pageIndex, int type, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "recommendation");
        map.put("pageIndex", pageIndex + "");
        map.put("sitePath", "/zjsapp");

        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/recommendAtion/list",1), map, callback);
        }

    }

    //我的收藏
    public static void contentCollect(String userId, int pageNo, StringCallback callback) {
        // Page size 10 with the page under pageNo. userId is put without the emptiness guard that
        // the comment and praise methods use.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        postReq(getAbsoluteUrl("/interact/my/contentCollect",1), map, callback);
    }

    //推荐数据专栏数据
    public static void getRecommendAtioncolumn(String path, int type, StringCallback callback) {
        // Column request: pageSize 10 and alias recomlist, with no page index.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "recomlist");
        map.put("pageSize", "10");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/recommendAtion/column",1), map, callback);
        }
    }

    //人气作品
    public static void getPopularityWorks(String path, int type, StringCallback callback) {
        // Popularity works follow the same home/column/list trio as recommendations: popindex with
        // page 1 here, poplist with pageSize 10 in the column method, and popularityworks with the
        // caller's page in the list method.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "popindex");
        map.put("pageIndex", "1");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/popularityWorks/home",1), map, callback);
        }
    }
    //人气作品专栏
    public static void getpopularityWorkscolumn(String path, int type, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "poplist");
        map.put("pageSize", "10");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/popularityWorks/column",1), map, callback);
        }
    }
    //人气作品列表
    public static void getpopularityWorkslist(String path, int pageIndex, int type, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "popularityworks");
        map.put("pageIndex", pageIndex + "");
        map.put("sitePath", "/zjsapp");

        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/popularityWorks/list",1), map, callback);
        }

    }

    //每日聚点专栏
    public static void getnewsCarouselcolumn(String path, int type, StringCallback callback) {
        // Column request for the daily news: alias newscarousellist with pageSize 10 and no page
        // index.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "newscarousellist");
        map.put("pageSize", "10");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/newsCarousel/column",1), map, callback);
        }
    }

    //每日聚点新闻
    public static void getnewsCarousellist(String path, int pageIndex, int groupId, int type, StringCallback callback) {
        // Sends both pageSize 10 and the caller's pageIndex under alias newscarousel; the type
        // switch matches the other section methods.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "newscarousel");
        map.put("pageSize", "10");
        map.put("pageIndex", pageIndex + "");
        map.put("sitePath", "/zjsapp");

        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/newsCarousel/list",1), map, callback);
        }
    }

    //精选
    public static void getChoiceness(String path, int type, StringCallback callback) {
        // Posts to '/choiceness/list', the endpoint getChoicenessList also uses, with page 1 and
        // no pageSize.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "choiceness");
        map.put("pageIndex", "1");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/choiceness/list",1), map, callback);
        }
    }

    //精选列表
    public static void getChoicenessList(String path, int type, int pageIndex, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "choiceness");
        map.put("pageSize", "10");
        map.put("pageindex", pageIndex + "");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/choiceness/list",1), map, callback);
        }
    }

    //视觉
    public static void getVision(String path, int type, StringCallback callback) {
        // Page pinned to 1 and posted to '/vision/home'.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("alias", "vision");
        map.put("pageIndex", "1");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/vision/home",1), map, callback);
        }
    }

    //非常态
    public static void getUnusual(String path, int type, int pageIndex, StringCallback callback) {
        // Page size is 5 here, smaller than the 10 most other CMS lists send.
        Map<String, String> map = new HashMap<>();
        if (type == 2) map.put("apiType", "info");
        map.put("pageSize", "5");
        map.put("alias", "unusual");
        map.put("pageindex", pageIndex + "");
        map.put("sitePath", "/zjsapp");
        if (type == 1) {
            getReq(path, callback);
        } else {
            postReq(getAbsoluteUrl("/unusual/home",1), map, callback);
        }
    }
    //获取内容详情
    public static void contentdetail(String contentId, StringCallback callback) {
        // Single-field POST of contentId to the CMS interaction detail endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        postReq(getAbsoluteUrl("/interact/content/detail",1), map, callback);
    }
    //内容详情
    public static void getContentorworkdatail(String id, String isunite,int type, int location, StringCallback callback) {
        // isunite defaults to "0" when null or empty; any other value passes through unchanged, so
        // "1" stays "1". type and location go out as decimal strings.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if(!TextUtils.isEmpty(isunite)){
            map.put("isunite", isunite+"");
        }else{
            map.put("isunite", "0");
        }
        map.put("location", location+"");
        map.put("type", type+"");
        postReq(getAbsoluteUrl("/contentorwork/datail",1), map, callback);
    }


    //评论相关
    public static void doArticleComment(String comment, String id, String contentId, String userId,int type,StringCallback callback) {
        // type 0 addresses an article: the id goes under contentId to the content comment
        // endpoint. Any other type sends the same id as workId to the work endpoint. userId and
        // replyId are left out when null or empty, so passing an empty id sends a comment with no
        // replyId.
        Map<String, String> map = new HashMap<>();
        map.put("comment", comment);
        if(!TextUtils.isEmpty(userId)){
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(id)){
            map.put("replyId", id);
        }
        if(type == 0){
            map.put("contentId", contentId);
            postReq(getAbsoluteUrl("/interact/content/comment",1), map, callback);
        }else{
            map.put("workId", contentId);
            postReq(getAbsoluteUrl("/interact/work/comment",1), map, callback);
        }
    }

    //收藏
    public static void addcancleArticleCollect(String id, String userId,int type, StringCallback callback) {
        // Same type split as doArticleComment. userId is put with no emptiness check; one endpoint
        // per kind serves both adding and cancelling.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if(type == 0){
            map.put("contentId", id);
            postReq(getAbsoluteUrl("/interact/content/collect",1), map, callback);
        }else{
            map.put("workId", id);
            postReq(getAbsoluteUrl("/interact/work/collect",1), map, callback);
        }
    }

    //收藏数
    public static void ArticlecollectNum(String contentId, int type, StringCallback callback) {
        // Only type 0 sends a request. For any other type nothing is posted and callback is never
        // called.
        Map<String, String> map = new HashMap<>();
        //workId--作品
        //contentId --文章
        if(type == 0){
            map.put("contentId", contentId);
            postReq(getAbsoluteUrl("/interact/content/collectNum",1), map, callback);
        }
    }

    //点赞数
    public static void ArticlepraiseNum(String contentId, int type, StringCallback callback) {
        // Same rule as ArticlecollectNum: only type 0 posts, and other types leave callback
        // uncalled.
        Map<String, String> map = new HashMap<>();

        if(type == 0){
            map.put("contentId", contentId);
            postReq(getAbsoluteUrl("/interact/content/praiseNum",1), map, callback);
        }
    }

    //点赞是否存在
    public static void praiseExite(String id,String userId,int type, StringCallback callback) {
        // userId is left out when null or empty; type 0 asks the content endpoint with contentId,
        // any other type asks the work endpoint with workId.
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(userId)){
            map.put("userId", userId);
        }

        if(type == 0){
            map.put("contentId", id);
            postReq(getAbsoluteUrl("/interact/content/praiseExite",1), map, callback);
        }else{
            map.put("workId", id);
            postReq(getAbsoluteUrl("/interact/work/praiseExite",1), map, callback);
        }
    }
    // 访问次数
    public static void contentCount(String contentId,StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);

        postReq(getAbsoluteUrl("/visit/workCount",1), map, callback);
    }

    public static void workCount(String workId,StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("workId", workId);

        postReq(getAbsoluteUrl("/visit/workCount",1), map, callback);
    }

    // 是否允许评论
    public static void allowedComment(String contentId,StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);

        postReq(getAbsoluteUrl("/interact/content/allowedComment",1), map, callback);
    }

    // 是否允许评论作品
    public static void workallowedComment(String workId,StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("workId", workId);

        postReq(getAbsoluteUrl("/interact/content/workallowedComment",1), map, callback);
    }

    //收藏是否存在
    public static void collectExite(String id,String userId,int type, StringCallback callback) {
        // Same shape as praiseExite, but asks the collect-exists endpoints.
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(userId)){
            map.put("userId", userId);
        }

        if(type ==0){
            map.put("contentId", id);
            postReq(getAbsoluteUrl("/interact/content/collectExite",1), map, callback);
        }else{
            map.put("workId", id);
            postReq(getAbsoluteUrl("/interact/work/collectExite",1), map, callback);
        }

    }

    //点赞
    public static void docancleArticlePraise(String id, String userId,int type, StringCallback callback) {
        // userId is put with no emptiness check; type 0 praises content by contentId, any other
        // type praises a work by workId.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if(type ==0 ){
            map.put("contentId", id);
            postReq(getAbsoluteUrl("/interact/content/praise",1), map, callback);
        }else{
            map.put("workId", id);
            postReq(getAbsoluteUrl("/interact/work/praise",1), map, callback);
        }
    }

    //获取评论列表
    public static void getArticleCommentList(String id, int pageNum,int type, StringCallback callback) {
        // Pages with pageNum (not pageNo) and a fixed size of 10; type 0 lists content comments,
        // other types list work comments.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        if(type == 0){
            map.put("contentId", id);
            postReq(getAbsoluteUrl("/interact/content/commentList",1), map, callback);
        }else{
            map.put("workId", id);
            postReq(getAbsoluteUrl("/interact/work/commentList",1), map, callback);
        }
    }



    //明星接口
    public static void getCelebrity(StringCallback callback) {
        // Community base (tag 2); sends only count=10.
        Map<String, String> map = new HashMap<>();
        map.put("count", "10");

        postReq(getAbsoluteUrl("/celebrity/querycelebrity",2), map, callback);
    }

    /**
     * Page under pageNo with size 10 on the community base.
     */
    public static void getCuerycelebrityList(int pageNo, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        postReq(getAbsoluteUrl("/topic/qtcelebrity",2), map, callback);
    }

    /**
     * Pages with pageNo and size 10 and sends id as given, on the community base.
     */
    public static void elsephotoshow(int pageNo, String id, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");

        postReq(getAbsoluteUrl("/photoshow/elsephotoshow",2), map, callback);
    }

    /**
     * Single-field POST of photoshowId on the community base.
     */
    public static void photoshowworks(String photoshowId, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("photoshowId", photoshowId);

        postReq(getAbsoluteUrl("/photoshow/works",2), map, callback);
    }

    /**
     * Sends celebrityId with pageNo and page size 10 to a user path on the community base.
     */
    public static void qcelephotoshow(int pageNo, String celebrityId, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("celebrityId", celebrityId);

        postReq(getAbsoluteUrl("/user/qcelephotoshow",2), map, callback);
    }

    /**
     * Sends count=10 to the community base, like getCelebrity but to a topic path.
     */
    public static void getQueryUserAll(StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("count", "10");
        postReq(getAbsoluteUrl("/topic/queryUserAll",2), map, callback);
    }

    /**
     * tokenId is optional: left out when null or empty. Paging is pageNo with size 10.
     */
    public static void getQtuserList(int page, String tokenId, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page + "");
        if (!TextUtils.isEmpty(tokenId))
            map.put("tokenId", tokenId);
        postReq(getAbsoluteUrl("/topic/qtuser",2), map, callback);
    }

    //最新最热
    public static void getDiscoveryList(int type, String groupId, int pageNo, StringCallback callback) {
        // Always sends apiType=info. type 0 selects the newest list and any other value the
        // hottest; groupId is optional.
        Map<String, String> map = new HashMap<>();
        map.put("apiType", "info");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(groupId))
            map.put("groupId", groupId);
        if (type == 0) {
            postReq(getAbsoluteUrl("/latestAndHottest/getNewList",1), map, callback);
        } else {
            postReq(getAbsoluteUrl("/latestAndHottest/getHotList",1), map, callback);
        }
    }

    /**
     * CMS album list paged by pageIndex (not pageNo), size 10, with the usual sitePath.
     */
    public static void getfandAblum(int pageIndex, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageIndex", pageIndex+"");
        map.put("sitePath", "/zjsapp");
        postReq(getAbsoluteUrl("/ablum/fandAblum",1), map, callback);
    }

    // 反馈接口
    public static void insertOpinion(String appVersion, String content, String equipment , String systemNumber
            , String typeId, String userId, StringCallback callback) {
        // All fields except userId are put unconditionally; userId is dropped when null or empty,
        // so feedback can go out without it.
        Map<String, String> map = new HashMap<>();

        map.put("appVersion", appVersion);
        map.put("content", content);
        map.put("equipment", equipment);
        map.put("sitePath", "/zjsapp");
        map.put("systemNumber", systemNumber);
        map.put("typeId", typeId);
        if(!TextUtils.isEmpty(userId)){
            map.put("userId", userId);
        }

        postReq(getAbsoluteUrl("/opinion/insertOpinion",1), map, callback);
    }

    public static void getAllOpinionType(StringCallback callback) {
        postReq(getAbsoluteUrl("/opinion/getAllOpinionType",1), null, callback);
    }

    //获取讨论广场
    public static void getCommunitymyfollow(int type, String forumId, int pageNo, String tokenId, StringCallback callback) {
        // type 0 requests moments and any other type the followed list. forumId and tokenId are
        // each left out when null or empty.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        if (!TextUtils.isEmpty(forumId))
            map.put("forumId", forumId);
        if (!TextUtils.isEmpty(tokenId))
            map.put("tokenId", tokenId);
        if (type == 0)
            postReq(getAbsoluteUrl("/topic/moments",2), map, callback);
        else
            postReq(getAbsoluteUrl("/topic/myfollow",2), map, callback);
    }

    //登录接口
    public static void doLogin(String username, String pass, StringCallback callback) {
        // Plain form POST of username and password to the community base.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pass);
        postReq(getAbsoluteUrl("/user/doLogin",2), map, callback);
    }

    //获取广告
    public static void getSplashAd(StringCallback callback){

        // Relative path without a leading slash, so it joins cleanly onto the default base, which
        // ends in '/'. The map stays empty, so the request carries no form fields.
        String url = getAbsoluteUrl("mobile/cmsAd/select/list", BASE_NULL);
        Map<String,String> map = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(600, TimeUnit.MILLISECONDS);
        builder.readTimeout(600, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(600, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        // This client is attached to this request only, so the shared OkGo client is left as it
        // is. The 600 ms limit applies separately to connecting, reading and writing.
        OkGo.<String>post(url)
                .client(client)
                .params(map).execute(callback);
    }

    //获取广告
    public static void getSplashAd(JsonCallback callback){

        // Same address as the StringCallback overload but sent with GET, also with its own 600 ms
        // client for this request only.
        String url = getAbsoluteUrl("mobile/cmsAd/select/list", BASE_NULL);
        Map<String,String> map = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(600, TimeUnit.MILLISECONDS);
        builder.readTimeout(600, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(600, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        ((GetRequest) OkGo.get(url)
                .client(client)
                .params(map)).execute(callback);

    }

    //汇报活动用户
    public static void reportUserActiveState(StringCallback callback){

        // Unlike the splash-ad methods this uses whatever client OkGo currently holds.
        String url = getAbsoluteUrl("mobile/userLog/addActiveLog", BASE_NULL);
        LogUtil.d("汇报活动用户的地址:"+url);
        Map<String,String> map = new HashMap<>();
        // The token is read from App at call time and sent as returned, with no emptiness check.
        String tokenId = App.getInstance().getTokenId();
        map.put("tokenId",tokenId);
        OkGo.<String>post(url)
                .params(map).execute(callback);

    }

    //第三方登录接口
    public static void thridLogin(String gender,String login_type,String profile_image_url,String screen_name,String uid,StringCallback callback){

        // Forwards the third-party profile fields unchanged; these keys are snake_case, unlike the
        // camelCase keys used elsewhere here.
        Map<String, String> map = new HashMap<>();
        map.put("gender", gender);
        map.put("login_type", login_type);
        map.put("profile_image_url", profile_image_url);
        map.put("screen_name", screen_name);
        map.put("uid", uid);


        postReq(getAbsoluteUrl("/thirdPartyLogins/thridLogin",2), map, callback);
    }

    //第三方登录绑定接口
    public static void bundling(String gender,String id,String login_type,String profile_image_url,String screen_name,String uid,StringCallback callback){

        // Same fields as thridLogin plus id, sent to the bundling endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("gender", gender);
        map.put("id", id);
        map.put("login_type", login_type);
        map.put("profile_image_url", profile_image_url);
        map.put("screen_name", screen_name);
        map.put("uid", uid);


        postReq(getAbsoluteUrl("/thirdPartyLogins/bundling",2), map, callback);
    }

    //第三方登录绑定接口
    public static void bundlingPhone(String phone,String tokenId,String password,StringCallback callback){

        // Sends phone, tokenId and password as a plain form to the community base.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("tokenId", tokenId);
        map.put("password", password);


        postReq(getAbsoluteUrl("/thirdPartyLogins/bundlingPhone", 2), map, callback);
    }

    //第三方登录是否绑定过
    public static void isbundling(String tokenId,StringCallback callback){

        // Single tokenId field to the community base.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);


        postReq(getAbsoluteUrl("/thirdPartyLogins/isbundling",2), map, callback);
    }
    //忘记密码找回
    public static void forgetPass(String newpassword, String phone, String code,String cookie,StringCallback callback) {
        // Goes through postReqHeader, so the caller's cookie string is sent together with phone,
        // code and the new password.
        Map<String, String> map = new HashMap<>();
        map.put("newpassword", newpassword);
        map.put("phone", phone);
        map.put("code", code);

        postReqHeader(getAbsoluteUrl("/user/forgetPass",2), map,cookie, callback);
    }

    //修改密码
    public static void resetPass(String oldpassword, String newpassword, String tokenId,StringCallback callback) {
        // Old and new password plus tokenId as a plain form; postReq logs only the address.
        Map<String, String> map = new HashMap<>();
        map.put("oldpassword", oldpassword);
        map.put("newpassword", newpassword);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/resetPass",2), map, callback);
    }
    //获取类型
    public static void getManuType(String type,StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        postReq(getAbsoluteUrl("/manu/type", 3), map, callback);
    }

    //获取所以省份
    public static void getProvince(StringCallback callback) {

        postReq(getAbsoluteUrl("user/province", 3), null, callback);
    }

    //获取城市
    public static void getCity(String code, StringCallback callback) {

        // code is appended to the query string as is, while params is null.
        postReq(getAbsoluteUrl("user/city?code=" + code, 3), null, callback);
    }

    //注册接口
    public static void doReg(String phone, String password, String code,String cookie,StringCallback callback) {
        // Uses the cookie path like forgetPass: phone, password and code in the form, cookie in
        // the header.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);

        postReqHeader(getAbsoluteUrl("/user/doReg",2), map,cookie, callback);
    }

    //获取所有版块
    public static void qforums(StringCallback callback){
        postReq(getAbsoluteUrl("/forum/qforums",2), null, callback);
    }

    //获取推荐圈子列表
    public static void circleHot(Object tag, JsonCallback callback){
        // Circle methods read the token from App at call time and post to the newer community base
        // (tag 5) with the caller's tag, so a screen can cancel its own requests by that tag.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/circle/hotCircleApp",5), map, tag,callback);
    }
    //圈子列表
    public static void circleList(int current, int size,Object tag, JsonCallback callback){
        // current and size are passed through as decimal strings with no bounds applied; for
        // example, current 2 and size 20 send current=2 and size=20.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));

        postReq(getAbsoluteUrl("/circle/selectCircleApp/page",5), map,tag, callback);
    }
    //发现列表
    public static void discoverList(int current, int size, Object tag,JsonCallback callback){
        // Same paging fields as circleList; the resolved address is logged before sending.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));

        String url = getAbsoluteUrl("/circle/topicFindApp/page",5);
        LogUtil.d("请求发现页面地址:"+url);
        postReq(url, map,tag, callback);
    }
    //关注列表
    public static void FollowList(int current, int size,Object tag, JsonCallback callback){
        // Same paging fields and logging as discoverList, against the follow endpoint.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        String url = getAbsoluteUrl("/circle/topicFollowApp/page",5);
        LogUtil.d("请求关注页面地址:"+url);
        postReq(url, map, tag,callback);
    }
    //按类型获取圈子话题列表
    public static void circleProListByType(int mark,String id, int current, int size,Object tag,JsonCallback callback){
        // mark is a caller-chosen filter code, sent as a string next to circleId; this method does
        // not interpret it.
        String tokenId = App.getInstance().getTokenId();
        LogUtil.d("获取数据类型:"+mark);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("mark",String.valueOf(mark));
        map.put("circleId",id);

        postReq(getAbsoluteUrl("/circle/findTopicByCircleIdApp/page",5), map,tag, callback);
    }

    //某人话题列表
    public static void circleProListByUserId(String id, int current, int size,Object tag, JsonCallback callback){
        // Lists another user's topics: userId is the target user, tokenId the signed-in session.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("userId", id);

        postReq(getAbsoluteUrl("/circle/selectOtherUserTopicApp/page",5), map,tag, callback);
    }
    //我的作品列表
    public static void findMyTopicList(int current, int size,Object tag, JsonCallback callback){
        // Differs from circleProListByUserId only in the endpoint and in sending no userId.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));

        postReq(getAbsoluteUrl("/circle/selectUserTopicApp/page",5), map,tag, callback);
    }

    //删除话题
    public static void deleteTopicByIdApp(String topicId, StringCallback callback){
        // Uses the untagged StringCallback form of postReq, so this request has no tag to cancel
        // by.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/circle/deleteTopicByIdApp",5), map, callback);
    }

    //某人圈子列表
    public static void circleListByUserId(String id, int current, int size,Object tag, JsonCallback callback){
        // Same fields as circleProListByUserId, aimed at the other user's circles.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("userId", id);

        postReq(getAbsoluteUrl("/circle/selectOtherUserCircleApp/page",5), map, tag,callback);
    }

    //关注某人
    public static void circleUserGz(String id,Object tag,JsonCallback callback){
        // followId carries the id of the user to follow.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("followId", id);

        postReq(getAbsoluteUrl("/circle/insertFollowApp",5), map,tag, callback);
    }
    //产品点赞
    public static void circleProZan(String id,Object tag,JsonCallback callback){
        // topicId carries the id of the post being liked; the id is also logged.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("topicId", id);
        LogUtil.d("作品ID:"+id);

        postReq(getAbsoluteUrl("/circle/favorTopicApp",5), map, tag,callback);
    }
    //是否加入退出圈子
    public static void circleJoinOrExit(String id,Object tag,JsonCallback callback){
        // A single endpoint serves both join and leave; this method sends no flag saying which.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("circleId", id);

        postReq(getAbsoluteUrl("/circleMember/joinOrCacelApp/circle",5), map,tag, callback);
    }
    //圈子详情
    public static void circleDesc(String id, Object tag, JsonCallback callback){
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("circleId", id);

        postReq(getAbsoluteUrl("/circle/findByCircleIdApp",5), map, tag,callback);
    }
    //圈子成员列表
    public static void circleFindMemberById(String id, Object tag, JsonCallback callback){
        // Member list by circleId; circleFindMemberByIdApp sends the same fields to the
        // App-suffixed path.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("circleId", id);

        postReq(getAbsoluteUrl("/circle/findMemberByCircleId",5), map, tag,callback);
    }
    //圈子成员列表
    public static void circleFindMemberByIdApp(String id, Object tag, JsonCallback callback){
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("circleId", id);

        postReq(getAbsoluteUrl("/circle/findMemberByCircleIdApp",5), map, tag,callback);
    }
    //获取某人信息
    public static void circleGetUserInfo(String id, Object tag, JsonCallback callback){
        // userId is the user whose details are requested; tokenId identifies the session.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("userId", id);

        postReq(getAbsoluteUrl("/circle/selectOtherUserDetailApp",5), map, tag,callback);
    }
    //圈子图片上传
    public static void circleImageUpload(String token, List<File> file, Object tag, JsonCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);
        String url = getAbsoluteUrl("/circle/saveNewTopicImgsApp/upload",5);

        // Builds a client with 300000 ms (five minute) connect, read and write timeouts and
        // installs it on the OkGo singleton. It stays in effect for every later request that does
        // not set its own client, not just this upload.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300000, TimeUnit.MILLISECONDS);
        builder.readTimeout(300000, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(300000, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        // Installed before execute, so this upload already runs on the long-timeout client. Each
        // file in the list is attached under the field name 'fileName'.
        OkGo.getInstance().setOkHttpClient(client);

        ((PostRequest) OkGo.post(url)
                .isMultipart(true)
                .params(params)
                .addFileParams("fileName", file)
                .tag(tag))
                .execute(callback);
    }

    //圈子视频上传
    public static void circleVideoUpload(String token, File file,Object tag, JsonCallback callback){
        // The token is sent twice: appended to the URL query and again as a multipart field. The
        // single file goes under 'fileName'. Like circleImageUpload, this installs the five-minute
        // client on the OkGo singleton.
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);
        String url = getAbsoluteUrl("/circle/saveNewTopicVideoApp/upload",5);
        url = url + "?tokenId="+token;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300000, TimeUnit.MILLISECONDS);
        builder.readTimeout(300000, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(300000, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        OkGo.getInstance().setOkHttpClient(client);

        ((PostRequest) OkGo.post(url)
                .isMultipart(true)
                .params("tokenId",token)
                .params("fileName",file)
                .tag(tag))
                .execute(callback);
    }

    //产品发布
    public static void circleProPublish(String token,CircleProPublishInfo info,Object tag, StringCallback callback){
        // info is serialized with Gson into a JSON request body. With a raw body there are no form
        // fields, so the token travels in the query string.
        String url = getAbsoluteUrl("/circle/saveNewTopicApp", 5);
        LogUtil.d("请求地址:" + url);
        String data = GsonUtil.GsonString(info);
        LogUtil.d("body数据:" + data);

        url = url + "?tokenId=" + token;
        // A UTF-8 JSON media type; OkHttp's create(MediaType, String) encodes the string with that
        // charset.
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, data);

        OkGo.<String>post(url)
                .upRequestBody(body)
                .execute(callback);
    }

    //圈子评论列表
    public static void circleCommentList(String id,int current,int size,Object tag, JsonCallback callback){
        // Sends no tokenId, unlike most circle lists; topicId selects the post whose replies are
        // listed.
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("topicId", id);
        LogUtil.d("产品ID:"+id);


        postReq(getAbsoluteUrl("/circle/selectReplyBytopicId",5), map, tag,callback);
    }

    //用户粉丝列表
    public static void circleUserFansList(String id,int current,int size,Object tag, JsonCallback callback){
        // Pages the followers of userId with current and size, plus the session token.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("userId", id);
        map.put("tokenId", tokenId);



        postReq(getAbsoluteUrl("/circle/selectOtherUserFansApp/page",5), map,tag, callback);

    }

    //用户关注列表
    public static void circleUserGzList(String id,int current,int size,Object tag, JsonCallback callback){
        // Same fields as circleUserFansList, asking for the accounts userId follows.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("userId", id);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/circle/selectOtherUserFollowApp/page",5), map, tag, callback);

    }

    //评论发动
    public static void circleProPublishComment(Comment comment, Object tag, JsonCallback callback){
        // The Comment is serialized with Gson as the JSON body. The token is put both in the query
        // string and in a form map passed through params.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        String data = GsonUtil.GsonString(comment);
        LogUtil.d("提交的评论信息:"+data);

        String url = getAbsoluteUrl("/circle/replyTopicApp", 5);
        url = url + "?tokenId=" + tokenId;
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, data);

        ((PostRequest) OkGo.post(url).params(map).upRequestBody(body).tag(tag)).execute(callback);
    }

    //活动列表
    public static void activityList(int pageNo,int pageSize,Object tag, JsonCallback callback){
        // Default base (tag 3) with a path that has no leading slash, so it joins directly onto
        // the base ending in '/'. Pages with pageNo and pageSize.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("tokenId", tokenId);

        String url = getAbsoluteUrl("activity/list", 3);
        LogUtil.d("请求活动列表的地址:"+url);
        postReq(url,map,tag,callback);
    }

    //活动作品列表
    public static void activityTopicList(String activeId,int type,int pageNo,int pageSize,Object tag, JsonCallback callback){
        // The page arguments are renamed on the wire: pageNo goes out as current and pageSize as
        // size. The request is a tagged GET, so every field becomes a query parameter.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activeId);
        map.put("type", String.valueOf(type));
        map.put("current", String.valueOf(pageNo));
        map.put("size", String.valueOf(pageSize));
        map.put("tokenId", tokenId);

        String url = getAbsoluteUrl("newactivity/select/work/page", 3);
        LogUtil.d("请求活动列表的地址:"+url);
        getReq(url,map,tag,callback);
    }

    //活动作品详情
    public static void activityTopicDes(TopicInfo data,Object tag, JsonCallback callback){
        // Installs the five-minute-timeout client on the OkGo singleton before posting, as the
        // upload methods do; later untagged and tagged requests then share it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300000, TimeUnit.MILLISECONDS);
        builder.readTimeout(300000, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(300000, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        OkGo.getInstance().setOkHttpClient(client);

        String tokenId = App.getInstance().getTokenId();
        // The TopicInfo is serialized with Gson into the JSON body; the token goes in the query
        // string.
        String dataS = GsonUtil.GsonString(data);
        LogUtil.d("提交的作品信息:"+dataS);

        String url = getAbsoluteUrl("newactivity/get/work/by/id", 3);
        url = url + "?tokenId=" + tokenId;
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, dataS);

        ((PostRequest) OkGo.post(url).upRequestBody(body).tag(tag)).execute(callback);
    }

    //活动作品点赞
    public static void activityTopicZan(String activeId,int type,String topicId,Object tag, JsonCallback callback){
        // topicId is sent as workId along with activityId, the type as a string, and the token,
        // all as query parameters of a tagged GET.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activeId);
        map.put("type", String.valueOf(type));
        map.put("tokenId", tokenId);
        map.put("workId", topicId);

        String url = getAbsoluteUrl("newactivity/work/vote/app", 3);
        LogUtil.d("请求活动列表的地址:"+url);
        getReq(url,map,tag,callback);
    }

    //活动获奖作品
    public static void activityWinTopicDes(String activeId,Object tag, JsonCallback callback){
        // Tagged GET with activityId and tokenId as query parameters; the id is logged first.
        String tokenId = App.getInstance().getTokenId();
        LogUtil.d("拿到的activeId"+activeId);
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activeId);
        map.put("tokenId", tokenId);

        String url = getAbsoluteUrl("newactivity/publicity/get/by/id", 3);
        LogUtil.d("请求活动列表的地址:"+url);
        getReq(url,map,tag,callback);
    }

    //活动详情
    public static void activityDesc(String activeId,Object tag, JsonCallback callback){
        // Unlike the other activity calls this is a tagged form POST, not a GET.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activeId);
        map.put("tokenId", tokenId);

        String url = getAbsoluteUrl("activity/avtivityDetail", 3);
        LogUtil.d("请求活动详情的地址:"+url);
        postReq(url,map,tag,callback);
    }

    //升级接口
    public static void getAppVersion(StringCallback callback) {

        // Sends only sitePath to the CMS version endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("sitePath", "/zjsapp");

        postReq(getAbsoluteUrl("/version/getAppVersion",1), map, callback);

    }

    //搜素用户
    public static void userssearch(int pageno, String searchName, StringCallback callback) {

        // The three search methods here share paging (pageNo, pageSize 10) and searchName and
        // differ by endpoint; only search() also sends a token.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageno+"");
        map.put("pageSize", "10");
        map.put("searchName", searchName);

        postReq(getAbsoluteUrl("/search/users",2), map, callback);
    }
    //搜素话题
    public static void search(String tokenId,int pageno, String searchName, StringCallback callback) {

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("pageNo", pageno+"");
        map.put("pageSize", "10");
        map.put("searchName", searchName);

        postReq(getAbsoluteUrl("/search/topics",2), map, callback);
    }

    /**
     * Photoshow search with the same paging as userssearch and no token.
     */
    public static void photoshowssearch(int pageNo, String searchName, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo+"");
        map.put("pageSize", "10");
        map.put("searchName", searchName);

        postReq(getAbsoluteUrl("/search/photoshows",2), map, callback);
    }

    //热点
    public static void hottags(StringCallback callback) {
        // Sends count=10 to the community tag endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("count", "10");

        postReq(getAbsoluteUrl("/tags/hottags",2), map, callback);
    }

    //用户信息
    public static void myzone(int page, String token, StringCallback callback) {
        // Pages with pageNo and size 10, sends the caller's token and logs the resolved address.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page+"");
        map.put("tokenId", token);
        String url = getAbsoluteUrl("/topic/myzone",2);
        LogUtil.d("请求用户信息的url:"+url);
        postReq(url, map, callback);
    }
    //我的信息
    public static void getCurUserInfo(Object tag, JsonCallback callback){
        // Sends only the App token to the newer community base, with the caller's tag.
        String tokenId = App.getInstance().getTokenId();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/circle/selectUserDetailApp",5), map, tag,callback);
    }

    //投稿记录
    public static void manuListAllApp(int pageNo,String tokenid,StringCallback callback){
        // Default base with no leading slash; page size fixed at 10, and the paging values are
        // logged before sending.
        String url = getAbsoluteUrl("manu/manuListAllApp",3);
        LogUtil.d("获取投稿记录地址:"+url);
        LogUtil.d("pageSize :"+"10");
        LogUtil.d("pageNo :"+pageNo);

        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo+"");
        map.put("tokenId", tokenid);

        postReq(url,map,callback);
    }

    //Hzone模块
    public static void hzone(int page, String id,String token, StringCallback callback) {
        // tokenId is optional here (left out when null or empty), while chome below always sends
        // it.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page+"");
        map.put("id", id);
        if(!TextUtils.isEmpty(token))
            map.put("tokenId", token);

        postReq(getAbsoluteUrl("/topic/hzone",2), map, callback);
    }
    //CHOME
    public static void chome(int page, String id,String token, StringCallback callback) {
        // id goes out as celebrityId, with pageNo, size 10 and tokenId.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page+"");
        map.put("celebrityId", id);
        map.put("tokenId", token);

        postReq(getAbsoluteUrl("/photoshow/chome", 2), map, callback);
    }

    /**
     * Paged list of followed accounts: pageNo, size 10 and the token.
     */
    public static void querymyfollow(int page,String token, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", page+"");
        map.put("tokenId", token);

        postReq(getAbsoluteUrl("/follow/querymyfollow",2), map, callback);
    }

    /**
     * fid goes out under the key id.
     */
    public static void qusermsg(String fid, String tokenId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("id", fid);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/qusermsg",2), map, callback);
    }

    public static void deleteFollow(String followId, String tokenId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("followId", followId);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/deleteFollow",2), map, callback);
    }

    public static void deltopic(String tokenId, String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/user/deltopic",2), map, callback);
    }

    public static void delrep(String tokenId, String replyId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("replyId", replyId);

        postReq(getAbsoluteUrl("/reply/delrep",2), map, callback);
    }

    public static void delrepps(String tokenId, String replyId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("replyId", replyId);

        postReq(getAbsoluteUrl("/reply/delrepps",2), map, callback);
    }

    /**
     * parentId is left out when null or empty, so the reply is then sent with only topicId,
     * content and token.
     */
    public static void replytopicbyPid(String parentId, String replyContent, String tokenId, String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(parentId))
            map.put("parentId", parentId);
        map.put("replyContent", replyContent);
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/reply/replytopicbyPid",2), map, callback);
    }

    /**
     * Posts to the same '/user/updateUser' endpoint as the updateUser overloads, with only the
     * location fields and the App token.
     */
    public static void updateUserProvinceCity(String province, String city, String addr, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("tokenId", App.getInstance().getTokenId());

        postReq(getAbsoluteUrl("/user/updateUser",2), map, callback);
    }

    /**
     * key becomes the form field name, so one call sets one arbitrary field. For example, key
     * "sex" with process "1" sends sex=1 plus tokenId.
     */
    public static void updateUser(String key, String process, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put(key, process);
        map.put("tokenId", App.getInstance().getTokenId());

        postReq(getAbsoluteUrl("/user/updateUser",2), map, callback);
    }

    /**
     * Sends nickname, bio and sex together (the older one-field editors resend the two they keep).
     */
    public static void updateUser(String realname, String comment, String sex, String tokenId, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("comment", comment);
        map.put("sex", sex);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/updateUser",2), map, callback);
    }

    //我的收藏
    public static void myCollection(int pageno, String tokenId, StringCallback callback){
        // Paged with pageNo and size 10 against the community collection endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageno+"");
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/collection/myCollection",2), map, callback);
    }

    /**
     * authorId, tokenId and topicId go out as given.
     */
    public static void insertFavor(String authorId, String tokenId, String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("authorId", authorId);
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/favor/insertFavor",2), map, callback);
    }
    public static void delCollection(String tokenId, String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/collection/delCollection",2), map, callback);
    }
    /**
     * CMS share record for an article: contentId and userId.
     */
    public static void contentshare(String contentId, String userId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("userId", userId);

        postReq(getAbsoluteUrl("/interact/content/share",1), map, callback);
    }

    /**
     * Work counterpart of contentshare: workId and userId to the work share endpoint.
     */
    public static void share(String workId, String userId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("workId", workId);

        postReq(getAbsoluteUrl("/interact/work/share",1), map, callback);
    }

    public static void insertCollection(String tokenId, String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/collection/insertCollection",2), map, callback);
    }

    public static void insertFollow(String followId, String tokenId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("followId", followId);
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/insertFollow",2), map, callback);
    }
    public static void apptopicdetails(String topicId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("topicId", topicId);

        postReq(getAbsoluteUrl("/topic/apptopicdetails",2), map, callback);
    }
    //获取讨论广场评论
    public static void replyContent(String topicId, int pageNo, StringCallback callback) {
        // Comments under a discussion topic, paged by pageNo with size 10.
        Map<String, String> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        postReq(getAbsoluteUrl("/topic/replyContent",2), map, callback);
    }

    //---------------------------------------------消息--------------------------------------------------
    public static void myMessage(String state, int page, StringCallback callback){
        // Default base with the community/message path written out; state and page come from the
        // caller.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",App.getInstance().getTokenId());
        map.put("pageSize", "10");
        map.put("pageNo", page + "");
        map.put("state", state);
        postReq(getAbsoluteUrl("community/message/myMessageApp",3), map, callback);
    }

    /**
     * A preset of myMessage("0", 1, callback): it builds the identical map.
     */
    public static void myMessage2(StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",App.getInstance().getTokenId());
        map.put("pageSize", "10");
        map.put("pageNo", 1 + "");
        map.put("state", "0");

        postReq(getAbsoluteUrl("community/message/myMessageApp",3), map, callback);
    }

    public static void ismsgApp(StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",App.getInstance().getTokenId());

        postReq(getAbsoluteUrl("community/message/ismsgApp",3), map, callback);
    }

    /**
     * Pages with pageNum rather than pageNo, size 10.
     */
    public static void getTSiteMsgPage(int page, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",App.getInstance().getTokenId());
        map.put("pageSize", "10");
        map.put("pageNum", page + "");

        postReq(getAbsoluteUrl("community/tSiteMsg/getTSiteMsgPageApp",3), map, callback);
    }

    /**
     * Page 1 plus a state "0" field that getTSiteMsgPage never sends.
     */
    public static void getTSiteMsgPage2(StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",App.getInstance().getTokenId());
        map.put("pageSize", "10");
        map.put("pageNum", 1 + "");
        map.put("state", "0");

        postReq(getAbsoluteUrl("community/tSiteMsg/getTSiteMsgPageApp",3), map, callback);
    }

    public static void manuVideoListApp(int pageNo, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("tokenId",App.getInstance().getTokenId());
        postReq(getAbsoluteUrl("manu/manuVideoListApp",3), map, callback);

    }

    /**
     * Reaches the CMS interaction path through the default base by spelling out the cms/app prefix
     * itself.
     */
    public static void doPraiseExite(String workId, String userId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("workId", workId);
        map.put("userId", userId);
        postReq(getAbsoluteUrl("/cms/app/interact/work/praiseExite",3), map, callback);
    }

    public static void addPV(String workId,StringCallback callback){

        // GET with workId appended to the query string; no form fields.
        String url = getAbsoluteUrl("work/addPV",3)+"?workId="+workId;

        getReq(url,callback);
    }

    /**
     * type is fixed at "103"; searchVideoList posts to the same endpoint with the same type plus a
     * keyword, but without a token.
     */
    public static void getVideoList(int pageNo,StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("type", "103");
        map.put("tokenId",App.getInstance().getTokenId());
        postReq(getAbsoluteUrl("work/getListApp",3), map, callback);
    }

    /**
     * Sends userId, workId and the App token to the work collect path written out under the
     * default base.
     */
    public static void videoCollect(String userId, String workId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("workId", workId);
        map.put("tokenId",App.getInstance().getTokenId());
        postReq(getAbsoluteUrl("cms/app/interact/work/collect",3), map, callback);
    }

    public static void getInfoApp(String id, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("tokenId",App.getInstance().getTokenId());
        postReq(getAbsoluteUrl("/work/getInfoApp",3), map, callback);
    }

    /**
     * Same fields as videoCollect, asking whether the collect already exists.
     */
    public static void videocollectExite(String workId, String userId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("workId", workId);
        map.put("tokenId",App.getInstance().getTokenId());
        postReq(getAbsoluteUrl("cms/app/interact/work/collectExite",3), map, callback);
    }

    public static void searchVideoList(int pageNo,String keyword,StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("type", "103");
        map.put("keyword", keyword);
        postReq(getAbsoluteUrl("work/getListApp", 3), map, callback);
    }

    /**
     * Paged by pageNo with size 10 for a single workId.
     */
    public static void doCommentList(int pageNo, String workId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        map.put("workId", workId);

        postReq(getAbsoluteUrl("work/doCommentList",3), map, callback);
    }

    /**
     * Sends only the comment text and workId; no token or user id is included.
     */
    public static void doComment(String comment, String workId, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("comment", comment);
        map.put("workId", workId);
        postReq(getAbsoluteUrl("work/doComment",3), map, callback);
    }

    /**
     * Asks the community base to send a message to phone; sendValideCode uses a different path on
     * the default base.
     */
    public static void sendMessage(String phone,StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        postReq(getAbsoluteUrl("/user/sendMessage",2), map, callback);
    }

    //头像上传
    public static void uploadheadimg(String token, File file,StringCallback callback){
        // Installs the five-minute client on the OkGo singleton, then posts the image under field
        // 'file' with the token as a text field.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300000, TimeUnit.MILLISECONDS);
        builder.readTimeout(300000, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(300000, TimeUnit.MILLISECONDS);//设置写入时间
        OkHttpClient client = builder.build();
        OkGo.getInstance().setOkHttpClient(client);

        OkGo.<String>post(getAbsoluteUrl("/user/uploadheadimg",2))
                .isMultipart(true)
                .params("file",file)
                .params("tokenId",token)
                .execute(callback);
    }

    public static void filesUpload(String attachType, String tokenId, String forumId, String tags, String title
            ,String topicComments, String topicContentApp, List<File> file ,StringCallback callback) {
        // type is fixed at "0". The six-minute client built below is installed on the OkGo
        // singleton; setOkHttpClient returns that singleton, which is then handed to the
        // OkGo-taking postReq, and the files go under 'files'.
        Map<String, String> map = new HashMap<>();
        map.put("attachType", attachType);
        map.put("forumId", forumId);
        map.put("tags", tags);
        map.put("title", title);
        map.put("tokenId", tokenId);
        map.put("topicComments", topicComments);
        map.put("topicContentApp", topicContentApp);
        map.put("type", "0");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(6, TimeUnit.MINUTES);
        builder.readTimeout(6, TimeUnit.MINUTES);
        builder.writeTimeout(6, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();

        // The raw HashMap cast holds because map was created as a HashMap.
        postReq(OkGo.getInstance().setOkHttpClient(client),getAbsoluteUrl("/user/filesUpload",2),(HashMap) map, file, callback);
    }

    public static void filesUploadVideoApp(List<File> file,StringCallback callback){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(300000, TimeUnit.MILLISECONDS);
        builder.readTimeout(300000, TimeUnit.MILLISECONDS);//设置读取时间
        builder.writeTimeout(300000, TimeUnit.MILLISECONDS);//设置写入时间
        // callTimeout additionally caps the whole call at 300000 ms, so an upload still in
        // progress after five minutes fails even while data is moving.
        builder.callTimeout(300000, TimeUnit.MILLISECONDS);//设置调用超时时间
        OkHttpClient client = builder.build();
        OkGo.getInstance().setOkHttpClient(client);

        // Only the first file in the list is sent; an empty list throws IndexOutOfBoundsException
        // before any request is made.
        OkGo.<String>post(getAbsoluteUrl("manu/filesUploadVideoApp",3))
                .params("fileName",file.get(0))
                .isMultipart(true)
                .execute(callback);

    }

    public static void singleVideoSaveApp(String name, String introduce, String headimg, String source, String sourcename
            , String sourcephone, String type, String tagtype, String shottime, String shootplace,String province,String city,String addr,String shootevent, String url,StringCallback callback){
        // isgroup and state are fixed at "2"; the group save methods send isgroup "1". The address
        // of the uploaded video arrives in url.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("name", name);
        map.put("introduce", introduce);
        map.put("headimg", headimg);
        map.put("source", source);
        map.put("sourcename", sourcename);
        map.put("sourcephone", sourcephone);
        map.put("type", type);
        map.put("tagtype",tagtype);
        map.put("shottime",shottime);
        map.put("shootplace",shootplace);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("shootevent", shootevent);
        map.put("isgroup", "2");
        map.put("state", "2");
        map.put("url", url);


        postReq(getAbsoluteUrl("manu/singleVideoSaveApp", 3), map,callback);
    }

    /**
     * Sends the file under 'fileName' on whichever client OkGo holds at that moment, possibly one
     * left by an earlier upload.
     */
    public static void identityFilesUpload(File file,StringCallback callback) {
        List<File> list = new ArrayList<>();
        list.add(file);

        OkGo.<String>post(getAbsoluteUrl("manu/identityFilesUpload",3))
                .params("fileName",file)
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * Installs a client with six-minute timeouts on the OkGo singleton before sending the file
     * under 'fileName'.
     */
    public static void picUpload(File file,StringCallback callback) {
        List<File> list = new ArrayList<>();
        list.add(file);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(6, TimeUnit.MINUTES);
        builder.readTimeout(6, TimeUnit.MINUTES);
        builder.writeTimeout(6, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();
        OkGo.getInstance().setOkHttpClient(client);

        OkGo.<String>post(getAbsoluteUrl("manu/filesUploadApp",3))
                .params("fileName",file)
                .isMultipart(true)
                .execute(callback);
    }

    public static void groupWorkSaveApp(String name, String introduce, String headimg, String source, String sourcename, String sourcephone, String type, String tagtype, String shoottime, String shootplace, String province, String city, String addr, String shootevent
            , String singlePicData, StringCallback callback) {
        // singlePicData is sent as one string field; isgroup "1" and state "2" are fixed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("name", name);
        map.put("introduce", introduce);
        map.put("headimg", headimg);
        map.put("source", source);
        map.put("sourcename", sourcename);
        map.put("sourcephone", sourcephone);
        map.put("type", type);
        map.put("tagtype", tagtype);
        map.put("shoottime", shoottime);
        map.put("shootplace", shootplace);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("shootevent", shootevent);
        map.put("singlePicData", singlePicData);
        map.put("isgroup", "1");
        map.put("state", "2");

        postReq(getAbsoluteUrl("manu/groupWorkSaveApp", 3), map,callback);
    }

    public static void groupWorkSaveApp(String activeId, String name, String introduce, String headimg, String source, String sourcename, String sourcephone, String type, String tagtype, String shoottime, String shootplace, String province, String city, String addr, String shootevent
            , String singlePicData, StringCallback callback) {
        // Same as the other overload plus activityid (lower-case key); the address and activity id
        // are logged before sending.
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("name", name);
        map.put("activityid", activeId);
        map.put("introduce", introduce);
        map.put("headimg", headimg);
        map.put("source", source);
        map.put("sourcename", sourcename);
        map.put("sourcephone", sourcephone);
        map.put("type", type);
        map.put("tagtype", tagtype);
        map.put("shoottime", shoottime);
        map.put("shootplace", shootplace);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("shootevent", shootevent);
        map.put("singlePicData", singlePicData);
        map.put("isgroup", "1");
        map.put("state", "2");

        String url = getAbsoluteUrl("manu/groupWorkSaveApp", 3);
        LogUtil.d("投稿页面地址:"+url);
        LogUtil.d("投稿的活动ID:"+activeId);
        postReq(url, map, callback);
    }

    /**
     * isgroup "2" and state "2" are fixed, and the request goes to the single-work save endpoint.
     */
    public static void singleWorkSave(String name, String introduce, String headimg, String source, String sourcename, String sourcephone, String type, String tagtype, String shottime, String shootplace, String province, String city, String addr, String shootevent, StringCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("name", name);
        map.put("introduce", introduce);
        map.put("headimg", headimg);
        map.put("source", source);
        map.put("sourcename", sourcename);
        map.put("sourcephone", sourcephone);
        map.put("type", type);
        map.put("tagtype", tagtype);
        map.put("shottime", shottime);
        map.put("shootplace", shootplace);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("shootevent", shootevent);
        map.put("isgroup", "2");
        map.put("state", "2");

        postReq(getAbsoluteUrl("manu/singleWorkSaveApp", 3), map,callback);
    }

    /**
     * Adds activityid to the same single-work fields; the overload without it sends no activity
     * key at all.
     */
    public static void singleWorkSave(String activeId,String name, String introduce, String headimg, String source, String sourcename, String sourcephone, String type, String tagtype, String shottime, String shootplace, String province, String city, String addr, String shootevent, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("activityid", activeId);
        map.put("name", name);
        map.put("introduce", introduce);
        map.put("headimg", headimg);
        map.put("source", source);
        map.put("sourcename", sourcename);
        map.put("sourcephone", sourcephone);
        map.put("type", type);
        map.put("tagtype", tagtype);
        map.put("shottime", shottime);
        map.put("shootplace", shootplace);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("shootevent", shootevent);
        map.put("isgroup", "2");
        map.put("state", "2");

        postReq(getAbsoluteUrl("manu/singleWorkSaveApp", 3), map,callback);
    }

    public static void sendValideCode(String phone,StringCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        postReq(getAbsoluteUrl("user/ajaxSendSms",3), map,callback);

    }

    /**
     * type is fixed at "2" and id selects the message.
     */
    public static void updateMessageApp(String id,StringCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("id", id);

        postReq(getAbsoluteUrl("community/message/updateMessageApp",3), map,callback);
    }

    /**
     * idList is passed as one string with state fixed at "1".
     */
    public static void updateTSiteMsgApp(String idList,StringCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("state", "1");
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("idList", idList);

        postReq(getAbsoluteUrl("community/tSiteMsg/updateTSiteMsgApp",3), map,callback);
    }

    /**
     * All ten fields are put as given with no emptiness checks.
     */
    public static void cameraManRegApp(String tokenId,String simplePicUrl,String phoneCode,String realname,String email,String phone,String workurl,String idcardno,String cardphotoz,String cardphotof, StringCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", tokenId);
        map.put("simplePicUrl", simplePicUrl);
        map.put("phoneCode", phoneCode);
        map.put("realname", realname);
        map.put("email", email);
        map.put("phone", phone);
        map.put("workurl", workurl);
        map.put("idcardno", idcardno);
        map.put("cardphotoz", cardphotoz);
        map.put("cardphotof", cardphotof);

        postReq(getAbsoluteUrl("/user/cameraManRegApp",3), map,callback);
    }

    /**
     * qq goes out under the upper-case key 'QQ'; every other key matches its parameter name. The
     * token comes from App rather than a parameter.
     */
    public static void toSmrz(String realname,String sex,String province,String city,String addr,String company,String occupation,String nickname,String phone,String email,String weixin,String qq,String fullname,String idcardno,String cardphotoz,String cardphotof, StringCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", App.getInstance().getTokenId());
        map.put("realname", realname);
        map.put("sex", sex);
        map.put("province", province);
        map.put("city", city);
        map.put("addr", addr);
        map.put("company", company);
        map.put("occupation", occupation);
        map.put("nickname", nickname);
        map.put("phone", phone);
        map.put("email", email);
        map.put("weixin", weixin);
        map.put("QQ", qq);
        map.put("fullname", fullname);
        map.put("idcardno", idcardno);
        map.put("cardphotoz", cardphotoz);
        map.put("cardphotof", cardphotof);

        postReq(getAbsoluteUrl("/smrz/toSmrz",2), map,callback);
    }

    /**
     * Single tokenId field to the community base.
     */
    public static void smrzInfo(String tokenId, StringCallback callback){

        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/smrz/smrzInfo",2), map,callback);

    }

    public static void projectmanagelistApp(String projectType,int page,String id,StringCallback callback){

        // Picture-live requests use tag 4 and send a Gson-serialized ZhuanTiPostBean as a JSON
        // body instead of form fields: paging and token sit on the bean, filters on its nested
        // Databean. Here the Databean carries userId and projectType.
        ZhuanTiPostBean bean = new ZhuanTiPostBean();
        ZhuanTiPostBean.Databean databean = new ZhuanTiPostBean.Databean();
        LogUtil.d("projectType:"+projectType);
        LogUtil.d("userId:"+id);
        databean.userId = id;
        databean.projectType = projectType;

        bean.setData(databean);
        bean.setPageNum(page+"");
        bean.setPageSize("10");
        bean.setTokenId(App.getInstance().getTokenId());

        OkGo.<String>post(getAbsoluteUrl("piclive/tpictools/projectmanagelistApp",4))
                .upJson(GsonUtil.GsonString(bean))
                .execute(callback);

    }

    public static void picturedetaillistApp(int page,String pid ,String bid,String type,StringCallback callback){

        // pid becomes userId, bid projectId and type orderString. This list pages by 20, while its
        // sibling list methods use 10.
        ZhuanTiPostBean bean = new ZhuanTiPostBean();
        ZhuanTiPostBean.Databean databean = new ZhuanTiPostBean.Databean();

        databean.projectId = bid;
        databean.userId = pid;
        databean.orderString = type;

        bean.setData(databean);
        bean.setPageNum(page+"");
        bean.setPageSize("20");
        bean.setTokenId(App.getInstance().getTokenId());

        String json = GsonUtil.GsonString(bean);
        String url = getAbsoluteUrl("piclive/tpictoolsdetail/picturedetaillistApp",4);
        LogUtil.d("请求全部图片列表地址:"+url);

        OkGo.<String>post(url)
                .upJson(json)
                .execute(callback);
    }

    public static void picturelikelistApp(int page,String pid ,String bid,String type,StringCallback callback){

        // Same field mapping as picturedetaillistApp with page size 10; the address is logged
        // first.
        ZhuanTiPostBean bean = new ZhuanTiPostBean();
        ZhuanTiPostBean.Databean databean = new ZhuanTiPostBean.Databean();
        databean.userId = pid;
        databean.projectId = bid;
        databean.orderString = type;

        bean.setData(databean);
        bean.setPageNum(page+"");
        bean.setPageSize("10");
        bean.setTokenId(App.getInstance().getTokenId());

        String url = getAbsoluteUrl("piclive/tpictoolsdetail/picturelikelistApp",4);
        LogUtil.d("请求图片直播热门数据地址:"+url);

        String json = GsonUtil.GsonString(bean);


        OkGo.<String>post(url)
                .upJson(json)
                .execute(callback);
    }

    public static void picturedatelistApp(int page,String pid ,String bid,String type,StringCallback callback){

        // Same mapping again, page size 10, sent to the date-ordered list endpoint.
        ZhuanTiPostBean bean = new ZhuanTiPostBean();
        ZhuanTiPostBean.Databean databean = new ZhuanTiPostBean.Databean();

        databean.projectId = bid;
        databean.userId = pid;
        databean.orderString = type;

        bean.setData(databean);
        bean.setPageNum(page+"");
        bean.setPageSize("10");
        bean.setTokenId(App.getInstance().getTokenId());

        OkGo.<String>post(getAbsoluteUrl("piclive/tpictoolsdetail/picturedatelistApp",4))
                .upJson(GsonUtil.GsonString(bean))
                .execute(callback);

    }

    public static void getPermissionApp(String pid ,String bid,StringCallback callback) {

        // Sets no paging fields: only projectId, userId and the token reach the server.
        ZhuanTiPostBean bean = new ZhuanTiPostBean();
        ZhuanTiPostBean.Databean databean = new ZhuanTiPostBean.Databean();

        databean.projectId = bid;
        databean.userId = pid;

        bean.setData(databean);
        bean.setTokenId(App.getInstance().getTokenId());

        OkGo.<String>post(getAbsoluteUrl("/piclive/tpictoolsdetail/getPermissionApp",4))
                .upJson(GsonUtil.GsonString(bean))
                .execute(callback);
    }

    public static void picZhuanTiUpload(List<File> list,String author,String userId,String description,String projectId, StringCallback callback){

        // Multipart to the live base. Files go under 'files', with author, userId, description,
        // projectId and the App token as text fields; it uses whatever client OkGo currently
        // holds.
        OkGo.<String>post(getAbsoluteUrl("piclive/tpictoolsdetail/uploadpictureApp",4))
                .addFileParams("files",list)
                .params("author",author)
                .params("userId",userId)
                .params("description",description)
                .params("projectId",projectId)
                .params("tokenId",App.getInstance().getTokenId())
                .isMultipart(true)
                .execute(callback);

    }

    public static void picturelikeApp(String userId,String figureId,StringCallback callback){

        // figureId goes out as id inside the PicLikeAppParams JSON, next to the token and userId.
        PicLikeAppParams params = new PicLikeAppParams();
        params.tokenId = App.getInstance().getTokenId();
        params.userId = userId;
        params.id = figureId;
        String url = getAbsoluteUrl("/piclive/tpictoolsdetail/picturelikeApp",4);
        String json = GsonUtil.GsonString(params);
        LogUtil.d("点赞接口:"+url);

        OkGo.<String>post(url)
                .upJson(json)
                .execute(callback);
    }

    /**
     * Default base with an app/community prefix written into the path.
     */
    public static void isShow(String tokenId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/app/community/user/isShow",3), map, callback);
    }

    public static void cameraManById(String tokenId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/user/cameraManById",3), map, callback);
    }

    /**
     * Delegates to the multipart postReq, so every file goes under 'files'. The single-File
     * overload below sends under 'file' to the same endpoint.
     */
    public static void headImageUpload(String token, List<File> file,StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);

        postReq(getAbsoluteUrl("/user/uploadbackground",2), params, file,callback);
    }

    public static void getCartListApp(String token, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);

        // Single tokenId field to the trade cart list.
        postReq(getAbsoluteUrl("trade/getCartListApp",3), params,callback);
    }

    /**
     * version is fixed at "SD"; goodId is sent as goodsId.
     */
    public static void addCartApp(String token, String goodId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);
        params.put("goodsId", goodId);
        params.put("version", "SD");

        postReq(getAbsoluteUrl("trade/addCartApp",3), params,callback);
    }

    /**
     * id is sent as cartIds, with the same fixed version as addCartApp.
     */
    public static void delCartApp(String token, String id, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);
        params.put("cartIds", id);
        params.put("version", "SD");

        postReq(getAbsoluteUrl("trade/delCartApp",3), params,callback);
    }

    public static void headImageUpload(String token, File file,StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", token);

        // Multipart with the token map plus one file under 'file'; no client change is made here.
        OkGo.<String>post(getAbsoluteUrl("/user/uploadbackground",2))
                .isMultipart(true)
                .params(params)
                .params("file", file)
                .execute(callback);
    }

    /**
     * Single id field to the CMS special-topic detail endpoint.
     */
    public static void specialRequest(String id,StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        postReq(getAbsoluteUrl("/zt/detail",1), params,callback);
    }

    /**
     * The favor, collection and delete photoshow calls below all send photoshowId and tokenId as a
     * plain form, and delfph adds authorId.
     */
    public static void insertfph(String photoshowId, String tokenId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("photoshowId", photoshowId);
        params.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/favor/insertfph",2), params,callback);
    }

    public static void insertcps(String photoshowId, String tokenId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("photoshowId", photoshowId);
        params.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/collection/insertcps",2), params,callback);
    }

    public static void delcps(String photoshowId, String tokenId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("photoshowId", photoshowId);
        params.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/collection/delcps",2), params,callback);
    }

    public static void delfph(String authorId,String photoshowId, String tokenId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("photoshowId", photoshowId);
        params.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/favor/delfph",2), params,callback);
    }

    /**
     * Removes a topic favour: authorId, topicId and tokenId as a form.
     */
    public static void delfavor(String authorId, String tokenId, String topicId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("topicId", topicId);
        params.put("tokenId", tokenId);

        postReq(getAbsoluteUrl("/favor/delfavor",2), params,callback);
    }

    /**
     * parentId is always put here, with no emptiness check.
     */
    public static void replypsbyPid(String parentId, String photoshowId, String replyContent, String tokenId, StringCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("photoshowId", photoshowId);
        params.put("tokenId", tokenId);
        params.put("replyContent", replyContent);

        postReq(getAbsoluteUrl("/reply/replypsbyPid",2), params,callback);
    }

    /**
     * Paged by pageNo with size 10 for one photoshowId.
     */
    public static void psreplyContent(int pageNo, String photoshowId, StringCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo+"");
        map.put("pageSize", "10");
        map.put("photoshowId", photoshowId);

        postReq(getAbsoluteUrl("/reply/psreplyContent",2), map,callback);
    }


    //删除评论文章

    public static void delcontentcomment(String contentId,String id,String userId,StringCallback callback){
        // The form POST carries contentId, id and userId.
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("id", id);
        map.put("userId", userId);
        String json = mapToJson(map);

        postReq(getAbsoluteUrl("/interact/content/delcontentcomment",1), map,callback);
    }

    public static void delworkComment(String workId,String id,String userId,StringCallback callback){
        // Work counterpart: workId, id and userId posted to the work comment delete endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("workId", workId);
        map.put("id", id);
        map.put("userId", userId);
        String json = mapToJson(map);

        postReq(getAbsoluteUrl("/interact/work/delworkComment",1), map,callback);
    }

    //投诉
    public static void insertReport(String tokenId,String reportId,String reportTxt,String type,StringCallback callback){
        // tokenId, reportId, reportTxt and type go out as a plain form.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", tokenId);
        map.put("reportId", reportId);
        map.put("reportTxt", reportTxt);
        map.put("type", type);
        String json = mapToJson(map);

        postReq(getAbsoluteUrl("/report/insertReport",2), map,callback);
    }

    //将map转化为JSON
    private static String mapToJson(Map<String, String> mapData){

        // Copies each entry into an org.json JSONObject; a null map yields "{}". If put throws
        // JSONException partway through, the loop stops and the entries already copied remain in
        // the result.
        JSONObject jsonObject = new JSONObject();
        if(mapData!=null){

            try {
                Set<Map.Entry<String, String>> entrys=mapData.entrySet();
                for(Map.Entry<String,String> entry : entrys){
                    jsonObject.put(entry.getKey(),entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public static void getPicZbTypeList(StringCallback callback){

        // An empty map, so the POST carries no form fields; the address is logged before sending.
        Map<String, String> map = new HashMap<>();
        String url = getAbsoluteUrl("piclive/tpictools/getprojecttype",4);
        LogUtil.d("请求图片直播类型列表地址:"+url);

        postReq(url, map,callback);
    }

    //App带邀请码报名盘点直播
    public static void createPicZb(User user, String inviteCode,StringCallback callback){
        // realname is filled from getFullname, nickname from getRealname, and source carries the
        // score as a string. The body is a Gson JsonObject sent as raw JSON; a null user throws
        // NullPointerException at the first getter, before any request is sent.
        JsonObject json = new JsonObject();
        json.addProperty("userId",user.getId());
        json.addProperty("inviteCode",inviteCode);
        json.addProperty("tokenId",App.getInstance().getTokenId());
        json.addProperty("username",user.getUsername());
        json.addProperty("realname",user.getFullname());
        json.addProperty("nickname",user.getRealname());
        json.addProperty("phone",user.getPhone());
        json.addProperty("source",String.valueOf(user.getScore()));

        String dataString = json.toString();

        String url = getAbsoluteUrl("piclive/tpictools/addInviteCode",4);

        LogUtil.d("使用邀请码参加直播地址:"+url);
        OkGo.<String>post(url)
                .upJson(dataString)
                .execute(callback);
    }
}
