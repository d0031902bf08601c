/*
 * Builds the request URLs for the app's remote endpoints by joining a base host to a fixed path
 * literal. Five mutable static host fields are filled once, when the class is first initialized,
 * from entry 0 of five ServerConfig lists. Every builder reads these fields again on each call, so
 * switchHostEnvironment changes every URL built after it runs but not strings that callers already
 * hold. Most builders go through frontUrl, which appends /front to apiHost. The others go through
 * streamingUrl, satUrl, platformUrl, aiTrainingUrl or messageFrontUrl, and a few return format
 * templates that the caller must fill with String.format.
 */
package app.net.api;

/**
 * Has only static members, so the host fields act as process-wide settings. A change made through
 * switchHostEnvironment, or by assigning one of the public fields directly, is seen by every later
 * call to any builder. None of the returned paths carries a query string, so any request
 * parameters must be supplied by the caller.
 */
public class ApiEndpoints {
  /**
   * Read from index 0 of the file URL list the first time the class is initialized. That list must
   * have at least one entry, otherwise the array access throws and class initialization fails.
   * Every frontUrl-based builder depends on this field, and so does memberCurrencyPageUrl.
   */
  public static String apiHost = ServerConfig.getFileUrls()[0];
  /**
   * Base for both platformUrl and messageFrontUrl, so the face-match and message-inbox URLs all
   * move together when this field changes. It starts at entry 0 of the socket URL list and is
   * replaced by switchHostEnvironment.
   */
  public static String messageHost = ServerConfig.getSocketUrls()[0];
  /**
   * Feeds streamingUrl and, through it, the client connect and record change or reconnect
   * builders. It starts at entry 0 of the study URL list.
   */
  public static String streamingHost = ServerConfig.getStudyUrls()[0];
  /**
   * The only base for aiTrainingUrl, so every aiTrain builder follows this field rather than
   * apiHost. It starts at entry 0 of the API URL list.
   */
  public static String aiTrainHost = ServerConfig.getApiUrls()[0];
  /**
   * Base of satUrl, which the three studyProcess and studyProgress builders prepend to their
   * formatted paths. It starts at entry 0 of the web URL list.
   */
  public static String satHost = ServerConfig.getWebUrls()[0];
  /**
   * Captured once from getEnvName during class initialization and used as a path segment only by
   * the two face-match builders. switchHostEnvironment never updates it. The sat builders call
   * getEnvName on every call instead, so the two can differ if the value returned later changes.
   */
  public static String sessionKey = ServerConfig.getEnvName();

  /**
   * Shared prefix for most builders: apiHost followed by /front, with no trailing slash, so every
   * literal appended to it starts with a slash. For an apiHost H it yields H/front, and
   * searchKeyList then yields H/front/search/searchKeyLs. The string is rebuilt on each call, so
   * the current apiHost is always used.
   */
  public static String frontUrl() {
    return apiHost + "/front";
  }

  public static String searchKeyList() {
    return frontUrl() + "/search/searchKeyLs";
  }

  /**
   * The path segments of this builder and the next keep the spelling Compcy exactly as written.
   * Renaming a method leaves the request unchanged, but editing a literal changes the route that
   * is requested.
   */
  public static String judgeUserCompanyAuth() {
    return frontUrl() + "/search/judgeUserCompcyAuth";
  }

  public static String judgeUserCompanyCourseAuth() {
    return frontUrl() + "/search/judgeUserCompcyCourseAuth";
  }

  /**
   * getEducationList, getRegisterItems, saveRegister and later getRegisterPositionList share the
   * register/conf prefix. For apiHost H this builder returns H/front/register/conf/educationLs.
   */
  public static String getEducationList() {
    return frontUrl() + "/register/conf/educationLs";
  }

  public static String getRegisterItems() {
    return frontUrl() + "/register/conf/registerItem";
  }

  /**
   * The two check-number senders sit directly under register, one level above the conf paths. They
   * give H/front/register/sendCheckNum and H/front/register/sendCheckNumForEmail.
   */
  public static String sendCheckNum() {
    return frontUrl() + "/register/sendCheckNum";
  }

  public static String sendCheckNumForEmail() {
    return frontUrl() + "/register/sendCheckNumForEmail";
  }

  public static String saveRegister() {
    return frontUrl() + "/register/conf/saveRegister";
  }

  /**
   * loginUnp and loginMnc differ only in their last segment. quickLoginMnc nests one level deeper,
   * under login/quick, giving H/front/login/quick/mnc.
   */
  public static String loginUnp() {
    return frontUrl() + "/login/unp";
  }

  public static String loginMnc() {
    return frontUrl() + "/login/mnc";
  }

  public static String quickLoginMnc() {
    return frontUrl() + "/login/quick/mnc";
  }

  public static String getPasswordTo() {
    return frontUrl() + "/user/pwdto";
  }

  /**
   * Kept under the login controller. The check-number calls for password reset
   * (checkMobileAndGetCheckNum and checkResetCheckNum) live under resPwd instead.
   */
  public static String askForCheckNumSafe() {
    return frontUrl() + "/login/askForCheckNumSafe";
  }

  /**
   * Sits under the user controller. The similarly named getSchoMpAccessToken further down sits
   * under a message segment, so the two tokens come from different routes on the same apiHost.
   */
  public static String getSchoSpAccessToken() {
    return frontUrl() + "/user/schoSPAccessToken";
  }

  public static String getRongCloudToken() {
    return frontUrl() + "/user/rongCloudToken";
  }

  public static String hasBindMobile() {
    return frontUrl() + "/user/hasBindMobile";
  }

  /**
   * The three integral builders here use the personalCenter controller. The myIntegral builders
   * just below use classGroup, so names that look alike resolve to different routes.
   */
  public static String getIntegralRanks() {
    return frontUrl() + "/personalCenter/integralRanks";
  }

  public static String getIntegralRewards() {
    return frontUrl() + "/personalCenter/integralRewards";
  }

  public static String getIntegralRules() {
    return frontUrl() + "/personalCenter/integralRules";
  }

  public static String getUser3rdStudyStatistics(){
    return frontUrl()+"/personalCenter/user3rdStudyStatistics";
  }
  /**
   * Returns H/front/classGroup/myIntegralItem and not a personalCenter path. Only the controller
   * segment separates it from the personal-center integral builders above.
   */
  public static String getMyIntegralItem(){
    return frontUrl()+"/classGroup/myIntegralItem";
  }
  public static String getMyIntegralGroupRank(){
    return frontUrl()+"/classGroup/myIntegralGroupRank";
  }
  public static String getMyIntegralUserRank(){
    return frontUrl()+"/classGroup/myIntegralUserRank";
  }
  /**
   * The V2 is glued to the segment name. getClassEventList near the end of the class uses a
   * different controller and path, class/eventList, so the two builders never return the same
   * string.
   */
  public static String getClassEventListV2() {
    return frontUrl() + "/classDefine/classEventListV2";
  }

  /**
   * The version here is a separate /v2 path segment. This is also true of
   * getMyIntegralAccountingDetail and getMyFavoritedSubjects. Moving to another version means
   * editing the literal, because no builder takes a version argument.
   */
  public static String getMySubjectComments() {
    return frontUrl() + "/personalCenter/myComment/subjectComments/v2";
  }

  public static String getMyClassComments() {
    return frontUrl() + "/personalCenter/myComment/classComments";
  }

  public static String getMyCourseComments() {
    return frontUrl() + "/personalCenter/myComment/courseComments";
  }

  public static String getMyIntegralAccountingDetail() {
    return frontUrl() + "/personalCenter/myIntegralAccountingDetail/v2";
  }

  public static String getMyIntegralAccountingMonthly() {
    return frontUrl() + "/personalCenter/myIntegralAccountingMonthly";
  }

  public static String getMyMedalList() {
    return frontUrl() + "/personalCenter/myMedalList";
  }

  /**
   * Unlike the /v2 segment style, V2 here is appended to the segment itself. getRankingChart and
   * getMyRanking further down are the unversioned routes on the same controller.
   */
  public static String getRankingChart4ScoreV2() {
    return frontUrl() + "/personalCenter/rankingChart4ScoreV2";
  }

  public static String getMyRanking4ScoreV2() {
    return frontUrl() + "/personalCenter/myRanking4ScoreV2";
  }

  public static String getMyIntegralBriefInfo() {
    return frontUrl() + "/personalCenter/myIntegralBriefInfo";
  }

  public static String getMyIntegralLastDay(){
    return frontUrl() + "/personalCenter/myIntegralLastDay";
  }

  public static String getMyStudyStatistics() {
    return frontUrl() + "/personalCenter/myStudyStatistics";
  }

  public static String getMyUser3rdInfo() {
    return frontUrl() + "/personalCenter/myUser3rdInfo";
  }

  public static String updateMyInfo() {
    return frontUrl() + "/personalCenter/updateMyInfo";
  }

  public static String getRankingChart() {
    return frontUrl() + "/personalCenter/rankingChart";
  }

  public static String getMyRanking() {
    return frontUrl() + "/personalCenter/myRanking";
  }

  /**
   * The method names spell out List and Hierarchy, while the literals use departmentListV2 and
   * deptHierarchyLs. When matching server routes, search the literals rather than the method
   * names.
   */
  public static String getDepartmentListV2() {
    return frontUrl() + "/personalCenter/departmentListV2";
  }

  public static String getDeptHierarchyList() {
    return frontUrl() + "/personalCenter/deptHierarchyLs";
  }

  public static String getUserScore() {
    return frontUrl() + "/personalCenter/getUserScore";
  }

  public static String getAboutUsV2() {
    return frontUrl() + "/personalCenter/aboutUsV2";
  }

  public static String bindMobile() {
    return frontUrl() + "/personalCenter/bindMobile";
  }

  /**
   * Both certify-photo builders use the all-lowercase userprofile segment. The later
   * userProfileUrl uses user/profile, which is a different route.
   */
  public static String getCertifyPhoto() {
    return frontUrl() + "/userprofile/getCertifyPhoto";
  }

  public static String updateCertifyPhoto() {
    return frontUrl() + "/userprofile/updateCertifyPhoto";
  }

  /**
   * Shares the resPwd controller with resetPasswordUrl but ends in resetPwdonn instead of
   * resetPassword, so the two methods return different strings.
   */
  public static String resetPasswordOnline() {
    return frontUrl() + "/resPwd/resetPwdonn";
  }

