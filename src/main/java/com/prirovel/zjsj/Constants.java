/*
 * Holds the app's fixed configuration as public static final fields: server base addresses, path
 * fragments for each remote endpoint, a few full page addresses, and small numeric settings. The
 * only values built from other values are the three page addresses, which are concatenated once
 * when the class is initialised. The paths are fragments that calling code joins to a base.
 * Entries differ on whether they start with a slash and on whether they already carry a prefix
 * such as cms/app, so a new entry should follow the form of the related entries around it.
 */
package com.prirovel.zjsj;

public class Constants {

    /**
     * Primary host. It ends with a slash, so the page addresses below append fragments that have
     * no leading slash and get exactly one separator.
     */
    public final static String BASE_URL="https://v.newsapp.example/";
    /**
     * Path prefix for the content API. Some entries further down, such as videoCollect, already
     * contain this same text, so joining one of them after this prefix as well would repeat it.
     */
    public final static String BASE_CMS="cms/app";
    public final static String splashAd="mobile/cmsAd/select/list";
    public final static String reportUserActiveState="mobile/userLog/addActiveLog";

    /**
     * Second host, kept apart from BASE_URL and using a plain http scheme; which requests go to it
     * is decided outside this class.
     */
    public final static String BASE_URL3="http://view.newsapp.example/";
    /**
     * Two alternative prefixes for community endpoints. isShow below already embeds the first one,
     * preceded by a slash.
     */
    public static final String BASE_COMMUNITY = "app/community";
    public static final String BASE_COMMUNITY_new = "communityapi";
    /**
     * A pair of fixed integer codes, 1004 and 5004. Any code that compares against them relies on
     * these exact values, so changing one means checking every place it is matched.
     */
    public final static int REQ_SUBMIT = 1004;
    public final static int RES_SUBMIT = 5004;




    /**
     * These are full page addresses, not path fragments: BASE_URL, then pages/, then the file
     * name. Changing the host therefore changes all three at once.
     */
    public static final String CONSTRACT_USERAGREEMENT=BASE_URL+"pages/useragreement.html";
    //投稿
    public static final String CONSTRACT_CONTRIBUTE=BASE_URL+"pages/contribute.html";
    public static final String PERINFOPOLICY=BASE_URL+"pages/perinfopolicy.html";


    /**
     * The /interact/content and /interact/work groups mirror each other (commentList, praise,
     * collectExite and so on), so an action on one kind of item usually has a twin for the other.
     */
    public final static String ArticlecollectNum="/interact/content/collectNum";
    public final static String ArticlepraiseNum="/interact/content/praiseNum";

    public final static String getGoodCommentList="/interact/work/commentList";
    public final static String getArticleCommentList="/interact/content/commentList";

    /**
     * Three consecutive values starting at 0, so they can serve directly as indices or switch
     * cases with no gaps.
     */
    public static final int TYPE1 = 0;
    public static final int TYPE2 = 1;
    public static final int TYPE3 = 2;


    /**
     * Stored as text rather than a number; code that needs it for arithmetic has to parse it,
     * which gives 10.
     */
    public final static String PAGE_SIZE="10";
    public final static String sectionhome="/section/home";

    /**
     * recommendAtion and popularityWorks each follow the same pattern of home, column and list
     * paths.
     */
    public final static String recommendAtion="/recommendAtion/home";
    public final static String recommendAtioncolumn="/recommendAtion/column";
    public final static String recommendAtionlist="/recommendAtion/list";

    public final static String popularityWorks="/popularityWorks/home";
    public final static String popularityWorkscolumn="/popularityWorks/column";
    public final static String popularityWorkslist="/popularityWorks/list";
    public final static String search="/search/topics";
    public final static String special="/zt/detail";
    public final static String unusual="/unusual/home";
    public final static String vision="/vision/home";
    public final static String chome="/photoshow/chome";


