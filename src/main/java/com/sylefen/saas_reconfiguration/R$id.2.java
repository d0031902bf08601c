package com.sylefen.saas_reconfiguration;

/**
 * Each constant is an Android view id in the usual 0xPPTTEEEE form: package byte 0x7f, type byte
 * 0x09 for the id type, and a 16-bit entry index. For example, 0x7f0906e2 is package 0x7f, type
 * 0x09, entry 0x06e2. The values are meant to be assigned by the resource build, so hand edits
 * will not match the compiled resource table, and findViewById would return null or the wrong
 * view.
 */
public final class R$id {
  /**
   * These fields are static final int compile-time constants, so javac copies the literal into
   * every class that reads them. If the values are regenerated, every class that uses them must be
   * recompiled too, or it keeps the old numbers.
   */
  public static final int mLayoutScoreTips2=0x7f0906e2;
  public static final int mLayoutScoreUserList=0x7f0906e3;
  public static final int mLayoutSearch=0x7f0906e4;
  public static final int mLayoutSearchResult=0x7f0906e5;
  public static final int mLayoutSeasonInfo=0x7f0906e6;
  public static final int mLayoutSecond=0x7f0906e7;
  public static final int mLayoutSecondProgress=0x7f0906e8;
  public static final int mLayoutSelect=0x7f0906e9;
  public static final int mLayoutSelectAll=0x7f0906ea;
  public static final int mLayoutSelectStation=0x7f0906eb;
  public static final int mLayoutSendUser=0x7f0906ec;
  public static final int mLayoutSex=0x7f0906ed;
  public static final int mLayoutShare=0x7f0906ee;
  public static final int mLayoutShowPassword=0x7f0906ef;
  public static final int mLayoutSignState=0x7f0906f0;
  public static final int mLayoutSignature=0x7f0906f1;
  public static final int mLayoutSimplified=0x7f0906f2;
  public static final int mLayoutSmallView=0x7f0906f3;
  public static final int mLayoutSmallView_Container=0x7f0906f4;
  public static final int mLayoutSmallView_Cover=0x7f0906f5;
  public static final int mLayoutSort=0x7f0906f6;
  public static final int mLayoutSortInFloat=0x7f0906f7;
  public static final int mLayoutSpeedHeightMode=0x7f0906f8;
  public static final int mLayoutSpeedWidthMode=0x7f0906f9;
  public static final int mLayoutState=0x7f0906fa;
  public static final int mLayoutStem=0x7f0906fb;
  public static final int mLayoutStudy=0x7f0906fc;
  public static final int mLayoutStudyItem01=0x7f0906fd;
  public static final int mLayoutStudyItem02=0x7f0906fe;
  public static final int mLayoutStudyItem03=0x7f0906ff;
  /**
   * Entry indices run without gaps across the 16-bit boundary of the low byte. 0x7f0906ff is
   * followed by 0x7f090700, so adding or removing one name shifts every later value by one.
   */
  public static final int mLayoutStudyItem04=0x7f090700;
  public static final int mLayoutSubTask=0x7f090701;
  public static final int mLayoutSubTaskContent=0x7f090702;
  public static final int mLayoutSubTaskPerson=0x7f090703;
  public static final int mLayoutSubmit=0x7f090704;
  public static final int mLayoutSuspended=0x7f090705;
  public static final int mLayoutSwitchScreeTimes=0x7f090706;
  /**
   * This field and the one above differ by a single letter. They are two separate ids with
   * different values (0x7f090706 and 0x7f090707), so a layout and its Java caller must use the
   * same spelling to find the same view.
   */
  public static final int mLayoutSwitchScreenTimes=0x7f090707;
  public static final int mLayoutSystem=0x7f090708;
  public static final int mLayoutTab=0x7f090709;
  public static final int mLayoutTabComment=0x7f09070a;
  public static final int mLayoutTabQuestion=0x7f09070b;
  public static final int mLayoutTabSelector=0x7f09070c;
  public static final int mLayoutTag=0x7f09070d;
  public static final int mLayoutTask=0x7f09070e;
  public static final int mLayoutTaskNotice=0x7f09070f;
  public static final int mLayoutTaskTips=0x7f090710;
  public static final int mLayoutTaskType=0x7f090711;
  public static final int mLayoutTeacher=0x7f090712;
  public static final int mLayoutTeacherInfo=0x7f090713;
  public static final int mLayoutTest=0x7f090714;
  public static final int mLayoutThird=0x7f090715;
  public static final int mLayoutThisScore=0x7f090716;
  public static final int mLayoutTime=0x7f090717;
  public static final int mLayoutTimes=0x7f090718;
  public static final int mLayoutTips=0x7f090719;
  public static final int mLayoutTitle=0x7f09071a;
  public static final int mLayoutTitleContent=0x7f09071b;
  public static final int mLayoutTop=0x7f09071c;
  public static final int mLayoutTopHead=0x7f09071d;
  public static final int mLayoutTraditional=0x7f09071e;
  /**
   * Names are ordered by character code, not by dictionary rules. "mLayoutTwoItem" comes before
   * "mLayoutType" because 'w' (0x77) sorts before 'y' (0x79), and that order fixes the entry
   * numbers.
   */
  public static final int mLayoutTwoItem=0x7f09071f;
  public static final int mLayoutType=0x7f090720;
  public static final int mLayoutUpload=0x7f090721;
  public static final int mLayoutUserInfo=0x7f090722;
  public static final int mLayoutUserName=0x7f090723;
  public static final int mLayoutVideo=0x7f090724;
  public static final int mLayoutVideoContent=0x7f090725;
  public static final int mLayoutVideoPlay=0x7f090726;
  public static final int mLayoutVideoPlayerContainer=0x7f090727;
  public static final int mLayoutVoice=0x7f090728;
  public static final int mLayoutVolume=0x7f090729;
  public static final int mLayoutVoteResult=0x7f09072a;
  public static final int mLayoutWatchJump=0x7f09072b;
  public static final int mLayoutWatching=0x7f09072c;
  public static final int mLayoutWechat=0x7f09072d;
  public static final int mLayoutWorkTime=0x7f09072e;
  public static final int mLineChartView=0x7f09072f;
  public static final int mLineProgressViewBottom=0x7f090730;
  public static final int mLineProgressViewLate=0x7f090731;
  public static final int mLineProgressViewNotSign=0x7f090732;
  public static final int mLineProgressViewSigned=0x7f090733;
  public static final int mLineProgressViewTop=0x7f090734;
  public static final int mLineProgressViewTotal=0x7f090735;
  public static final int mListView=0x7f090736;
  public static final int mListViewFilter=0x7f090737;
  public static final int mListViewForm=0x7f090738;
  public static final int mListViewType=0x7f090739;
  public static final int mListViewWay=0x7f09073a;
  /**
   * The underscore (0x5f) sorts after the capital letters (0x41–0x5a), so "mListView_Search" gets
   * an index after "mListViewWay" (0x7f09073a) rather than right after "mListView".
   */
  public static final int mListView_Search=0x7f09073b;
  public static final int mLiveButton=0x7f09073c;
  public static final int mLiveCover=0x7f09073d;
  public static final int mLiveFocusMenu=0x7f09073e;
  public static final int mLiveHelp=0x7f09073f;
  /**
   * An id name is case-sensitive. "mLiveID" is a different identifier from any spelling with other
   * letter case, and a layout must use this exact form.
   */
  public static final int mLiveID=0x7f090740;
  public static final int mLiveInfoLayout=0x7f090741;
  public static final int mLiveIntroduction=0x7f090742;
  public static final int mLiveLabel=0x7f090743;
  public static final int mLiveList=0x7f090744;
  public static final int mLiveName=0x7f090745;
  public static final int mLiveNum=0x7f090746;
  public static final int mLiveNumLayout=0x7f090747;
  public static final int mLivePerson=0x7f090748;
  public static final int mLivePlayer=0x7f090749;
  public static final int mLiveStateLayout=0x7f09074a;
  public static final int mLiveStateText=0x7f09074b;
  public static final int mLiveTime=0x7f09074c;
  public static final int mLiveTimeHead=0x7f09074d;
  public static final int mLivingView=0x7f09074e;
  public static final int mLlAddChoice=0x7f09074f;
  public static final int mLlChoices=0x7f090750;
  public static final int mLlRecording=0x7f090751;
  public static final int mLlSourceAll=0x7f090752;
  public static final int mLlSourceMonth=0x7f090753;
  public static final int mLlSwitch=0x7f090754;
  public static final int mLookIcon=0x7f090755;
  public static final int mLookMore=0x7f090756;
  public static final int mLookMoreCourse=0x7f090757;
  public static final int mLookNumber=0x7f090758;
  public static final int mLoopView=0x7f090759;
  public static final int mLvChat=0x7f09075a;
  public static final int mLvComments=0x7f09075b;
  public static final int mLvCourse=0x7f09075c;
  public static final int mLvCourseComment=0x7f09075d;
  public static final int mLvData=0x7f09075e;
  public static final int mLvFilterContentOrder=0x7f09075f;
  public static final int mLvFilterContentTag1=0x7f090760;
  public static final int mLvFilterContentTag2=0x7f090761;
  public static final int mLvFilterContentTagType=0x7f090762;
  public static final int mLvFolder=0x7f090763;
  public static final int mLvFullNoTalk=0x7f090764;
  public static final int mLvItem=0x7f090765;
  public static final int mLvLevelTwo=0x7f090766;
  public static final int mLvNoTalk=0x7f090767;
  public static final int mLvSelectStation=0x7f090768;
  public static final int mLvTag=0x7f090769;
  public static final int mLvType=0x7f09076a;
  /**
   * This group and the other prefixed groups (mMatching, mP2, mPKIng, mResult) stay contiguous
   * only because they share a prefix under the character-code ordering. Their ranges are not
   * reserved, so a new name sorting between them shifts them.
   */
  public static final int mMatchDoneIvAvatarBgLeft=0x7f09076b;
  public static final int mMatchDoneIvAvatarBgRight=0x7f09076c;
  public static final int mMatchDoneIvAvatarLeft=0x7f09076d;
  public static final int mMatchDoneIvAvatarRight=0x7f09076e;
  public static final int mMatchDoneIvVS=0x7f09076f;
  public static final int mMatchDoneLayoutRoot=0x7f090770;
  public static final int mMatchDoneStarViewLeft=0x7f090771;
  public static final int mMatchDoneStarViewRight=0x7f090772;
  public static final int mMatchDoneTvNameLeft=0x7f090773;
  public static final int mMatchDoneTvNameRight=0x7f090774;
  public static final int mMatchingAvatar=0x7f090775;
  public static final int mMatchingAvatarBackground=0x7f090776;
  public static final int mMatchingAvatarRound=0x7f090777;
  public static final int mMatchingLayoutRoot=0x7f090778;
  public static final int mMatchingName=0x7f090779;
  public static final int mMatchingStarView=0x7f09077a;
  public static final int mMatchingTvRetry=0x7f09077b;
  public static final int mMatchingTvState=0x7f09077c;
  public static final int mMinuteLoopView=0x7f09077d;
  public static final int mMonthLoopView=0x7f09077e;
  public static final int mNewComment=0x7f09077f;
  public static final int mNewCommentLayout=0x7f090780;
  public static final int mNewCommentView=0x7f090781;
  public static final int mNoTalkLayout=0x7f090782;
  public static final int mNoWorker=0x7f090783;
  public static final int mNormalHeader=0x7f090784;
  public static final int mOnlineUserList=0x7f090785;
  public static final int mP2IvClickCover=0x7f090786;
  public static final int mP2IvLoadingPic1=0x7f090787;
  public static final int mP2IvLoadingPic2=0x7f090788;
  public static final int mP2IvScoreLevel=0x7f090789;
  public static final int mP2IvUpAndDown=0x7f09078a;
  public static final int mP2LayoutContent=0x7f09078b;
  public static final int mP2LayoutContentHeight=0x7f09078c;
  public static final int mP2LayoutNoScore=0x7f09078d;
  public static final int mP2LayoutTab=0x7f09078e;
  /**
   * Mixed underscore and camel-case names, as here and in mP2Layout_Text, still sort by raw
   * character code. '_' after "mP2Layout" places these after "mP2LayoutTab" (0x7f09078e).
   */
  public static final int mP2Layout_Score=0x7f09078f;
  public static final int mP2Layout_Text=0x7f090790;
  public static final int mP2ScoreRadarChart=0x7f090791;
  public static final int mP2TvAgain=0x7f090792;
  public static final int mP2TvAsrText=0x7f090793;
  public static final int mP2TvNextOrSubmit=0x7f090794;
  public static final int mP2TvNoScoreAndNext=0x7f090795;
  public static final int mP2TvScoreDisagree=0x7f090796;
  public static final int mP2TvStandardText=0x7f090797;
  public static final int mP2TvSubmitTips=0x7f090798;
  public static final int mP2TvTabLevel=0x7f090799;
  public static final int mP2TvTabText=0x7f09079a;
  public static final int mP2ViewToHideTab1=0x7f09079b;
  public static final int mP2ViewToHideTab2=0x7f09079c;
  public static final int mP2ViewToHideTab3=0x7f09079d;
  public static final int mPKIngGetScoreLeft=0x7f09079e;
  public static final int mPKIngGetScoreRight=0x7f09079f;
  public static final int mPKIngIvAvatarLeft=0x7f0907a0;
  public static final int mPKIngIvAvatarRight=0x7f0907a1;
  public static final int mPKIngIvNameLeft=0x7f0907a2;
  public static final int mPKIngIvNameRight=0x7f0907a3;
  public static final int mPKIngLayoutContent=0x7f0907a4;
  public static final int mPKIngLayoutFinal=0x7f0907a5;
  public static final int mPKIngLayoutFinalPart1=0x7f0907a6;
  public static final int mPKIngLayoutFinalPart2=0x7f0907a7;
  public static final int mPKIngLayoutHeader=0x7f0907a8;
  public static final int mPKIngLayoutRoot=0x7f0907a9;
  public static final int mPKIngLayoutTime=0x7f0907aa;
  public static final int mPKIngListView=0x7f0907ab;
  public static final int mPKIngTvCountdown=0x7f0907ac;
  public static final int mPKIngTvGo=0x7f0907ad;
  public static final int mPKIngTvProgress=0x7f0907ae;
  public static final int mPKIngTvQuestionTitle=0x7f0907af;
  public static final int mPKIngTvReady=0x7f0907b0;
  public static final int mPKIngTvScoreLeft=0x7f0907b1;
  public static final int mPKIngTvScoreRight=0x7f0907b2;
  public static final int mPLVideoTextureView=0x7f0907b3;
  public static final int mPbCompress=0x7f0907b4;
  public static final int mPbLoading=0x7f0907b5;
  public static final int mPbUpload=0x7f0907b6;
  public static final int mPickerView=0x7f0907b7;
  public static final int mPieChart=0x7f0907b8;
  public static final int mProgressBarAlertBrightness=0x7f0907b9;
  public static final int mProgressBarAlertProgress=0x7f0907ba;
  public static final int mProgressBarAlertVolume=0x7f0907bb;
  public static final int mProgressBarLate=0x7f0907bc;
  public static final int mProgressBarNotSign=0x7f0907bd;
  public static final int mProgressBarSigned=0x7f0907be;
  public static final int mProgressBarTotal=0x7f0907bf;
  public static final int mProgressLeft=0x7f0907c0;
  public static final int mProgressRight=0x7f0907c1;
  public static final int mProgressView=0x7f0907c2;
  /**
   * Numeric suffixes sort as text, not as numbers. mProgressView1..mProgressView5 happen to run in
   * numeric order only because each suffix is a single digit.
   */
  public static final int mProgressView1=0x7f0907c3;
  public static final int mProgressView2=0x7f0907c4;
  public static final int mProgressView3=0x7f0907c5;
  public static final int mProgressView4=0x7f0907c6;
  public static final int mProgressView5=0x7f0907c7;
  public static final int mProgressVote=0x7f0907c8;
  public static final int mPullToRefreshView=0x7f0907c9;
  public static final int mPvProgress=0x7f0907ca;
  public static final int mQuestionView=0x7f0907cb;
  public static final int mRadarChart=0x7f0907cc;
  public static final int mRadioGroup=0x7f0907cd;
  public static final int mReadProgressContent=0x7f0907ce;
  public static final int mReadProgressView=0x7f0907cf;
  public static final int mReceiveUserTab1=0x7f0907d0;
  public static final int mReceiveUserTab2=0x7f0907d1;
  public static final int mRecommendList=0x7f0907d2;
  public static final int mRecommendLive=0x7f0907d3;
  public static final int mRecommendLiveMore=0x7f0907d4;
  public static final int mRecommendLiveTitle=0x7f0907d5;
  public static final int mRecordingWidget=0x7f0907d6;
  public static final int mRecyclerView=0x7f0907d7;
  public static final int mRecyclerViewRecommendCourseTagList=0x7f0907d8;
  public static final int mRedView=0x7f0907d9;
  public static final int mRemoveBanned=0x7f0907da;
  public static final int mRepContent=0x7f0907db;
  public static final int mResView=0x7f0907dc;
  public static final int mReserveButton=0x7f0907dd;
  public static final int mResourceIcon=0x7f0907de;
  public static final int mResourceName=0x7f0907df;
  public static final int mResourceSize=0x7f0907e0;
  public static final int mResourceXListView=0x7f0907e1;
  public static final int mResultIvAvatarBgLeft=0x7f0907e2;
  public static final int mResultIvAvatarBgRight=0x7f0907e3;
  public static final int mResultIvAvatarLeft=0x7f0907e4;
  public static final int mResultIvAvatarRight=0x7f0907e5;
  public static final int mResultIvLevelIcon=0x7f0907e6;
  public static final int mResultIvState=0x7f0907e7;
  public static final int mResultLayoutProgress=0x7f0907e8;
  public static final int mResultLayoutRoot=0x7f0907e9;
  public static final int mResultLevelChange=0x7f0907ea;
  public static final int mResultProgressLeft=0x7f0907eb;
  public static final int mResultProgressRight=0x7f0907ec;
  public static final int mResultStarView=0x7f0907ed;
  public static final int mResultTvAgain=0x7f0907ee;
  public static final int mResultTvDone=0x7f0907ef;
  public static final int mResultTvLevelName=0x7f0907f0;
  public static final int mResultTvLevelTips=0x7f0907f1;
  public static final int mResultTvNameLeft=0x7f0907f2;
  public static final int mResultTvNameRight=0x7f0907f3;
  public static final int mResultTvReview=0x7f0907f4;
  public static final int mResultTvScoreLeft=0x7f0907f5;
  public static final int mResultTvScoreRight=0x7f0907f6;
  public static final int mResultTvShare=0x7f0907f7;
  public static final int mResultTvWinTimes=0x7f0907f8;
  public static final int mRlButton=0x7f0907f9;
  public static final int mRlCourse=0x7f0907fa;
  public static final int mRlCourseContent=0x7f0907fb;
  public static final int mRlEmoji=0x7f0907fc;
  public static final int mRlEmojiButton=0x7f0907fd;
  public static final int mRlImageButton=0x7f0907fe;
  public static final int mRlInputContent=0x7f0907ff;
  public static final int mRlRoot=0x7f090800;
  public static final int mRootLayout=0x7f090801;
  public static final int mRoundProgressViewLeft=0x7f090802;
  public static final int mRoundProgressViewRight=0x7f090803;
  public static final int mSchoLayoutContent=0x7f090804;
  public static final int mSchoLayoutFloatForFaceRecognition=0x7f090805;
  public static final int mScrollView=0x7f090806;
  public static final int mSearch=0x7f090807;
  public static final int mSearchCancel=0x7f090808;
  public static final int mSearchLayout=0x7f090809;
  public static final int mSearchText=0x7f09080a;
  public static final int mSecondProgressLeft=0x7f09080b;
  public static final int mSecondProgressRight=0x7f09080c;
  public static final int mSectionCount=0x7f09080d;
  public static final int mSectionCourseLayout=0x7f09080e;
  public static final int mSectionLayout=0x7f09080f;
  public static final int mSectionTitle=0x7f090810;
  public static final int mSeekBar=0x7f090811;
  public static final int mSeekBarAudio=0x7f090812;
  public static final int mSeekBarProgress=0x7f090813;
  public static final int mSelectImage=0x7f090814;
  public static final int mSelectTrue=0x7f090815;
  public static final int mShareWechat=0x7f090816;
  public static final int mShareWechatMoments=0x7f090817;
  public static final int mShowCourseIcon=0x7f090818;
  public static final int mSpace=0x7f090819;
  public static final int mSpace1=0x7f09081a;
  public static final int mSpace2=0x7f09081b;
  public static final int mSpaceCenter=0x7f09081c;
  public static final int mStarView=0x7f09081d;
  public static final int mSubmit=0x7f09081e;
  public static final int mSvAsrResult=0x7f09081f;
  public static final int mSvContent=0x7f090820;
  public static final int mSvQuestion=0x7f090821;
  public static final int mSvQuestionText=0x7f090822;
  public static final int mSwipeRefreshLayout=0x7f090823;
  public static final int mSwitchCloseComment=0x7f090824;
  public static final int mTVStemTitle=0x7f090825;
  public static final int mTXVideoPlayer=0x7f090826;
  public static final int mTab=0x7f090827;
  public static final int mTab1Layout=0x7f090828;
  public static final int mTab2Layout=0x7f090829;
  public static final int mTabLayoutContainer=0x7f09082a;
  public static final int mTabSelector=0x7f09082b;
  public static final int mTabSelectorView=0x7f09082c;
  public static final int mTabViewLeft=0x7f09082d;
  public static final int mTabViewRight=0x7f09082e;
  public static final int mTabViewSpaceLeft=0x7f09082f;
  public static final int mTabViewSpaceRight=0x7f090830;
  public static final int mTableHeader=0x7f090831;
  public static final int mTagList=0x7f090832;
  public static final int mTaskListView=0x7f090833;
  public static final int mTextAndImageEditorView=0x7f090834;
  public static final int mTitleHeader=0x7f090835;
  public static final int mTopLeftProgress=0x7f090836;
  public static final int mTopRightProgress=0x7f090837;
  public static final int mTopTips=0x7f090838;
  public static final int mTopView=0x7f090839;
  /**
   * With two-digit suffixes the text order shows. mTv1 is 0x7f09083a and mTv10..mTv17 follow at
   * 0x7f09083b..0x7f090842. Only then comes mTv2 at 0x7f090843, and mTv9 ends at 0x7f09084a. Code
   * must never compute one of these ids by adding an offset to mTv1.
   */
  public static final int mTv1=0x7f09083a;
  public static final int mTv10=0x7f09083b;
  public static final int mTv11=0x7f09083c;
  public static final int mTv12=0x7f09083d;
  public static final int mTv13=0x7f09083e;
  public static final int mTv14=0x7f09083f;
  public static final int mTv15=0x7f090840;
  public static final int mTv16=0x7f090841;
  public static final int mTv17=0x7f090842;
  public static final int mTv2=0x7f090843;
  public static final int mTv3=0x7f090844;
  public static final int mTv4=0x7f090845;
  public static final int mTv5=0x7f090846;
  public static final int mTv6=0x7f090847;
  public static final int mTv7=0x7f090848;
  public static final int mTv8=0x7f090849;
  public static final int mTv9=0x7f09084a;
  public static final int mTvAction=0x7f09084b;
  public static final int mTvActionAll=0x7f09084c;
  public static final int mTvActionDone=0x7f09084d;
  public static final int mTvActionIng=0x7f09084e;
  public static final int mTvActionItem=0x7f09084f;
  public static final int mTvAddress=0x7f090850;
  public static final int mTvAdjust=0x7f090851;
  public static final int mTvAdopt=0x7f090852;
  public static final int mTvAdvise=0x7f090853;
  public static final int mTvAgreedTips=0x7f090854;
  /**
   * "End" sorts before "Start", so the end-time label has the lower id here (0x7f090855 vs
   * 0x7f090856). Ids carry no meaning about layout position or order on screen.
   */
  public static final int mTvAlertProgressTimeEnd=0x7f090855;
  public static final int mTvAlertProgressTimeStart=0x7f090856;
  public static final int mTvAll=0x7f090857;
  public static final int mTvAllCopyUser=0x7f090858;
  public static final int mTvAllCourse=0x7f090859;
  public static final int mTvAllEncyclopedia=0x7f09085a;
  public static final int mTvAllPeople=0x7f09085b;
  public static final int mTvAllPlayTime=0x7f09085c;
  public static final int mTvAllReceiveUser=0x7f09085d;
  public static final int mTvAllScore=0x7f09085e;
  public static final int mTvAllScoreLabel=0x7f09085f;
  public static final int mTvAnnotationContent=0x7f090860;
  public static final int mTvAnonymousMenu=0x7f090861;
  public static final int mTvAnswer=0x7f090862;
  public static final int mTvAnswerContent=0x7f090863;
  public static final int mTvAnswerDesc=0x7f090864;
  public static final int mTvAnswerExpand=0x7f090865;
  public static final int mTvAnswerNum=0x7f090866;
  public static final int mTvAppreciateType=0x7f090867;
  public static final int mTvAsrResult=0x7f090868;
  public static final int mTvAtContent=0x7f090869;
  public static final int mTvAtNum=0x7f09086a;
  public static final int mTvAtUser=0x7f09086b;
  /**
   * mTvAtUser, mTvAtUser1 and mTvAtUser2 are three distinct ids. The unsuffixed name sorts first
   * because a shorter prefix precedes any longer string that extends it.
   */
  public static final int mTvAtUser1=0x7f09086c;
  public static final int mTvAtUser2=0x7f09086d;
  public static final int mTvAttendClassTime=0x7f09086e;
  public static final int mTvAudioCurrent=0x7f09086f;
  public static final int mTvAudioDuration=0x7f090870;
  public static final int mTvAvailablePoints=0x7f090871;
  public static final int mTvAvatar=0x7f090872;
  public static final int mTvAverage=0x7f090873;
  public static final int mTvAverageScore=0x7f090874;
  public static final int mTvAwardCount=0x7f090875;
  public static final int mTvBeat=0x7f090876;
  public static final int mTvBestCorrect=0x7f090877;
  public static final int mTvBestScore=0x7f090878;
  public static final int mTvBigName=0x7f090879;
  public static final int mTvBirthDate=0x7f09087a;
  public static final int mTvCalendarTitle=0x7f09087b;
  public static final int mTvCalendarToday=0x7f09087c;
  public static final int mTvCancel=0x7f09087d;
  /**
   * This is the highest entry in this range (0x7f09087e). A new id that sorts after
   * "mTvCertificate" would take 0x7f09087f and push every id after it up by one.
   */
  public static final int mTvCertificate=0x7f09087e;
}