  /**
   * Start of the workbench builders. Each one returns H/front/workbench/ followed by its own final
   * segment, for example H/front/workbench/getAppsList here.
   */
  public static String getAppsList(){
    return frontUrl()+"/workbench/getAppsList";
  }
  public static String getAppsForm(){
    return frontUrl()+"/workbench/getAppsForm";
  }
  /**
   * The competency lookups are routed through the search controller rather than workbench. This
   * builder's literal ends in getCompetencyLsByCompyClassId.
   */
  public static String getCompetencyListByClassId(){
    return frontUrl()+"/search/getCompetencyLsByCompyClassId";
  }
  public static String getCompetencyClassList(){
    return frontUrl()+"/search/getCompetencyClassLs";
  }
  public static String searchWorkbenchUser(){
    return frontUrl()+"/workbench/searchUser";
  }
  public static String getWorkbenchReceiveList(){
    return frontUrl()+"/workbench/getMyReceiveList";
  }
  public static String getWorkbenchSelectedUsers(){
    return frontUrl()+"/workbench/getSelectedUsers";
  }
  public static String submitAppsInfo(){
    return frontUrl()+"/workbench/submitAppsInfo";
  }
  public static String getWorkbenchMySearchList(){
    return frontUrl()+"/workbench/getMySearchList";
  }
  public static String getWorkbenchMySubmitList(){
    return frontUrl()+"/workbench/getMySubmitList";
  }
  public static String queryWorkbenchDept(){
    return frontUrl()+"/workbench/queryDept";
  }
  /**
   * Returns a format template rather than a finished URL. With apiHost H,
   * String.format(deleteWorkbenchAttachment(), 42L) gives H/front/workbench/attachment/delete/42.
   * A non-integral argument such as a String throws IllegalFormatConversionException. Unformatted,
   * the literal %d stays in the path, and a percent sign inside apiHost would also be parsed as a
   * directive.
   */
  public static String deleteWorkbenchAttachment(){
    return frontUrl()+"/workbench/attachment/delete/%d";
  }
  public static String getWorkbenchAttachmentPage(){
    return frontUrl()+"/workbench/attachment/page";
  }
  /**
   * Returns the list route, whereas getWorkbenchAttachmentPage returns the page route under the
   * same attachment prefix. Neither template has a placeholder, unlike the delete builder.
   */
  public static String listWorkbenchAttachments() {
    return frontUrl() + "/workbench/attachment/list";
  }
  /**
   * The two ossAuth builders share one controller segment and differ only in their final segment.
   * Both follow apiHost like the workbench builders around them.
   */
  public static String getTempAssumeRole(){
    return frontUrl()+"/ossAuth/getTempAssumeRole";
  }
  public static String getAssumeRoleAuthorization(){
    return frontUrl()+"/ossAuth/getAssumeRoleAuthorization";
  }
  public static String getWorkbenchAttachmentUrl(){
    return frontUrl()+"/workbench/attachment/url";
  }
  public static String submitWorkbenchScore(){
    return frontUrl()+"/workbench/submitScore";
  }
  public static String submitWorkbenchComment(){
    return frontUrl()+"/workbench/submitComment";
  }
  public static String getWorkbenchScoreUsers(){
    return frontUrl()+"/workbench/getScoreUserList";
  }
  public static String getWorkbenchRank(){
    return frontUrl()+"/workbench/getRank";
  }
  /**
   * Three basicCourse builders have similar names. This one maps to getSectionCourses,
   * getSectionCourse maps to sectionCourse, and getSectionCourseNew maps to getSectionCoursesV2.
   */
  public static String getSectionCourses(){
    return frontUrl()+"/basicCourse/getSectionCourses";
  }
  public static String getWorkbenchMarkInfo(){
    return frontUrl()+"/workbench/mark/info";
  }
  public static String submitWorkbenchMark(){
    return frontUrl()+"/workbench/mark/submit";
  }
  public static String getColleagueListInGroupByPage(){
    return frontUrl()+"/discussSubject/getColleagueListInGroupByPage";
  }
  public static String submitWorkbenchRefuse(){
    return frontUrl()+"/workbench/submitRefuse";
  }
  public static String getWorkbenchReceiveTypeData(){
    return frontUrl()+"/workbench/getMyReceiveTypeData";
  }
  public static String getWorkbenchReceiveTypeList(){
    return frontUrl()+"/workbench/getMyReceiveTypeList";
  }
  public static String getWorkbenchReadUsers(){
    return frontUrl()+"/workbench/getReadUserList";
  }
  public static String getWorkbenchPositionList(){
    return frontUrl()+"/workbench/getPositionList";
  }
  public static String getWorkbenchCommentList(){
    return frontUrl()+"/workbench/getCommentList";
  }
  public static String replyWorkbenchComment(){
    return frontUrl()+"/workbench/replyComment";
  }
  public static String getRecentDept(){
    return frontUrl()+"/workbench/getRecentDept";
  }
  public static String getStructureUsers(){
    return frontUrl()+"/workbench/getStructureUsers";
  }
  public static String getRecentContacts(){
    return frontUrl()+"/workbench/getRecentContact";
  }
  public static String getSummaryNoticeList(){
    return frontUrl()+"/workbench/getSummaryNoticeList";
  }
  public static String searchSummaryNotice(){
    return frontUrl()+"/workbench/getSummaryNoticeSearch";
  }
  /**
   * Returns exactly the same string as userAppraise, including the .action suffix. Both read
   * apiHost at call time, so they stay equal after a host switch.
   */
  public static String getUserAppraise(){
    return frontUrl()+"/basicCourse/userAppraise.action";
  }
  public static String getAppsInfo(){
    return frontUrl()+"/workbench/getAppsInfo";
  }
  public static String getAppsInfoOfOther(){
    return frontUrl()+"/workbench/getAppsInfoOfOther";
  }
  /**
   * The literal is getQuestFirstedPageInfoNew, which the method name does not reflect. For apiHost
   * H it returns H/front/game/getQuestFirstedPageInfoNew.
   */
  public static String getQuestFirstPageInfo(){
    return frontUrl()+"/game/getQuestFirstedPageInfoNew";
  }
  public static String getPreGame(){
    return frontUrl()+"/game/getPreGame";
  }
  /**
   * Returns a template with a %s placeholder in the middle of the path. For example,
   * String.format(getGameDetailUrl(), "g1") gives H/front/game/g1/getGameDetail. A %s accepts any
   * argument, and a null argument is written as the text null.
   */
  public static String getGameDetailUrl(){
    return frontUrl()+"/game/%s/getGameDetail";
  }
  public static String getQuestContentForDownload(){
    return frontUrl()+"/game/getQuestContentForDownload";
  }
  public static String getQuestResultNew(){
    return frontUrl()+"/game/getQuestResultNew";
  }
  public static String markOffLineCourseReadTime(){
    return frontUrl()+"/basicCourse/markOffLineCourseReadTime";
  }
  public static String getTaskItemAppsInfo(){
    return frontUrl()+"/workbench/getTaskItemAppsInfo";
  }

  /**
   * Maps to game/getNextQuest. The method name omits Quest.
   */
  public static String getNext(){
    return frontUrl()+"/game/getNextQuest";
  }
  public static String getMyGamesById(){
    return frontUrl()+"/game/getMyGamesById";
  }

  public static String getTaskItemQuestResultNew(){
    return frontUrl()+"/game/getTaskItemQuestResultNew";
  }
  /**
   * Maps to game/getRoundVoById. The Vo in the literal is not in the method name.
   */
  public static String getRoundById(){
    return frontUrl()+"/game/getRoundVoById";
  }
  public static String getQuestInstVo(){
    return frontUrl()+"/game/getQuestInstVo";
  }
  public static String getQuestContentNewV2(){
    return frontUrl()+"/game/getQuestContentNewV2";
  }
  public static String saveQuestResult(){
    return frontUrl()+"/game/saveQuestResult";
  }
  /**
   * Both exam builders here sit under the exam controller, while the game builders around them use
   * game. That gives H/front/exam/submitSwitchScreenInfo for this one.
   */
  public static String submitSwitchScreenInfo(){
    return frontUrl()+"/exam/submitSwitchScreenInfo";
  }
  public static String findExamStatResult(){
    return frontUrl()+"/exam/findExamStatResult";
  }

  public static String getBigQuest(){
    return frontUrl()+"/game/getBigQuest";
  }
  public static String markEnterThirdApp(){
    return frontUrl()+"/basicCourse/markEnterThirdApp";
  }

  public static String updateRelateTaskUser(){
    return frontUrl()+"/inspectors/updateRelateTaskUser";
  }

  /**
   * Maps to exam/findTaskItemExamResultVos. The later findExamResults maps to
   * exam/findExamResultVos on the same controller.
   */
  public static String findTaskItemExamResults(){
    return frontUrl()+"/exam/findTaskItemExamResultVos";
  }
  public static String getMyGamesV2(){
    return frontUrl()+"/game/getMyGamesV2";
  }

  public static String searchCourseList() {
    return frontUrl() + "/search/searchCourseLs";
  }

  public static String searchTopicalList() {
    return frontUrl() + "/newTopical/searchTopicalLs.action";
  }

  /**
   * The .action suffix is part of the literal. Nothing in this class adds or strips it, and other
   * basicCourse builders such as getCourseBriefInfo have no suffix, so each literal is requested
   * exactly as written.
   */
  public static String getCourseDetail() {
    return frontUrl() + "/basicCourse/getCourseDetail.action";
  }

  public static String getCourseBriefInfo() {
    return frontUrl() + "/basicCourse/getCourseBriefInfo";
  }

  public static String getHtmlCourseShow() {
    return frontUrl() + "/basicCourse/htmlCourseShow.action";
  }

  public static String startGame() {
    return frontUrl() + "/game/startGame.action";
  }

  public static String getCourseList() {
    return frontUrl() + "/basicCourse/getCourseLs.action";
  }

  public static String getTopicalDetail() {
    return frontUrl() + "/newTopical/getTopicalDetail";
  }

  public static String getTopicalStageInfo() {
    return frontUrl() + "/newTopical/getTopicalStageInfo";
  }

  /**
   * Method names spell out List where the literals use Ls. This one returns
   * H/front/newTopical/getSeriesLsWithTopicalPage.
   */
  public static String getSeriesListWithTopicalPage() {
    return frontUrl() + "/newTopical/getSeriesLsWithTopicalPage";
  }

  public static String getSuggestTopicals() {
    return frontUrl() + "/newTopical/getSuggestTopicalLs";
  }

  public static String getMoreSuggestTopicals() {
    return frontUrl() + "/newTopical/getMoreSuggestTopicalLs";
  }

  public static String getSeriesTopicals() {
    return frontUrl() + "/newTopical/getSeriesTopicalLs";
  }

  /**
   * Returns the same string as getUserAppraise above.
   */
  public static String userAppraise() {
    return frontUrl() + "/basicCourse/userAppraise.action";
  }

  public static String getTopicalClassOrSeriesList() {
    return frontUrl() + "/newTopical/getClassOrSeriesLs";
  }


  /**
   * Both newBasicCourse column builders carry the .action suffix. getCourseCommentList on the same
   * controller does not.
   */
  public static String getColumnCourseList() {
    return frontUrl() + "/newBasicCourse/getColumnCourseLs.action";
  }

  public static String getNewBasicColumnList() {
    return frontUrl() + "/newBasicCourse/getColumnLs.action";
  }

  public static String getNewsClassList() {
    return frontUrl() + "/information/getNewsClassLs";
  }

  public static String getNews() {
    return frontUrl() + "/information/getNews";
  }