    public final static String hzone="/topic/hzone";
    public final static String qtuserList="/topic/qtuser";
    public final static String queryUserAll="/topic/queryUserAll";
    public final static String querycelebrityList="/topic/qtcelebrity";
    /**
     * Many /circle list paths end in /page. That suffix is part of the path and must be kept when
     * joining.
     */
    public final static String circleUserGzList="/circle/selectOtherUserFollowApp/page";
    public final static String circleUserFansList="/circle/selectOtherUserFansApp/page";

    public final static String photoshowworks="/photoshow/works";
    public final static String qcelephotoshow="/user/qcelephotoshow";
    public final static String elsephotoshow="/photoshow/elsephotoshow";
    public final static String photoshowssearch="/search/photoshows";
    public final static String userssearch="/search/users";
    public final static String bundling="/thirdPartyLogins/bundling";
    public final static String bundlingPhone="/thirdPartyLogins/bundlingPhone";
    public final static String isShow="/app/community/user/isShow";
    public final static String apptopicdetails="/topic/apptopicdetails";
    public final static String filesUpload="/user/filesUpload";
    /**
     * Unlike the /user upload paths above, the manu upload and save paths start without a leading
     * slash.
     */
    public final static String filesUploadApp="manu/filesUploadApp";
    public final static String insertheadImag="/user/uploadbackground";
    public final static String contentshare="/interact/content/share";
    public final static String addPV="work/addPV";

    public final static String communitymoments="/topic/moments";
    public final static String communitymyfollow="/topic/myfollow";
    public final static String myzone="/topic/myzone";
    public final static String doReg="/user/doReg";
    public final static String forgetPass="/user/forgetPass";
    public final static String doLogin="/user/doLogin";
    public final static String ajaxSendSms="user/ajaxSendSms";
    public final static String province="user/province";
    /**
     * Ends with the query key itself, so the caller appends only the value: a code X gives
     * user/city?code=X. Any further parameter has to follow that value with an ampersand.
     */
    public final static String city="user/city?code=";
    public final static String cameraManById="/user/cameraManById";
    public final static String cameraManRegApp="/user/cameraManRegApp";

    public final static String getVideoList="work/getListApp";


    public final static String myCollection="/collection/myCollection";
    public final static String insertCollection="/collection/insertCollection";
    public final static String delCollection="/collection/delCollection";

    public static final String contentdetail="/interact/content/detail";
    public static final String contentorworkdatail="/contentorwork/datail";
    public static final String contentCollect="/interact/my/contentCollect";

    public static final String workCollect="/interact/my/workCollect";
    public static final String isHaveWork="/interact/my/isHaveWork";

    public static final String qusermsg="/user/qusermsg";
    public final static String uploadheadimg="/user/uploadheadimg";

    public final static String circleList="/circle/selectCircleApp/page";

    public final static String circleProZan="/circle/favorTopicApp";
    public final static String circleDesc="/circle/findByCircleIdApp";
    public final static String circleFindMemberById="/circle/findMemberByCircleId";
    public final static String circleFindMemberByIdApp="/circle/findMemberByCircleIdApp";
    public final static String circleCommentList="/circle/selectReplyBytopicId";
    public final static String circleUpdateVideo="/circle/saveNewTopicVideoApp/upload";
    public final static String circleUpdateImage="/circle/saveNewTopicImgsApp/upload";
    public final static String circleProPublish="/circle/saveNewTopicApp";
    public final static String circlePublishComment="/circle/replyTopicApp";
    public final static String circleUser="/circle/selectOtherUserDetailApp";
    public final static String circleUserGz="/circle/insertFollowApp";
    public final static String circleListByUser="/circle/selectOtherUserCircleApp/page";
    public final static String circleJoinOrExit="/circleMember/joinOrCacelApp/circle";
    public final static String discoverList="/circle/topicFindApp/page";
    public final static String followList="/circle/topicFollowApp/page";
    public final static String findTopicByCircleIdApp="/circle/findTopicByCircleIdApp/page";
    public final static String findTopicByUserIdApp="/circle/selectOtherUserTopicApp/page";
    public final static String getUserInfo="/circle/selectUserDetailApp";
    public final static String hotCircle="/circle/hotCircleApp";
    public final static String findMyTopicList="/circle/selectUserTopicApp/page";
    public final static String deleteTopicByIdApp="/circle/deleteTopicByIdApp";