  public static String getMyInfo() {
    return frontUrl() + "/personalCenter/myInfo";
  }

  /**
   * Each study-history builder is a separate personalCenter route: by day, ids, line chart and
   * record. This one returns H/front/personalCenter/myStudyHistoryByDay.
   */
  public static String getMyStudyHistoryByDay() {
    return frontUrl() + "/personalCenter/myStudyHistoryByDay";
  }

  public static String getMyStudyIdsHistory() {
    return frontUrl() + "/personalCenter/myStudyIdsHistory";
  }

  public static String getMyStudyHistoryLineChart() {
    return frontUrl() + "/personalCenter/myStudyHistoryLineChart";
  }

  public static String getMyStudyHistoryRecord() {
    return frontUrl() + "/personalCenter/myStudyHistoryRecord";
  }

  public static String getMyJoinedClasses() {
    return frontUrl() + "/personalCenter/myJoinClassLs";
  }

  public static String getMyFavoritedCourses() {
    return frontUrl() + "/personalCenter/myFavoritedCourses";
  }

  /**
   * Only the subject favorites route has the /v2 segment. The course and question favorites routes
   * are unversioned.
   */
  public static String getMyFavoritedSubjects() {
    return frontUrl() + "/personalCenter/myFavoritedSubject/v2";
  }

  public static String getMyFavoritedQuestions() {
    return frontUrl() + "/personalCenter/myFavoritedQuestion";
  }

  public static String getCelebrityColumnStageList() {
    return frontUrl() + "/celebrity/columnStageLs";
  }

  public static String getCelebrityColumnCourseList() {
    return frontUrl() + "/celebrity/columnCourseLs";
  }

  /**
   * Group membership spans two controllers. The listing and sort builders use community, while
   * join, quit and subject edits use discussGroup.
   */
  public static String getMyAllGroups() {
    return frontUrl() + "/community/myAllGroups";
  }

  public static String queryMyUnjoinedGroups() {
    return frontUrl() + "/community/queryMyUnJoinGroups";
  }

  public static String joinDiscussGroup() {
    return frontUrl() + "/discussGroup/join";
  }

  public static String quitDiscussGroup() {
    return frontUrl() + "/discussGroup/quit";
  }
  /**
   * The extra spaces in the expression do not affect the result. It returns
   * H/front/discussGroup/updateSubject.
   */
  public static String updateGroupSubject() {
    return   frontUrl() +"/discussGroup/updateSubject";
  }
  public static String deleteGroupSubject() {
    return   frontUrl()+"/discussGroup/deleteSubject";
  }

  public static String getClassUserList() {
    return frontUrl() + "/classDefine/classUserList";
  }

  public static String changeGroupsSort() {
    return frontUrl() + "/community/changeGroupsSort";
  }

  public static String getGroupUserList() {
    return frontUrl() + "/classGroup/groupUserList";
  }

  public static String getGroupTaskList() {
    return frontUrl() + "/classGroup/groupTaskList";
  }

  public static String getGroupTaskDetail() {
    return frontUrl() + "/classGroup/groupTaskDetail";
  }

  public static String getGroupCoinItem() {
    return frontUrl() + "/classGroup/groupCoinItem";
  }

  public static String rankRemark() {
    return frontUrl() + "/classGroup/rankRemark";
  }

  public static String getMyPersonGroup() {
    return frontUrl() + "/personalCenter/getMyPersonGrp";
  }

  /**
   * Built from apiHost directly instead of frontUrl, so the path has no /front segment: for
   * apiHost H it returns H/wx/member-currency.html. It still follows host switches, because it
   * reads apiHost on every call.
   */
  public static String memberCurrencyPageUrl() {
    return apiHost + "/wx/member-currency.html";
  }

  /**
   * The newSvcconf builders here return configuration routes. getFirstPageConfigV2 uses the /v2
   * segment form, giving H/front/newSvcconf/firstPage/v2.
   */
  public static String getModuleConfig() {
    return frontUrl() + "/newSvcconf/moduleConfig";
  }
  public static String getFirstPageConfigV2() {
    return frontUrl() + "/newSvcconf/firstPage/v2";
  }
  public static String getProtocols() {
    return frontUrl() + "/newSvcconf/protocols";
  }

  public static String getCelebrityClassify() {
    return frontUrl() + "/celebrity/getClassify";
  }

  public static String getColumnClassifyList() {
    return frontUrl() + "/celebrity/columnClassifyLs";
  }

  public static String queryCelebrity() {
    return frontUrl() + "/celebrity/queryCelebrity";
  }

  public static String getClassSignStatisticsById() {
    return frontUrl() + "/classSign/classSignStatisticsById";
  }

  public static String getClassActiveDate() {
    return frontUrl() + "/classDefine/classActiveDate";
  }

  /**
   * Start of the liveManager builders. Each returns H/front/liveManager/ followed by its own
   * segment.
   */
  public static String getMyLiveList() {
    return frontUrl() + "/liveManager/getMyLiveList";
  }

  public static String entryLive() {
    return frontUrl() + "/liveManager/entryLive";
  }

  public static String queryExamLibraryList() {
    return frontUrl() + "/exam/queryExamLibraryList";
  }

  public static String getLiveUserDetail() {
    return frontUrl() + "/liveManager/getLiveUserDetail";
  }

  public static String getMyLiveUserDetail() {
    return frontUrl() + "/liveManager/getMyLiveUserDetail";
  }

  public static String getAllowJoinClassList() {
    return frontUrl() + "/classDefine/allowJoinClassList";
  }

  public static String getMyCreatedClassList() {
    return frontUrl() + "/classDefine/myCreateClassList";
  }

  public static String getInteractQuestionAnswerDetail() {
    return frontUrl() + "/classInteract/questionAnswerDetail";
  }

  public static String getCelebrityLibraryDetail() {
    return frontUrl() + "/celebrity/getDetailLibraryVo";
  }

  public static String getNewestColumns() {
    return frontUrl() + "/newTopical/getNewestColumns";
  }

  public static String getCoursesWithStage() {
    return frontUrl() + "/newTopical/getCoursesWithStage";
  }

  public static String getCelebrityMaterialCollect() {
    return frontUrl() + "/celebrity/getMaterialCollect";
  }

  public static String shareCelebrity() {
    return frontUrl() + "/celebrity/share";
  }

  public static String getHotLive() {
    return frontUrl() + "/liveManager/getHotLive";
  }

  public static String getMyLiveFollowList() {
    return frontUrl() + "/liveManager/myFollowList";
  }

  /**
   * markStar, collect and cancelCollect share the studyCommon controller. Which object they apply
   * to is not encoded in the path.
   */
  public static String markStar() {
    return frontUrl() + "/studyCommon/markStar";
  }

  public static String collect() {
    return frontUrl() + "/studyCommon/collect";
  }

  public static String cancelCollect() {
    return frontUrl() + "/studyCommon/cancelCollect";
  }

  public static String praiseCelebrity() {
    return frontUrl() + "/celebrity/praise";
  }

  public static String cancelCelebrityShare() {
    return frontUrl() + "/celebrity/cancelShare";
  }

  /**
   * Uses the /v2 segment form: H/front/task/getTaskItems/v2. getInspectorTaskItemsV2 later points
   * at the same final segments under inspectors instead of task.
   */
  public static String getTaskItemV2(){
    return frontUrl()+"/task/getTaskItems/v2";
  }

  public static String getMyGroupInfo(){
    return frontUrl()+"/classGroup/myGroupInfo";
  }

  public static String getSectionCourse() {
    return frontUrl() + "/basicCourse/sectionCourse";
  }

  public static String getSectionCourseNew() {
    return frontUrl() + "/basicCourse/getSectionCoursesV2";
  }

  /**
   * The virtualCoin and classMaterial builders here alternate controllers. Coin balances and
   * offers go to virtualCoin, while material lists and conversions go to classMaterial.
   */
  public static String getMyAvailableCoinValue() {
    return frontUrl() + "/virtualCoin/getMyAvailableValue";
  }

  public static String getConvertRecords() {
    return frontUrl() + "/classMaterial/convertRecords";
  }

  public static String getOfferCoinUserList() {
    return frontUrl() + "/virtualCoin/offerCoinUserLs";
  }

  public static String getMaterialList() {
    return frontUrl() + "/classMaterial/materialList";
  }

  public static String getClassMaterialDetail() {
    return frontUrl() + "/classMaterial/getClassMaterialDetail";
  }

  public static String convertCoinMaterial() {
    return frontUrl() + "/classMaterial/convertCoinMaterial";
  }

  public static String cancelJoinClass() {
    return frontUrl() + "/classDefine/cancelJoinClass";
  }

  public static String getActivityDetail() {
    return frontUrl() + "/activityManage/getActivityDetail";
  }

  public static String finishActivity() {
    return frontUrl() + "/activityManage/finishActivity";
  }

  public static String getLiveListV2() {
    return frontUrl() + "/liveManager/getLiveListV2";
  }

  /**
   * Unlike memberCurrencyPageUrl, this page sits under frontUrl and gives
   * H/front/mobile/index.html.
   */
  public static String mobileIndexUrl() {
    return frontUrl() + "/mobile/index.html";
  }

  /**
   * Prefix for clientConnectUrl, recordChangeUrl and recordReconnectUrl. With streamingHost S,
   * clientConnectUrl returns S/streaming/client/connect.
   */
  public static String streamingUrl() {
    return streamingHost + "/streaming";
  }

  /**
   * Asks ServerConfig for the environment name on every call and puts it into the %s slot. satUrl
   * is concatenated outside String.format, so a percent sign in satHost is never parsed, and a
   * percent sign in the name is inserted as is. With satHost T and name E the result is
   * T/bs-sat/studyProcess/E/reportReadingCourseHBEvent.
   */
  public static String reportReadingCourseEventUrl() {
    return satUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEvent", ServerConfig.getEnvName());
  }

  /**
   * Same shape as the single-event builder, with Batch added to the last segment only.
   */
  public static String reportReadingCourseEventBatchUrl() {
    return satUrl() + String.format("/studyProcess/%s/reportReadingCourseHBEventBatch", ServerConfig.getEnvName());
  }

  /**
   * Its first segment after bs-sat is studyProgress, not studyProcess. The two spellings are
   * separate literals, and this builder formats the environment name the same way.
   */
  public static String studyingCourseProgressUrl() {
    return satUrl() + String.format("/studyProgress/%s/studyingCourseProgress", ServerConfig.getEnvName());
  }

  public static String getClassDetail() {
    return frontUrl() + "/classDefine/classDetail";
  }

  public static String markScreenCapture() {
    return frontUrl() + "/userHistory/markScreenCapture";
  }

  /**
   * Returns the same string as signInClassByWifi further down.
   */
  public static String signInClassViaWifi() {
    return frontUrl() + "/classSign/signInClassByWifi";
  }

  public static String joinClass() {
    return frontUrl() + "/classDefine/joinClass";
  }