    public final static String picturedetaillistApp="piclive/tpictoolsdetail/picturedetaillistApp";//获取日历信息
    public final static String projectmanagelistApp="piclive/tpictools/projectmanagelistApp";//获取项目列表
    public final static String picturedatelistApp="piclive/tpictoolsdetail/picturedatelistApp";//根据项目id  周id  显示照片
    public final static String picturelikelistApp="piclive/tpictoolsdetail/picturelikelistApp";//点赞排行

    /**
     * Unlike the neighbouring piclive entries, this one and getPermissionApp start with a slash.
     */
    public final static String picturelikeApp="/piclive/tpictoolsdetail/picturelikeApp";//点赞照片
    public final static String uploadpictureApp="piclive/tpictoolsdetail/uploadpictureApp";//上传图片
    public final static String getPermissionApp="/piclive/tpictoolsdetail/getPermissionApp";//获取权限
    public final static String getPicZbTypeList="piclive/tpictools/getprojecttype";//展示项目列表信息、我的项目列表
    public final static String picZbInvite="piclive/tpictools/addInviteCode";//提交邀请码




    public final static String insertOpinion="/opinion/insertOpinion";
    public final static String insertReport="/report/insertReport";
    public final static String getAllOpinionType="/opinion/getAllOpinionType";
    public final static String getAppVersion="/version/getAppVersion";
    public final static String delfph="/favor/delfph";
    public final static String insertfph="/favor/insertfph";
    public final static String replytopicbyPid="/reply/replytopicbyPid";
    public final static String replypsbyPid="/reply/replypsbyPid";
    public final static String insertcps="/collection/insertcps";
    public final static String delcps="/collection/delcps";

    public final static String getNewList="/latestAndHottest/getNewList";
    public final static String getHotList="/latestAndHottest/getHotList";
    public final static String getInfoApp="/work/getInfoApp";

    public final static String share="/interact/work/share";


    public final static String praiseExite="/interact/content/praiseExite";
    public final static String collectExite="/interact/content/collectExite";

    public final static String doArticleComment="/interact/content/comment";

    public final static String toSmrz="/smrz/toSmrz";
    public final static String smrzInfo="/smrz/smrzInfo";


    public final static String isbundling="/thirdPartyLogins/isbundling";
    public final static String thridLogin="/thirdPartyLogins/thridLogin";
    public final static String updateUser="/user/updateUser";

    public final static String docancleGoodPraise="/interact/work/praise";
    public final static String docancleArticlePraise="/interact/content/praise";
    /**
     * These two already include the cms/app prefix without a leading slash, while doPraiseExite
     * further down includes it with one. Their /interact/work siblings carry neither.
     */
    public final static String videoCollect="cms/app/interact/work/collect";
    public final static String videocollectExite="cms/app/interact/work/collectExite";
    public final static String workcollectExite="/interact/work/collectExite";
    public final static String workpraiseExite="/interact/work/praiseExite";


    public final static String doComment="work/doComment";
    public final static String doCommentList="work/doCommentList";