  public static String quitClass() {
    return frontUrl() + "/classDefine/quitClass";
  }

  public static String searchClassList() {
    return frontUrl() + "/classDefine/searchClassList";
  }

  public static String getMyClassListV2() {
    return frontUrl() + "/classDefine/myClassListV2";
  }

  public static String getClassRegulations() {
    return frontUrl() + "/classDefine/classRegulations";
  }

  /**
   * Training-class routes such as queryNotices and queryTrainingClassInfo use the classes
   * controller. The general class routes nearby use classDefine.
   */
  public static String queryClassNotices() {
    return frontUrl() + "/classes/queryNotices";
  }

  /**
   * The literal is queryTrainingClasseDesc, with an e before Desc, and it is requested as written.
   */
  public static String queryTrainingClassDesc() {
    return frontUrl() + "/classes/queryTrainingClasseDesc";
  }

  public static String queryTrainingClassInfo() {
    return frontUrl() + "/classes/queryTrainingClassInfo";
  }

  public static String signInTrainingClass() {
    return frontUrl() + "/classes/signInTrainingClass";
  }

  public static String checkJoinState() {
    return frontUrl() + "/classDefine/checkJoinState";
  }

  public static String hasCoursePurview() {
    return frontUrl() + "/basicCourse/hasPurview";
  }

  public static String getCertificateDetail() {
    return frontUrl() + "/certificate/getDetail";
  }

  public static String getMyCertificates() {
    return frontUrl() + "/personalCenter/myCertificate";
  }

  public static String joinTrainingClasses() {
    return frontUrl() + "/classes/joinTrainingClasses";
  }

  public static String checkClassRole() {
    return frontUrl() + "/classDefine/checkRole";
  }

  public static String signInClass() {
    return frontUrl() + "/classSign/signInClass";
  }

  public static String querySignedHistory() {
    return frontUrl() + "/classes/querySignedHistory";
  }

  public static String createDynamicQrCodeUrl() {
    return frontUrl() + "/classSign/createDynamicQRCodeUrl";
  }

  public static String getClassCourseList() {
    return frontUrl() + "/classDefine/classCourseList";
  }

  public static String getClassStudents() {
    return frontUrl() + "/classes/getStudents";
  }

  public static String writeUserCourseHistory() {
    return frontUrl() + "/classes/writeUserCourseHistory";
  }

  public static String getClassCommitteeList() {
    return frontUrl() + "/classDefine/classCommitteeList";
  }

  /**
   * The three resPwd builders, checkMobileAndGetCheckNum, checkResetCheckNum and resetPasswordUrl,
   * share one controller. checkResetCheckNum maps to resPwd/checkCheckNum.
   */
  public static String checkMobileAndGetCheckNum() {
    return frontUrl() + "/resPwd/checkMobileAndGetCheckNum";
  }

  public static String checkResetCheckNum() {
    return frontUrl() + "/resPwd/checkCheckNum";
  }

  public static String resetPasswordUrl() {
    return frontUrl() + "/resPwd/resetPassword";
  }

  public static String searchWifiSign() {
    return frontUrl() + "/classSign/searchWifiSign";
  }

  public static String createClassQuestion() {
    return frontUrl() + "/courseitem/createclassquestion";
  }

  /**
   * Nests under pk/match, while most pk builders sit directly under pk. It gives
   * H/front/pk/match/getPkInfo.
   */
  public static String getPkInfo() {
    return frontUrl() + "/pk/match/getPkInfo";
  }

  public static String getPkUserInfo() {
    return frontUrl() + "/pk/getUserInfo";
  }

  public static String checkPkAuth() {
    return frontUrl() + "/pk/checkAuth";
  }

  public static String getPkSeason() {
    return frontUrl() + "/pk/getSeason";
  }

  public static String getPkUserDept() {
    return frontUrl() + "/pk/getUserDept";
  }

  public static String getPkRank() {
    return frontUrl() + "/pk/getRank";
  }

  public static String joinPkSeason() {
    return frontUrl() + "/pk/joinSeason";
  }

  public static String getPkUserRank() {
    return frontUrl() + "/pk/getUserRank";
  }

  public static String getPkShareInfo() {
    return frontUrl() + "/pk/shareInfo";
  }

  public static String getPkMatchResultDetail() {
    return frontUrl() + "/pk/match/result/detail";
  }

  public static String getPkMatchResult() {
    return frontUrl() + "/pk/match/result";
  }

  public static String getLiveTaskList() {
    return frontUrl() + "/liveManager/liveTaskLs";
  }

  public static String getLiveSimpleInfo() {
    return frontUrl() + "/liveManager/getLiveSimpleInfo";
  }

  public static String getUserActivityPassed() {
    return frontUrl() + "/activityManage/getUserActivityWhetherPassed";
  }

  public static String getActivityOfObject() {
    return frontUrl() + "/activityManage/getActivityOfObject";
  }

  public static String getAllActivities() {
    return frontUrl() + "/activityManage/getAllActivity";
  }

  public static String getActivityAdvPage() {
    return frontUrl() + "/activityManage/getAdvPage";
  }

  public static String getMyAttendedActivities() {
    return frontUrl() + "/activityManage/getMyAttendActivity";
  }

  public static String getColumnDetail() {
    return frontUrl() + "/celebrity/columnDetailVo";
  }

  public static String getLiveMessageBeforeStart() {
    return frontUrl() + "/liveManager/getLiveMessageBeforeStart";
  }

  /**
   * The lottery builders all use the lotteryManage controller. Their method names add Lottery,
   * which the literals do not contain.
   */
  public static String checkLotteryAwardResult() {
    return frontUrl() + "/lotteryManage/checkAwardResult";
  }

  public static String getLotteryAwardOfLogin() {
    return frontUrl() + "/lotteryManage/getAwardOfLogin";
  }

  public static String getLotteryAwardOfObject() {
    return frontUrl() + "/lotteryManage/getAwardOfObject";
  }

  public static String getLotteryAwardHistory() {
    return frontUrl() + "/lotteryManage/getAwardHistory";
  }

  public static String startLotteryAward() {
    return frontUrl() + "/lotteryManage/startAward";
  }

  public static String getLotteryAwardResult() {
    return frontUrl() + "/lotteryManage/getAwardResult";
  }

  public static String getLiveListOfLiveUser() {
    return frontUrl() + "/liveManager/getLiveListOfLiveUser";
  }

  public static String getTopColumnList() {
    return frontUrl() + "/celebrity/topColumnLs";
  }

  /**
   * The literals use the digit 4 (spendCoin4Object and offerCoin4Object) where the method names
   * spell out For.
   */
  public static String spendCoinForObject() {
    return frontUrl() + "/virtualCoin/spendCoin4Object";
  }

  public static String offerCoinForObject() {
    return frontUrl() + "/virtualCoin/offerCoin4Object";
  }

  public static String getLessonResourceDetail() {
    return frontUrl() + "/classLesson/resourceDetail";
  }

  public static String getEventResList() {
    return frontUrl() + "/classLesson/eventResList";
  }

  public static String queryNotice() {
    return frontUrl() + "/classNotice/queryNotice";
  }

  public static String finishLessonResource() {
    return frontUrl() + "/classLesson/resFinish";
  }

  public static String getLiveDetail() {
    return frontUrl() + "/liveManager/getLiveDetail";
  }

  public static String entryPlaybackLive() {
    return frontUrl() + "/liveManager/entryPlaybackLive";
  }

  public static String quitLive() {
    return frontUrl() + "/liveManager/quitLive";
  }

  public static String finishLive() {
    return frontUrl() + "/liveManager/finishLive";
  }

  /**
   * The gag builders share chatRoom with queryChatUserByUuid and with joinChatRoom and
   * quitChatRoom further down. The later leaveChatRoomUrl and queryChatRoom use different paths.
   */
  public static String rollbackGagUser() {
    return frontUrl() + "/chatRoom/rollbackGagUser";
  }

  public static String addGagUser() {
    return frontUrl() + "/chatRoom/addGagUser";
  }

  public static String getEventFinishUsers() {
    return frontUrl() + "/classLesson/eventFinishUserLs";
  }

  public static String queryGagUser() {
    return frontUrl() + "/chatRoom/queryGagUser";
  }

  public static String markLibraryRead() {
    return frontUrl() + "/celebrity/markLibraryReaded";
  }

  public static String queryAnnualReport() {
    return frontUrl() + "/annual/report/query";
  }

  public static String queryChatUserByUuid() {
    return frontUrl() + "/chatRoom/queryUserByUuid";
  }

  /**
   * The task detail and item builders sit under the task controller. getTaskItemForm and
   * getTasksV3 further down use the same controller.
   */
  public static String getTaskDetail() {
    return frontUrl() + "/task/getTaskDetail";
  }

  public static String postTaskItem() {
    return frontUrl() + "/task/postTaskItem";
  }

  public static String saveTaskItemForm() {
    return frontUrl() + "/task/saveTaskItemForm";
  }

  public static String getTaskItemById() {
    return frontUrl() + "/task/getTaskItemById";
  }

  public static String finishTaskItem() {
    return frontUrl() + "/task/finishTaskItem";
  }

  public static String findExamActivityById() {
    return frontUrl() + "/exam/findExamActivityById";
  }

  /**
   * Maps to exam/heartBeat. The heartBeat controller used by readLiveCheckIn and readCourseCheckIn
   * is a different route.
   */
  public static String examHeartBeat() {
    return frontUrl() + "/exam/heartBeat";
  }

  public static String findExamResultById() {
    return frontUrl() + "/exam/findExamResultVoById";
  }

  public static String listCourseQuestions() {
    return frontUrl() + "/courseQuestion/questionLs";
  }

  public static String postSubjectComment() {
    return frontUrl() + "/discussSubject/postComment";
  }

  /**
   * Comments on a subject go to two routes. This one uses courseitem/postCommentToSubject, while
   * postSubjectComment uses discussSubject/postComment.
   */
  public static String postCommentToSubject() {
    return frontUrl() + "/courseitem/postCommentToSubject";
  }

  public static String publishCourseQuestion() {
    return frontUrl() + "/courseQuestion/publishQuestion";
  }

  public static String getSubjectCommentsV2() {
    return frontUrl() + "/courseitem/getCommentsOfSubjectV2";
  }

  /**
   * The statistics builders nest three levels under classes. For apiHost H this one gives
   * H/front/classes/statistics/sign/currentUser, and the V2 stage routes end in /v2.
   */
  public static String getSignStatsCurrentUser() {
    return frontUrl() + "/classes/statistics/sign/currentUser";
  }

  public static String getStageStatsCurrentUserV2() {
    return frontUrl() + "/classes/statistics/stage/currentUser/v2";
  }

  public static String getSignStatsUserList() {
    return frontUrl() + "/classes/statistics/sign/userList";
  }

  public static String getSignStatsList() {
    return frontUrl() + "/classes/statistics/sign/list";
  }

  public static String getStageStatsListV2() {
    return frontUrl() + "/classes/statistics/stage/list/v2";
  }

  /**
   * The literals are all lowercase (classrecendminds and classrecendmindsBySubjectId) and are
   * requested as written.
   */
  public static String getClassRecommendMinds() {
    return frontUrl() + "/courseitem/classrecendminds";
  }

  public static String getClassRecommendMindsBySubjectId() {
    return frontUrl() + "/courseitem/classrecendmindsBySubjectId";
  }

  /**
   * Start of the classInteract builders. Each returns H/front/classInteract/ followed by its own
   * segment. Names and literals mostly match, except for Ls and List.
   */
  public static String listInteracts() {
    return frontUrl() + "/classInteract/interactList";
  }

  public static String getInteractQuestionDetail() {
    return frontUrl() + "/classInteract/interactQuestionDetail";
  }

  public static String getInteractComments() {
    return frontUrl() + "/classInteract/commentsOfInteract";
  }

  public static String postInteractComment() {
    return frontUrl() + "/classInteract/postInteractComment";
  }

  public static String postAwesomeToInteractComment() {
    return frontUrl() + "/classInteract/postAwesomeToInteractComment";
  }

  public static String postAwesomeToInteract() {
    return frontUrl() + "/classInteract/postAwesomeToInteract";
  }

  public static String adoptInteractAnswer() {
    return frontUrl() + "/classInteract/adoptInteractAnswer";
  }

  public static String postDiscussQuestion() {
    return frontUrl() + "/discussQuestion/postQuestion";
  }

  public static String getNewInteractDetail() {
    return frontUrl() + "/classInteract/newInteractDetail";
  }

  public static String getSubmitUserRank() {
    return frontUrl() + "/workbench/getSubmitUserRank";
  }

  public static String postInteractSubject() {
    return frontUrl() + "/classInteract/postInteractSubject";
  }

  public static String postInteractVote() {
    return frontUrl() + "/classInteract/postInteractVote";
  }

  public static String postInteractQuestion() {
    return frontUrl() + "/classInteract/postInteractQuestion";
  }

  public static String deleteInteractComment() {
    return frontUrl() + "/classInteract/deleteInteractComment";
  }

  public static String updateInteractQuestion() {
    return frontUrl() + "/classInteract/updateInteractQuestion";
  }

  public static String updateInteractSubject() {
    return frontUrl() + "/classInteract/updateInteractSubject";
  }

  public static String deleteClassInteract() {
    return frontUrl() + "/classInteract/deleteInteract";
  }

  public static String postInteractAnswer() {
    return frontUrl() + "/classInteract/postInteractAnswer";
  }

  public static String updateInteractAnswer() {
    return frontUrl() + "/classInteract/updateInteractAnswer";
  }

  public static String findTaskItemExamStatResult() {
    return frontUrl() + "/exam/findExamStatResultOfTaskItem";
  }

  public static String submitExamWithQuestionsV2() {
    return frontUrl() + "/exam/submitExamWithQuestionsV2";
  }

  public static String getExamInfoV2() {
    return frontUrl() + "/exam/getExamInfoV2";
  }

  /**
   * The discussQuestion builders cover questions, answers, subjects and the current user's own
   * lists. Each has a separate segment, for example H/front/discussQuestion/answerDetail.
   */
  public static String getDiscussAnswerDetail() {
    return frontUrl() + "/discussQuestion/answerDetail";
  }

  public static String getDiscussQuestionDetail() {
    return frontUrl() + "/discussQuestion/questionDetail";
  }

  public static String adoptDiscussAnswer() {
    return frontUrl() + "/discussQuestion/adoptAnswer";
  }

  public static String updateDiscussAnswer() {
    return frontUrl() + "/discussQuestion/updateAnswer";
  }

  public static String deleteDiscussAnswer() {
    return frontUrl() + "/discussQuestion/deleteAnswer";
  }

  public static String updateDiscussQuestion() {
    return frontUrl() + "/discussQuestion/updateQuestion";
  }

  public static String deleteDiscussQuestion() {
    return frontUrl() + "/discussQuestion/deleteQuestion";
  }

  public static String updateCourseQuestionAnswer() {
    return frontUrl() + "/courseQuestion/updateAnswer";
  }

  public static String deleteCourseQuestionAnswer() {
    return frontUrl() + "/courseQuestion/deleteAnswer";
  }

  public static String deleteCourseItemComment() {
    return frontUrl() + "/courseitem/deleteComment";
  }

  public static String deleteSubjectComment() {
    return frontUrl() + "/discussSubject/deleteComment";
  }

  public static String getTaskItemForm() {
    return frontUrl() + "/task/getTaskItemForm";
  }

  public static String listDiscussQuestions() {
    return frontUrl() + "/discussQuestion/questionLs";
  }

  public static String listHotDiscussQuestions() {
    return frontUrl() + "/discussQuestion/hotLs";
  }

  public static String listAllClassDiscussQuestions() {
    return frontUrl() + "/discussQuestion/allClassLs";
  }

  public static String listTopClassDiscussQuestions() {
    return frontUrl() + "/discussQuestion/topClassLs";
  }

  public static String listMyDiscussAnswers() {
    return frontUrl() + "/discussQuestion/myAnswerLs";
  }

  public static String listMyDiscussComments() {
    return frontUrl() + "/discussQuestion/myCommentLs";
  }

  public static String listMyDiscussSubjects() {
    return frontUrl() + "/discussQuestion/mySubjectLs";
  }

  public static String listDiscussSubjects() {
    return frontUrl() + "/discussQuestion/subjectLs";
  }

  public static String listDiscussAnswers() {
    return frontUrl() + "/discussQuestion/answerLs";
  }

  public static String postDiscussAnswer() {
    return frontUrl() + "/discussQuestion/postAnswer";
  }

  /**
   * The cpCpq builders keep the odd casing of the segment as written and return H/front/cpCpq/
   * followed by their own segment.
   */
  public static String queryCpCpqClass() {
    return frontUrl() + "/cpCpq/queryCpCpqClass";
  }

  public static String queryCpCpqList() {
    return frontUrl() + "/cpCpq/queryCpCpqList";
  }

  public static String getIntegralUserRank() {
    return frontUrl() + "/classGroup/integralUserRank";
  }

  public static String getIntegralGroupRank() {
    return frontUrl() + "/classGroup/integralGroupRank";
  }

  public static String getAwesomeUsersOfSubject() {
    return frontUrl() + "/discussSubject/awesomeUserOfSubject";
  }

  public static String getAwesomeUsersOfInteractSubject() {
    return frontUrl() + "/classInteract/awesomeUserOfInteractSubject";
  }

  public static String getCrtEndpoint() {
    return frontUrl() + "/crt/t";
  }

  public static String queryCpCpqDetail() {
    return frontUrl() + "/cpCpq/queryCpCpqDetail";
  }

  public static String queryCpCpqUserReport() {
    return frontUrl() + "/cpCpq/queryCpCpqUserReport";
  }

  public static String queryCpCpqHistoryReport() {
    return frontUrl() + "/cpCpq/queryCpCpqHistoryReport";
  }

  public static String queryCpCpqUserAdvise() {
    return frontUrl() + "/cpCpq/queryCpCpqUserAdvise";
  }

  public static String queryCpCpqUserExamAdvise() {
    return frontUrl() + "/cpCpq/queryCpCpqUserExamAdvise";
  }

  public static String queryCpCpqUserAllResult() {
    return frontUrl() + "/cpCpq/queryCpCpqUserAllResult";
  }

  public static String queryCpCpqComResult() {
    return frontUrl() + "/cpCpq/queryCpCpqComResult";
  }

  public static String startNewCpCpqExam() {
    return frontUrl() + "/cpCpq/startNewExam";
  }

  public static String submitCpCpqExamWithQuestions() {
    return frontUrl() + "/cpCpq/submitExamWithQuestions";
  }

  /**
   * The teacher builders nest a second controller segment, such as teachingRecord, course or
   * message, before the final segment.
   */
  public static String getEarliestTeachingRecord() {
    return frontUrl() + "/teacher/teachingRecord/getEarliestRecord";
  }

  public static String listTeachingRecords() {
    return frontUrl() + "/teacher/teachingRecord/list";
  }

  public static String listTeacherCourses() {
    return frontUrl() + "/teacher/course/list";
  }

  public static String listTeacherMessagesV2() {
    return frontUrl() + "/teacher/message/listV2";
  }

  public static String getGroupIntegralItem() {
    return frontUrl() + "/classGroup/groupIntegralItem";
  }

  public static String checkSensitiveWords() {
    return frontUrl() + "/sensitive/check";
  }

  public static String findQuestionsByActivityId() {
    return frontUrl() + "/exam/findQuestionsByActivityId";
  }

  public static String findLatestQuestionsByActivityId() {
    return frontUrl() + "/exam/findLatestQuestionsByActivityId";
  }

  public static String getCourseExam() {
    return frontUrl() + "/basicCourse/getCourseExam";
  }

  public static String getCompanyAndColumnCourseInfo() {
    return frontUrl() + "/search/getComyAndColumnCourseInfo";
  }

  public static String deleteCourseQuestion() {
    return frontUrl() + "/courseQuestion/deleteQuestion";
  }

  public static String getEventFinishStatistics() {
    return frontUrl() + "/classLesson/eventFinishStatistics";
  }

  public static String createCelebrityLibrary() {
    return frontUrl() + "/celebrity/createLibrary";
  }

  public static String deleteCelebrityLibrary() {
    return frontUrl() + "/celebrity/deleteLibrary";
  }

  public static String getMyAssessResult() {
    return frontUrl() + "/assess/myAssessResult";
  }

  public static String getMyAssessList() {
    return frontUrl() + "/assess/myAssessLs";
  }

  public static String getMyAssessRank() {
    return frontUrl() + "/assess/myAssessRank";
  }

  public static String getAssessRankList() {
    return frontUrl() + "/assess/assessRankLs";
  }

  public static String searchGalleryCourseList() {
    return frontUrl() + "/gallery/searchCourseList";
  }

  public static String searchGalleryImage() {
    return frontUrl() + "/gallery/imageSearch";
  }

  public static String generateShareUrl() {
    return frontUrl() + "/appShare/generateShareUrl";
  }

  public static String generateCpResultShareUrl() {
    return frontUrl() + "/appShare/generateShareUrlOfCpResult";
  }

  public static String getCelebrityColumnList() {
    return frontUrl() + "/celebrity/columnLs";
  }

  public static String getTasksV3() {
    return frontUrl() + "/task/getTasks/v3";
  }

  public static String getCourseActivityList() {
    return frontUrl() + "/basicCourse/getActivityLs.action";
  }

  public static String getCourseCommentList() {
    return frontUrl() + "/newBasicCourse/getCommentLs";
  }

  public static String getUserCurrentSeasonRecord() {
    return frontUrl() + "/pk/getUserCurrSeasonRecord";
  }

  public static String cancelPkMatch() {
    return frontUrl() + "/pk/match/cancel";
  }