    /**
     * Six carousel families, each with list and search paths. Five of them use group for the third
     * path, while newsCarousel uses column instead.
     */
    public final static String diagramCarouselgroup="/diagramCarousel/group";
    public final static String diagramCarousellist="/diagramCarousel/list";
    public final static String diagramCarouselsearch="/diagramCarousel/search";
    public final static String dimensionCarouselgroup="/dimensionCarousel/group";
    public final static String dimensionCarousellist="/dimensionCarousel/list";
    public final static String dimensionCarouselsearch="/dimensionCarousel/search";
    public final static String meltedMediaCarouselgroup="/meltedMediaCarousel/group";
    public final static String meltedMediaCarousellist="/meltedMediaCarousel/list";
    public final static String meltedMediaCarouselsearch="/meltedMediaCarousel/search";
    public final static String newsCarouselcolumn="/newsCarousel/column";
    public final static String newsCarousellist="/newsCarousel/list";
    public final static String newsCarouselsearch="/newsCarousel/search";
    public final static String pictureCarouselgroup="/pictureCarousel/group";
    public final static String pictureCarousellist="/pictureCarousel/list";
    public final static String pictureCarouselsearch="/pictureCarousel/search";
    public final static String vrCarouselgroup="/vrCarousel/group";
    public final static String vrCarousellist="/vrCarousel/list";
    public final static String vrCarouselsearch="/vrCarousel/search";
    public final static String manuVideoListApp="manu/manuVideoListApp";//视频列表通用接口
    public final static String homeCarousel="/homeCarousel/home";//轮播图通用接口
    public final static String choicenessList="/choiceness/list";
    public final static String doPraiseExite="/cms/app/interact/work/praiseExite";
    public final static String allowedComment="/interact/content/allowedComment";
    public final static String workallowedComment="/interact/content/workallowedComment";
    public final static String identityFilesUpload="manu/identityFilesUpload";
    public final static String groupWorkSaveApp="manu/groupWorkSaveApp";
    public final static String singleWorkSaveApp="manu/singleWorkSaveApp";
    public final static String singleWorkSave="manu/singleWorkSave";
    public final static String singleVideoSaveApp="manu/singleVideoSaveApp";
    public final static String filesUploadVideoApp="manu/filesUploadVideoApp";
    public final static String manuListAllApp="manu/manuListAllApp";
    public final static String workCount="/visit/workCount";
    public final static String activityList="activity/list";//活动列表

    public final static String activityDesc="activity/avtivityDetail";//活动详情
    public final static String manutype="/manu/type";//发布peizhi
    public final static String getCartListApp="trade/getCartListApp";//购物袋
    public final static String addCartApp="trade/addCartApp";//可选择为购物袋
    public final static String delCartApp="trade/delCartApp";
    public final static String insertFollow="/user/insertFollow";//添加关注
    public final static String addcancleGoodCollect="/interact/work/collect";//收藏=取消收藏

    public final static String hottags="/tags/hottags";
    public final static String querymyfollow="/follow/querymyfollow";
    public final static String querycelebrity="/celebrity/querycelebrity";
    public final static String qforums="/forum/qforums";
    public final static String replyContent="/topic/replyContent";
    public final static String psreplyContent="/reply/psreplyContent";
    public final static String deleteFollow="/user/deleteFollow";
    public final static String deltopic="/user/deltopic";
    public final static String sendMessage="/user/sendMessage";
    /**
     * The community/ message paths carry their own prefix and no leading slash, so their form
     * differs from the /user and /reply entries around them.
     */
    public final static String getTSiteMsgPage="community/tSiteMsg/getTSiteMsgPageApp";
    public final static String updateTSiteMsgApp="community/tSiteMsg/updateTSiteMsgApp";
    public final static String ismsgApp="community/message/ismsgApp";
    public final static String updateMessageApp="community/message/updateMessageApp";
    public final static String resetPass="/user/resetPass";
    public final static String delrep="/reply/delrep";
    public final static String delrepps="/reply/delrepps";
    public final static String doGoodComment="/interact/work/comment";
    public final static String delworkComment="/interact/work/delworkComment";
    public final static String delcontentcomment="/interact/content/delcontentcomment";

    public final static String myMessage="community/message/myMessageApp"; //消息中心
    public static final String addcancleArticleCollect = "/interact/content/collect";
    public final static String fandAblum="/ablum/fandAblum";
    public final static String insertFavor = "/favor/insertFavor";
    public final static String delfavor = "/favor/delfavor";
    /**
     * The newactivity paths spread over several segments, with no query part. Like the others they
     * are fragments, not full addresses.
     */
    public final static String activityWinTopicList="newactivity/publicity/get/by/id";
    public final static String activityTopicList="newactivity/select/work/page";
    public final static String activityTopicZan="newactivity/work/vote/app";
    public final static String activityTopicDesc="newactivity/get/work/by/id";

    /**
     * Fixed integer limit of 6, declared once so that every user of it shares a single value.
     */
    public static final int MAX_SIZE = 6;

}