  public static String reserveLive() {
    return frontUrl() + "/liveManager/reservation";
  }

  public static String cancelLiveReservation() {
    return frontUrl() + "/liveManager/cancelReservation";
  }

  public static String cancelLiveFollow() {
    return frontUrl() + "/liveManager/cancelFollow";
  }

  /**
   * Uses the heartBeat controller under frontUrl, so it follows apiHost, not streamingHost.
   */
  public static String readLiveCheckIn() {
    return frontUrl() + "/heartBeat/readLiveCheckIn";
  }

  public static String pauseLive() {
    return frontUrl() + "/liveManager/pauseLive";
  }

  public static String changeLiveResource() {
    return frontUrl() + "/liveResource/changeResource";
  }

  public static String getLiveOnlineUserList() {
    return frontUrl() + "/liveManager/getLiveOnlineUserList";
  }

  public static String getLiveWatchCount() {
    return frontUrl() + "/liveManager/getWatchCount";
  }

  public static String listMyLiveResources() {
    return frontUrl() + "/liveResource/listMyResource";
  }

  public static String getLiveResourceCourseList() {
    return frontUrl() + "/liveResource/getCourseList";
  }

  public static String getClassCourse() {
    return frontUrl() + "/classDefine/getClassCourse";
  }

  public static String getResitExam() {
    return frontUrl() + "/exam/getResitExam";
  }

  public static String getPaperClassifyList() {
    return frontUrl() + "/exam/paperClassifyLs";
  }

  public static String getPlateList() {
    return frontUrl() + "/contentPlate/getPlateLs";
  }

  public static String getPlateCourseList() {
    return frontUrl() + "/contentPlate/getPlateCourseLs";
  }

  public static String getPlateTopicalList() {
    return frontUrl() + "/contentPlate/getPlateTopicalLs";
  }

  public static String getPlateMaterialColumnList() {
    return frontUrl() + "/contentPlate/getPlateMaterialColumnLs";
  }

  public static String getTaskClassifyV3() {
    return frontUrl() + "/task/getTaskClassify/v3";
  }

  public static String getRegisterPositionList() {
    return frontUrl() + "/register/conf/positionLs";
  }

  public static String postGroupSubject() {
    return frontUrl() + "/discussGroup/postSubject";
  }

  public static String postGroupVoteSubject() {
    return frontUrl() + "/discussGroup/postVoteSubject";
  }

  public static String uploadDiscussGroupAudio() {
    return frontUrl() + "/discussGroup/uploadAudio";
  }

  public static String listTeachers() {
    return frontUrl() + "/teacher/list";
  }

  public static String getTeacherDetail() {
    return frontUrl() + "/teacher/detail";
  }

  public static String listTeacherTopicals() {
    return frontUrl() + "/teacher/topical/list";
  }

  public static String postTeacherMessageComment() {
    return frontUrl() + "/teacher/message/postComment";
  }

  public static String deleteTeacherMessageComment() {
    return frontUrl() + "/teacher/message/deleteComment";
  }

  /**
   * The six queryNewThree builders end in the same queryNewThreeRecord segment and differ only in
   * their controller, from messageTaskRecord to messageContactRecord. The plural in the method
   * names is not in the paths.
   */
  public static String queryNewThreeRecords() {
    return frontUrl() + "/messageTaskRecord/queryNewThreeRecord";
  }

  public static String queryNewThreeClassRecords() {
    return frontUrl() + "/messageClassRecord/queryNewThreeRecord";
  }

  public static String queryNewThreeLiveRecords() {
    return frontUrl() + "/messageLiveRecord/queryNewThreeRecord";
  }

  public static String queryNewThreeWorkRecords() {
    return frontUrl() + "/messageWorkRecord/queryNewThreeRecord";
  }

  public static String queryNewThreeNoticeRecords() {
    return frontUrl() + "/messageNoticeRecord/queryNewThreeRecord";
  }

  public static String queryNewThreeContactRecords() {
    return frontUrl() + "/messageContactRecord/queryNewThreeRecord";
  }

  /**
   * The inspector builders share the inspectors controller. searchInspectorTaskList later extends
   * taskList with a /search segment.
   */
  public static String getInspectorYearOptions() {
    return frontUrl() + "/inspectors/yearOptionList";
  }

  public static String getInspectorClassifyList() {
    return frontUrl() + "/inspectors/classifyList";
  }

  public static String getInspectorStudentList() {
    return frontUrl() + "/inspectors/getStudentList";
  }

  public static String getInspectorStateList() {
    return frontUrl() + "/inspectors/stateList";
  }

  public static String getInspectorTaskSummaryStats() {
    return frontUrl() + "/inspectors/taskSummaryStatsList";
  }

  public static String getInspectorTaskList() {
    return frontUrl() + "/inspectors/taskList";
  }

  public static String getInspectorTaskDetail() {
    return frontUrl() + "/inspectors/getTaskDetail";
  }

  public static String getInspectorTaskUserDetail() {
    return frontUrl() + "/inspectors/taskUserDetail";
  }

  public static String getInspectorTaskStatsList() {
    return frontUrl() + "/inspectors/taskStatsList";
  }

  /**
   * Same final segments as getTaskItemV2 but under inspectors, giving
   * H/front/inspectors/getTaskItems/v2.
   */
  public static String getInspectorTaskItemsV2(){
    return frontUrl()+"/inspectors/getTaskItems/v2";
  }

  public static String recallAppsInfo(){
    return frontUrl()+"/workbench/recallAppsInfo";
  }

  /**
   * Both supplier token builders sit under frontUrl and follow apiHost. No separate host field is
   * involved.
   */
  public static String getIflytekToken() {
    return frontUrl() + "/supplier/getIflytekToken";
  }

  public static String getZhiNiaoToken() {
    return frontUrl() + "/supplier/getZhiNiaoToken";
  }

  /**
   * Built through aiTrainingUrl, so it follows aiTrainHost and not apiHost. For aiTrainHost A the
   * result is A/aitraining/aiTrain/getStartAiTrain. aiTrainingUrl is declared further down, which
   * is fine for static methods.
   */
  public static String getStartAiTrain() {
    return aiTrainingUrl() + "/aiTrain/getStartAiTrain";
  }
  public static String getAiQuestion() {
    return aiTrainingUrl() + "/aiTrain/getAiQuestion";
  }
  /**
   * Prefix on messageHost that is used only by the two face-match builders. messageFrontUrl shares
   * messageHost, so one switch moves both prefixes.
   */
  public static String platformUrl() {
    return messageHost + "/platform-3rdsvc";
  }

  public static String submitAiQuestionResult() {
    return aiTrainingUrl() + "/aiTrain/submitAiQuestionResult";
  }
  public static String submitAiTrainResult() {
    return aiTrainingUrl() + "/aiTrain/submitAiTrainResult";
  }

  public static String getAiOpinionTags() {
    return aiTrainingUrl() + "/aiTrain/getOpinionTag";
  }
  public static String submitAiOpinionFeedback() {
    return aiTrainingUrl() + "/aiTrain/submitOpinionFeedback";
  }

  public static String getAiTrainResult() {
    return aiTrainingUrl() + "/aiTrain/getAiTrainResult";
  }
  public static String getAiQuestionResultDetail() {
    return aiTrainingUrl() + "/aiTrain/getQuestionResultDetail";
  }
  public static String getAiTrainDetail() {
    return aiTrainingUrl() + "/aiTrain/getAiTrainDetail";
  }
  public static String getAiTrainHistory() {
    return aiTrainingUrl() + "/aiTrain/getAiTrainHistoryRecord";
  }
  /**
   * getAiTrainRank maps to aiTrain/getAiTrainRank, while getAiTrainUserRank maps to
   * aiTrain/getUserRank.
   */
  public static String getAiTrainRank() {
    return aiTrainingUrl() + "/aiTrain/getAiTrainRank";
  }
  public static String getAiTrainUserRank() {
    return aiTrainingUrl() + "/aiTrain/getUserRank";
  }
  public static String searchAiTrain() {
    return aiTrainingUrl() + "/aiTrain/searchAiTrain";
  }
  /**
   * Shared by every aiTrain builder above, so all of them switch together when aiTrainHost
   * changes.
   */
  public static String aiTrainingUrl() {
    return aiTrainHost + "/aitraining";
  }

  /**
   * Uses the sessionKey field captured at class initialization instead of calling getEnvName, and
   * joins with plus signs instead of String.format. With messageHost M and sessionKey K the result
   * is M/platform-3rdsvc/face/K/faceMatchResult.
   */
  public static String faceMatchResultUrl() {
    return platformUrl() + "/face/" + sessionKey + "/faceMatchResult";
  }

  /**
   * Same prefix and session segment as faceMatchResultUrl, so a change to messageHost affects both
   * the same way.
   */
  public static String applyFaceMatchUrl() {
    return platformUrl() + "/face/" + sessionKey + "/applyFaceMatch";
  }
  /**
   * The three streaming builders here append to streamingUrl. recordChangeUrl and
   * recordReconnectUrl share the record segment.
   */
  public static String clientConnectUrl() {
    return streamingUrl() + "/client/connect";
  }

  public static String recordChangeUrl() {
    return streamingUrl() + "/record/change";
  }

  public static String recordReconnectUrl() {
    return streamingUrl() + "/record/reconnect";
  }
  /**
   * The five searchMore builders map to searchMorest routes under search. The method names drop
   * the st, and the literals keep it.
   */
  public static String searchMoreCommentNum() {
    return  frontUrl() + "/search/searchMorestCommentNum";
  }

  public static String searchMoreReadNum() {
    return  frontUrl() + "/search/searchMorestReadNum";
  }

  public static String searchMoreFavoriteNum() {
    return  frontUrl() + "/search/searchMorestFavoriteNum";
  }

  public static String searchMoreAppraise() {
    return  frontUrl() + "/search/searchMorestAppraise";
  }

  public static String searchMoreStars() {
    return  frontUrl() + "/search/searchMorestStar";
  }

  public static String checkRecommend() {
    return frontUrl() + "/basicCourse/checkRecommend";
  }

  public static String checkAndGetLive() {
    return frontUrl() + "/liveVisitor/checkAndGetLive";
  }

  /**
   * A second prefix on messageHost, beside platformUrl. The inbox and app check-in builders below
   * append /v1 paths to it, for example M/message-front/v1/messageInbox/purgeBadge.
   */
  public static String messageFrontUrl() {
    return messageHost + "/message-front";
  }
  public static String purgeMessageBadgeUrl() {
    return messageFrontUrl() + "/v1/messageInbox/purgeBadge";
  }

  public static String pickUpNotificationUrl() {
    return messageFrontUrl() + "/v1/messageInbox/pickUpNotificationOfTarget";
  }

  public static String pickUpRedPointUrl() {
    return messageFrontUrl() + "/v1/messageInbox/pickUpRedPointOfTarget";
  }

  /**
   * The android segment is fixed in both the check-in and unbound literals, and neither builder
   * takes a platform parameter.
   */
  public static String appCheckInUrl() {
    return messageFrontUrl() + "/v1/appCheckIn/android";
  }

  public static String appUnboundUrl() {
    return messageFrontUrl() + "/v1/appUnBound/android";
  }

  /**
   * Despite the message segment in its path, it is built on frontUrl and apiHost, not on
   * messageHost.
   */
  public static String getSchoMpAccessToken() {
    return frontUrl() + "/message/schoMPAccessToken";
  }

  public static String reportProblem() {
    return frontUrl() + "/report/problem";
  }

  public static String queryVersionV2() {
    return frontUrl() + "/version/queryVersionV2";
  }

  /**
   * Appends bs-sat to satHost for the three formatted study builders. Only the host part changes
   * when satHost is switched.
   */
  public static String satUrl() {
    return satHost + "/bs-sat";
  }

  /**
   * Returns a fixed absolute address that uses no host field, so neither ServerConfig nor
   * switchHostEnvironment affects it.
   */
  public static String customerServiceChatUrl() {
    return "https://www.sobot.com/chat/h5/index.html";
  }

  public static String getUserHistorySeasonRecord() {
    return frontUrl() + "/pk/getUserHistorySeasonRecord";
  }

  /**
   * The studyScore builders share one controller. getStudyScoreYearOptions uses the same
   * yearOptionList segment as getInspectorYearOptions, but under studyScore.
   */
  public static String getStudyScoreSummary() {
    return frontUrl() + "/studyScore/summary";
  }

  public static String getStudyScoreDetailStats() {
    return frontUrl() + "/studyScore/detailStats";
  }

  public static String getStudyScoreQueryFilter() {
    return frontUrl() + "/studyScore/queryFilter";
  }

  public static String getStudyScoreDetailList() {
    return frontUrl() + "/studyScore/detailList";
  }

  public static String getStudyScoreYearOptions() {
    return frontUrl() + "/studyScore/yearOptionList";
  }

  /**
   * Both pk match builders nest under pk/match, as getPkInfo, getPkMatchResult and cancelPkMatch
   * do.
   */
  public static String pkMatchInQueue() {
    return frontUrl() + "/pk/match/inqueue";
  }

  public static String submitPkMatchQuestion() {
    return frontUrl() + "/pk/match/submitQuestion";
  }

  public static String deleteCourseComment() {
    return frontUrl() + "/basicCourse/deleteComment";
  }

  public static String publishCourseComment() {
    return frontUrl() + "/basicCourse/publishComment";
  }

  public static String searchInspectorTaskList() {
    return frontUrl() + "/inspectors/taskList/search";
  }

  public static String getInspectorRelateTask() {
    return frontUrl() + "/inspectors/getRelateTask";
  }

  public static String getCourseSectionInfo() {
    return frontUrl() + "/basicCourse/getCourseSectionInfo";
  }

  public static String getCourseResourceFiles() {
    return frontUrl() + "/basicCourse/resourceFileLs";
  }

  public static String getRecommendCourseList() {
    return frontUrl() + "/basicCourse/getRecommendCourseList";
  }

  public static String markShareCourse() {
    return frontUrl() + "/basicCourse/markShareCourse";
  }

  /**
   * The exam result builders differ in both controller path and suffix. For example,
   * taskItemBestExamResult and bestExamResult are separate routes on the exam controller.
   */
  public static String getTaskItemBestExamResult() {
    return frontUrl() + "/exam/taskItemBestExamResult";
  }

  public static String queryExamResult() {
    return frontUrl() + "/exam/queryExamResult";
  }

  public static String queryTaskItemExamResult() {
    return frontUrl() + "/exam/queryTaskItemExamResult";
  }

  public static String getMyExamSubmitRecord() {
    return frontUrl() + "/exam/mySubmitRecord";
  }

  public static String checkExamAuth() {
    return frontUrl() + "/exam/checkExamAuth";
  }

  public static String findTaskItemLatestQuestionsByActivityId() {
    return frontUrl() + "/exam/findTaskItemLatestQuestionsByActivityId";
  }

  public static String getBestExamResult() {
    return frontUrl() + "/exam/bestExamResult";
  }

  public static String findExamResults() {
    return frontUrl() + "/exam/findExamResultVos";
  }

  public static String checkExamIsAllowShowResult() {
    return frontUrl() + "/exam/checkExamIsAllowShowResult";
  }

  /**
   * Uses the /v2 segment form and gives H/front/workbench/getStructure/v2.
   */
  public static String getStructureV2() {
    return frontUrl() + "/workbench/getStructure/v2";
  }

  public static String getWorkbenchMySubmitResult() {
    return frontUrl() + "/workbench/getMySubmitResult";
  }

  public static String getWorkbenchCcUsers() {
    return frontUrl() + "/workbench/getCcUserList";
  }

  public static String getWorkbenchDepartmentInfo() {
    return frontUrl() + "/workbench/getDepartmentInfo";
  }

  /**
   * Returns the same string as signInClassViaWifi above.
   */
  public static String signInClassByWifi() {
    return frontUrl() + "/classSign/signInClassByWifi";
  }

  public static String getClassSignUsers() {
    return frontUrl() + "/classSign/classSignUser";
  }

  public static String listInteractAnswers() {
    return frontUrl() + "/classInteract/interactAnswerLs";
  }

  public static String getGameCertificate() {
    return frontUrl() + "/game/getCertificate";
  }

  public static String followLive() {
    return frontUrl() + "/liveManager/follow";
  }

  public static String checkLiveState() {
    return frontUrl() + "/liveManager/checkLiveState";
  }

  public static String startLiveAfterCheck() {
    return frontUrl() + "/liveManager/startLiveAfterCheck";
  }

  public static String publishCourseQuestionAnswer() {
    return frontUrl() + "/courseQuestion/publishAnswer";
  }

  /**
   * The studySupervision builders share one controller and all follow apiHost.
   */
  public static String getSupervisionVerificationResult() {
    return frontUrl() + "/studySupervision/verificationResult";
  }

  public static String getSupervisionAllocationResult() {
    return frontUrl() + "/studySupervision/allocationResult";
  }

  public static String applySupervisionAllocationForCourse() {
    return frontUrl() + "/studySupervision/applyAllocationForCourse";
  }

  public static String reportSupervisionCheckShot() {
    return frontUrl() + "/studySupervision/reportCheckShot";
  }

  public static String joinChatRoom() {
    return frontUrl() + "/chatRoom/joinChatRoom";
  }

  public static String quitChatRoom() {
    return frontUrl() + "/chatRoom/quitChatRoom";
  }

  public static String postAwesomeToSubject() {
    return frontUrl() + "/discussSubject/postAwesomeToSubject";
  }

  public static String postAwesomeToSubjectComment() {
    return frontUrl() + "/discussSubject/postAwesomeToComment";
  }

  public static String getSubjectNewDetail() {
    return frontUrl() + "/discussSubject/newDetail";
  }

  public static String getSubjectCommentsV3() {
    return frontUrl() + "/discussSubject/commentsOfSubjectV3";
  }

  /**
   * Shares the heartBeat controller with readLiveCheckIn, and both are built on frontUrl.
   */
  public static String readCourseCheckIn() {
    return frontUrl() + "/heartBeat/readCourseCheckIn";
  }

  public static String getSupplierRedirectUrl() {
    return frontUrl() + "/supplier/getRedirectUrl";
  }

  public static String queryLibraryBySearch() {
    return frontUrl() + "/celebrity/queryLibraryBySearch";
  }

  /**
   * From here on many builders use short two-segment paths such as class/detail. Older builders
   * for similar data, such as getClassDetail, use other controllers and return different strings.
   */
  public static String activityEntryUrl() {
    return frontUrl() + "/activity/entry";
  }

  public static String activityResultUrl() {
    return frontUrl() + "/activity/result";
  }

  public static String classByUserUrl() {
    return frontUrl() + "/class/byUser";
  }

  public static String classDataUrl() {
    return frontUrl() + "/class/data";
  }

  /**
   * Returns H/front/class/detail. getClassDetail returns H/front/classDefine/classDetail, so the
   * two are not interchangeable.
   */
  public static String classDetailUrl() {
    return frontUrl() + "/class/detail";
  }

  public static String classInfoUrl() {
    return frontUrl() + "/class/info";
  }

  public static String classItemsPageUrl() {
    return frontUrl() + "/class/itemsPage";
  }

  public static String classListPageUrl() {
    return frontUrl() + "/class/listPage";
  }

  public static String classListUrl() {
    return frontUrl() + "/class/list";
  }

  public static String classMembersUrl() {
    return frontUrl() + "/class/members";
  }

  public static String classPageUrl() {
    return frontUrl() + "/class/page";
  }

  public static String classStudentsUrl() {
    return frontUrl() + "/class/students";
  }

  public static String classSummaryUrl() {
    return frontUrl() + "/class/summary";
  }

  public static String columnCoursesUrl() {
    return frontUrl() + "/column/courses";
  }

  public static String columnPageUrl() {
    return frontUrl() + "/column/page";
  }

  public static String columnSearchUrl() {
    return frontUrl() + "/column/search";
  }

  public static String commentPageUrl() {
    return frontUrl() + "/comment/page";
  }

  public static String commentUrl() {
    return frontUrl() + "/comment";
  }

  public static String commonDataUrl() {
    return frontUrl() + "/common/data";
  }

  public static String competencyUrl() {
    return frontUrl() + "/competency";
  }

  public static String courseContentUrl() {
    return frontUrl() + "/course/content";
  }

  public static String courseDetailUrl() {
    return frontUrl() + "/course/detail";
  }

  public static String courseInfoUrl() {
    return frontUrl() + "/course/info";
  }

  public static String coursePageUrl() {
    return frontUrl() + "/course/page";
  }

  public static String courseRecordUrl() {
    return frontUrl() + "/course/record";
  }

  public static String cpqLevelItemsUrl() {
    return frontUrl() + "/cpq/levelItems";
  }

  public static String defaultDataUrl() {
    return frontUrl() + "/default/data";
  }

  public static String deviceInfoUrl() {
    return frontUrl() + "/device/info";
  }

  public static String deviceOrgInfoUrl() {
    return frontUrl() + "/device/orgInfo";
  }

  public static String discussVoteUrl() {
    return frontUrl() + "/discuss/vote";
  }

  public static String emailUrl() {
    return frontUrl() + "/email";
  }

  public static String enterObjectUrl() {
    return frontUrl() + "/enter/object";
  }

  public static String examDetailUrl() {
    return frontUrl() + "/exam/detail";
  }

  public static String examResultUrl() {
    return frontUrl() + "/exam/result";
  }

  public static String extendRecordUrl() {
    return frontUrl() + "/extend/record";
  }

  public static String formSubmitUrl() {
    return frontUrl() + "/form/submit";
  }

  public static String gameListUrl() {
    return frontUrl() + "/game/list";
  }

  public static String gameQuestUrl() {
    return frontUrl() + "/game/quest";
  }

  public static String getAndroidConfig() {
    return frontUrl() + "/android/config";
  }

  public static String getAppTypeConfig() {
    return frontUrl() + "/app/typeConfig";
  }

  public static String getApplyUrl() {
    return frontUrl() + "/apply";
  }

  /**
   * Returns H/front/class/eventList, which differs from getClassEventListV2's classDefine route.
   */
  public static String getClassEventList() {
    return frontUrl() + "/class/eventList";
  }

  public static String getCourseDataList() {
    return frontUrl() + "/course/dataList";
  }

  public static String getCourseSectionList() {
    return frontUrl() + "/course/sectionList";
  }

  /**
   * Maps to get/gameList, while gameListUrl maps to game/list, so the two return different
   * strings.
   */
  public static String getGameList() {
    return frontUrl() + "/get/gameList";
  }

  public static String getMyIntegralInfo() {
    return frontUrl() + "/my/integralInfo";
  }

  public static String getObjectInfo() {
    return frontUrl() + "/object/info";
  }

  public static String getResourceInfo() {
    return frontUrl() + "/resource/info";
  }

  public static String getWorkbenchSelectedDepts() {
    return frontUrl() + "/workbench/selectedDepts";
  }

  public static String groupDataUrl() {
    return frontUrl() + "/group/data";
  }

  public static String groupInfoUrl() {
    return frontUrl() + "/group/info";
  }

  public static String groupMembersUrl() {
    return frontUrl() + "/group/members";
  }

  public static String groupSearchUrl() {
    return frontUrl() + "/group/search";
  }

  public static String imagePageUrl() {
    return frontUrl() + "/image/page";
  }

  public static String leaveChatRoomUrl() {
    return frontUrl() + "/leave/chatRoom";
  }

  public static String libraryInfoUrl() {
    return frontUrl() + "/library/info";
  }

  public static String libraryUrl() {
    return frontUrl() + "/library";
  }

  public static String liveInfoUrl() {
    return frontUrl() + "/live/info";
  }

  public static String liveRecordsUrl() {
    return frontUrl() + "/live/records";
  }

  public static String liveUserInfoUrl() {
    return frontUrl() + "/live/userInfo";
  }

  public static String liveUserPageUrl() {
    return frontUrl() + "/live/userPage";
  }

  public static String liveUserUrl() {
    return frontUrl() + "/live/user";
  }

  public static String loadAssessDetail() {
    return frontUrl() + "/load/assessDetail";
  }

  public static String lotteryClickUrl() {
    return frontUrl() + "/lottery/click";
  }

  /**
   * Another template: the %d sits between main and detail. String.format(mainDetailUrl(), 7) gives
   * H/front/main/7/detail, and a non-integral argument throws IllegalFormatConversionException.
   */
  public static String mainDetailUrl() {
    return frontUrl() + "/main/%d/detail";
  }

  public static String modelResultUrl() {
    return frontUrl() + "/model/result";
  }

  public static String moduleFeedUrl() {
    return frontUrl() + "/module/feed";
  }

  /**
   * The literal ends in infoUrl, unlike getObjectInfo's object/info, so the two builders return
   * different routes.
   */
  public static String objectInfoUrl() {
    return frontUrl() + "/object/infoUrl";
  }

  public static String orgPageUrl() {
    return frontUrl() + "/org/page";
  }

  public static String orgServiceInfoUrl() {
    return frontUrl() + "/org/serviceInfo";
  }

  public static String pagedItemsUrl() {
    return frontUrl() + "/paged/items";
  }

  public static String personGroupInfoUrl() {
    return frontUrl() + "/person/groupInfo";
  }

  public static String personGroupListUrl() {
    return frontUrl() + "/person/groupList";
  }

  public static String pointListUrl() {
    return frontUrl() + "/point/list";
  }

  public static String pointPageUrl() {
    return frontUrl() + "/point/page";
  }

  public static String queryChatRoom() {
    return frontUrl() + "/query/chatRoom";
  }

  public static String questGameInfoUrl() {
    return frontUrl() + "/quest/gameInfo";
  }

  public static String questStartUrl() {
    return frontUrl() + "/quest/start";
  }

  public static String questionContentUrl() {
    return frontUrl() + "/question/content";
  }

  public static String questionDetailUrl() {
    return frontUrl() + "/question/detail";
  }

  public static String receiveAward() {
    return frontUrl() + "/receive/award";
  }

  public static String recordLiveAction() {
    return frontUrl() + "/record/liveAction";
  }

  public static String reportLive() {
    return frontUrl() + "/report/live";
  }

  public static String saveObjectParams() {
    return frontUrl() + "/save/objectParams";
  }

  public static String sceneObjectUrl() {
    return frontUrl() + "/scene/object";
  }

  public static String scoreAllUrl() {
    return frontUrl() + "/score/all";
  }

  public static String scoreListUrl() {
    return frontUrl() + "/score/list";
  }

  public static String scorePageUrl() {
    return frontUrl() + "/score/page";
  }

  public static String searchListUrl() {
    return frontUrl() + "/search/list";
  }

  public static String searchNameUrl() {
    return frontUrl() + "/search/name";
  }

  public static String searchUrl() {
    return frontUrl() + "/search";
  }

  public static String seasonDeptPageUrl() {
    return frontUrl() + "/season/deptPage";
  }

  public static String seasonInfoUrl() {
    return frontUrl() + "/season/info";
  }

  public static String seasonTokenUrl() {
    return frontUrl() + "/season/token";
  }

  /**
   * seasonUrl and seasonsUrl differ only by the trailing s and are separate routes.
   */
  public static String seasonUrl() {
    return frontUrl() + "/season";
  }

  public static String seasonsUrl() {
    return frontUrl() + "/seasons";
  }

  public static String seriesPageUrl() {
    return frontUrl() + "/series/page";
  }

  public static String stagePageUrl() {
    return frontUrl() + "/stage/page";
  }

  public static String studentTaskObjectUrl() {
    return frontUrl() + "/student/taskObject";
  }

  public static String subjectActionUrl() {
    return frontUrl() + "/subject/action";
  }

  public static String subjectCommentUrl() {
    return frontUrl() + "/subject/comment";
  }

  public static String subjectDetailUrl() {
    return frontUrl() + "/subject/detail";
  }

  public static String subjectPageUrl() {
    return frontUrl() + "/subject/page";
  }

  public static String submitInfoUrl() {
    return frontUrl() + "/submit/info";
  }

  public static String submitPageUrl() {
    return frontUrl() + "/submit/page";
  }

  public static String submitStringList() {
    return frontUrl() + "/submit/stringList";
  }

  public static String taskListUrl() {
    return frontUrl() + "/task/list";
  }

  public static String taskObjectUrl() {
    return frontUrl() + "/task/object";
  }

  public static String taskStateUrl() {
    return frontUrl() + "/task/state";
  }

  public static String teacherCommentUrl() {
    return frontUrl() + "/teacher/comment";
  }

  public static String updateLiveRecord() {
    return frontUrl() + "/update/liveRecord";
  }

  public static String userInfoUrl() {
    return frontUrl() + "/user/info";
  }

  public static String userOrgInfoUrl() {
    return frontUrl() + "/user/orgInfo";
  }

  public static String userPageUrl() {
    return frontUrl() + "/user/page";
  }

  public static String userProfileUrl() {
    return frontUrl() + "/user/profile";
  }

  public static String yearPageUrl() {
    return frontUrl() + "/year/page";
  }

  public static String yearlyRecordsUrl() {
    return frontUrl() + "/yearly/records";
  }

  /**
   * Maps to classDefine/getClassDefine, which differs from the short class/ paths just above.
   */
  public static String classDefineUrl() {
    return frontUrl() + "/classDefine/getClassDefine";
  }

  public static String classQaSubjectUrl() {
    return frontUrl() + "/classInteract/getQaSubject";
  }

  public static String companyInfoUrl() {
    return frontUrl() + "/company/info";
  }

  public static String gameResultQueryIdUrl() {
    return frontUrl() + "/game/getResultQueryId";
  }

  public static String liveSummaryUrl() {
    return frontUrl() + "/live/summary";
  }

  /**
   * Maps to game/getQuestInfo, while questGameInfoUrl maps to quest/gameInfo.
   */
  public static String questInfoUrl() {
    return frontUrl() + "/game/getQuestInfo";
  }

  public static String seasonShareInfoUrl() {
    return frontUrl() + "/pk/seasonShareInfo";
  }

  public static String userStatusUrl() {
    return frontUrl() + "/user/status";
  }

  public static String userSummaryUrl() {
    return frontUrl() + "/user/summary";
  }

  public static String assessRankPageUrl() {
    return frontUrl() + "/assess/rankPage";
  }

  /**
   * Uses the live controller, not heartBeat or liveManager, giving H/front/live/heartbeat.
   */
  public static String liveHeartbeatUrl() {
    return frontUrl() + "/live/heartbeat";
  }

  public static String objActionUrl() {
    return frontUrl() + "/obj/action";
  }

  /**
   * Maps to live/updateLiveUser, while updateLiveRecord maps to update/liveRecord.
   */
  public static String updateLiveUserUrl() {
    return frontUrl() + "/live/updateLiveUser";
  }

  // Toggles each host between the second and third entries of its configured list.
  public static void switchHostEnvironment() {
    // Worked through with file URLs F0, F1 and F2. apiHost starts at F0, so the first call finds
    // it unequal to F1 and sets F1. The next call sets F2, and the one after that sets F1 again.
    // Index 0 is never restored, and if F0 equalled F1 the first call would go straight to F2.
    apiHost = apiHost.equals(ServerConfig.getFileUrls()[1])
        ? ServerConfig.getFileUrls()[2]
        : ServerConfig.getFileUrls()[1];
    // Each host is compared and replaced on its own. A host that was assigned some value other
    // than entry 1 lands on entry 1, so the hosts stay in step only if they start in step.
    messageHost =
        messageHost.equals(ServerConfig.getSocketUrls()[1]) ? ServerConfig.getSocketUrls()[2]
            : ServerConfig.getSocketUrls()[1];
    // Each list must have at least three entries. Index 2 throws ArrayIndexOutOfBoundsException on
    // a shorter array, which stops the method after the hosts above have already been switched.
    streamingHost =
        streamingHost.equals(ServerConfig.getStudyUrls()[1]) ? ServerConfig.getStudyUrls()[2]
            : ServerConfig.getStudyUrls()[1];
    // The getter is called again for each comparison and assignment, so the list is read up to
    // twice per host on every call.
    aiTrainHost =
        aiTrainHost.equals(ServerConfig.getApiUrls()[1]) ? ServerConfig.getApiUrls()[2]
            : ServerConfig.getApiUrls()[1];
    // equals is called on the current value, so satHost must be non-null here or a
    // NullPointerException stops the method. sessionKey is not part of the switch and keeps its
    // initial value.
    satHost =
        satHost.equals(ServerConfig.getWebUrls()[1]) ? ServerConfig.getWebUrls()[2]
            : ServerConfig.getWebUrls()[1];
  }
}
