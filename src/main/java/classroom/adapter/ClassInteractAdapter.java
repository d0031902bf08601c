/*
 * Renders a class's interaction items (votes, topics, questions and answers) in one list, choosing
 * a layout from each item's type string and filling it through shared bind helpers. Each get…View
 * method inflates its layout only when no recycled view is supplied, then calls helpers that
 * mostly clear a widget before filling it, because recycled views keep the previous row's content.
 * Audio playback state is shared by all rows: playingPosition, audioPlayer and playingSeekBar tie
 * the single player to one row. A wake lock created in the constructor is acquired while audio
 * plays and released on pause, completion, stop or release. Row clicks open a detail screen unless
 * the item's state is 0, which shows its shielded reason instead.
 */
package classroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassAnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import app.exam.ui.AudioPlayer;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Relies on the inherited context, inflater and getItem from the base list adapter.
 */
public class ClassInteractAdapter extends BaseListAdapter<ClassInteractVo> {

    /**
     * Passed to every detail screen opened from a row click.
     */
    public long classId;

    /**
     * -1 means no row owns the player; bindVoice sets it to the clicked row and release resets it.
     */
    public int playingPosition = -1;

    /**
     * At most one instance at a time: each new play click stops and replaces it, and release nulls
     * it.
     */
    public AudioPlayer audioPlayer;

    /**
     * Seek bar of the row the player is wired to; bindVoice compares it with a recycled view's
     * seek bar to detect that the player's widgets now belong to another row.
     */
    private SeekBar playingSeekBar;

    /**
     * Created once in initWakeLock, so the click handlers and release use it without null checks.
     */
    public PowerManager.WakeLock wakeLock;

    public PowerManager powerManager;

    public String keyword;

    /**
     * The wake lock is built here, using the context set by super, so it exists before any row is
     * bound.
     */
    public ClassInteractAdapter(Context context, long classId, List<ClassInteractVo> list) {
        super(context, list);
        initWakeLock();
        this.classId = classId;
    }

    /**
     * Type 0 is a vote, 2 a question and 3 an answer; everything else, including type 1 and
     * unknown types, is drawn as a topic. Reusing convertView this way is sound because the list
     * only hands back views of the same type, given getViewTypeCount returns 4.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        switch (type) {
            case 0:
                view = getVoteView(view, i);
                break;
            case 2:
                view = getQuestionView(view, i);
                break;
            case 3:
                view = getAnswerView(view, i);
                break;
            default:
                view = getTopicView(view, i);
                break;
        }

        return view;
    }

    /**
     * Question rows show a reward and answer count instead of a user, like count or voice player.
     */
    public final View getQuestionView(View convertView, final int i) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_circle_question_item, null);
        }
        bindTime(convertView, i);

        hideCircleName(convertView, i);

        bindDivider(convertView, i);

        bindImages(convertView, i);

        bindTitleAndContent(convertView, i);

        //hide @user
        hideAtUser(convertView, i);

        bindReward(convertView, i);

        setQuestionClickListener(convertView, i);

        return convertView;
    }

    /**
     * The item is captured when the row is bound, and the listener is replaced on every bind so a
     * recycled view opens its current item.
     */
    public final void setQuestionClickListener(View convertView, final int i) {
        final ClassInteractVo item = getItem(i);
        if (item != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 blocks opening and shows the item's shielded reason instead.
                    if (item.getState() == 0) {
                        ToastUtils.showToast(item.getShieldedReason());
                        return;
                    }
                    ClassQuestionInfoActivity.start(context, item.getInteractId(), classId);
                }
            });
        }
    }

    /**
     * Unlike most helpers this reads the item without a null check. The reward badge appears only
     * when adoptAward is above 0, for example 5 gives the formatted reward text and a visible
     * layout while 0 hides it; the answer count is always set.
     */
    public final void bindReward(View convertView, int i) {
        ClassInteractVo item = getItem(i);

        LinearLayout layoutReward = ViewHolders.findView(convertView, R.id.mLayoutReward);
        TextView tvReward = ViewHolders.findView(convertView, R.id.mTvReward);
        if (item.getAdoptAward() > 0) {
            String text = context.getString(R.string.circle_content_list_adapter_001, item.getAdoptAward());
            tvReward.setText(text);
            layoutReward.setVisibility(View.VISIBLE);
        } else {
            layoutReward.setVisibility(View.GONE);
        }

        TextView tvAnswer = ViewHolders.findView(convertView, R.id.mTvAnswerNum);
        String text = context.getString(R.string.circle_content_list_adapter_002, item.getAnswerCount());
        tvAnswer.setText(text);
    }

    /**
     * Hidden first and shown only when topFlag is above 0, so a recycled row never keeps a stale
     * flag.
     */
    public final void bindTopFlag(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        View viewTopFlag = ViewHolders.findView(convertView, R.id.mIvStick);
        viewTopFlag.setVisibility(View.GONE);
        if (item != null && item.getTopFlag() > 0) {
            viewTopFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The circle name is always hidden in this list.
     */
    public final void hideCircleName(View convertView, int i) {
        TextView tvCircleName = ViewHolders.findView(convertView, R.id.mTvCircleName);
        tvCircleName.setVisibility(View.GONE);
    }


    /**
     * Cleared first so a null item leaves a blank time; otherwise shows a relative time built from
     * createDate.
     */
    public final void bindTime(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        TextView tvTime = ViewHolders.findView(convertView, R.id.mTvTime);
        tvTime.setText("");
        if (item == null) {
            return;
        }
        tvTime.setText(TimeUtils.formatTimeAgo(context, item.getCreateDate()));
    }

    /**
     * Both views start hidden and are shown only when they get text. Emoji codes are turned into
     * images by SmileUtils before display.
     */
    public final void bindTitleAndContent(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        TextView tvTitle = ViewHolders.findView(convertView, R.id.mTvTitle);
        TextView tvContent = ViewHolders.findView(convertView, R.id.mTvContent);
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        // Trimmed so whitespace-only content counts as empty in the check below and hides the
        // content view.
        String content = item.getContent().trim();

        // Answer rows show the title of the question they answer rather than their own title.
        int type = getItemViewType(i);
        if (type == 3) {
            if (TextUtils.isEmpty(item.getQuestionTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                CharSequence smile = SmileUtils.getSmiledText(context, item.getQuestionTitle());
                tvTitle.setText(smile);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // Answer content is flattened to one line, for example "a\nb" becomes "a b".
            content = content.replace('\n', ' ');
        } else {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                CharSequence smile = SmileUtils.getSmiledText(context, title);
                tvTitle.setText(smile);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            CharSequence smile = SmileUtils.getSmiledText(context, content);
            tvContent.setText(smile);
            tvContent.setVisibility(View.VISIBLE);
        }

        // Highlighting is applied with the current keyword to both views, including hidden ones.
        AppUtils.highlightText(tvTitle, keyword);
        AppUtils.highlightText(tvContent, keyword);
    }

    /**
     * Also used for ST01 and unrecognised types; topic rows are the only ones that get a voice
     * player.
     */
    public final View getTopicView(View convertView, final int i) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_circle_topic_item, null);
        }
        bindUser(convertView, i);
        bindTime(convertView, i);

        bindTopFlag(convertView, i);

        hideCircleName(convertView, i);

        bindLike(convertView, i);
        bindCommentCount(convertView, i);
        bindVoice(convertView, i);

        bindDivider(convertView, i);

        bindImages(convertView, i);

        bindTitleAndContent(convertView, i);

        //hide @user
        hideAtUser(convertView, i);

        setTopicClickListener(convertView, i);

        return convertView;
    }

    /**
     * Note the argument order: launch takes classId before interactId, while the question and
     * answer starters take interactId first.
     */
    public final void setTopicClickListener(View convertView, final int i) {
        final ClassInteractVo item = getItem(i);
        if (item != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getState() == 0) {
                        ToastUtils.showToast(item.getShieldedReason());
                        return;
                    }
                    ClassTopicInfoActivity.launch(context, classId, item.getInteractId());
                }
            });
        }
    }

    /**
     * Vote rows show a cover icon and an open period instead of image thumbnails and content.
     */
    public final View getVoteView(View convertView, final int i) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_circle_vote_item, null);
        }
        bindUser(convertView, i);
        bindTime(convertView, i);

        bindTopFlag(convertView, i);

        hideCircleName(convertView, i);

        bindLike(convertView, i);
        bindCommentCount(convertView, i);

        bindDivider(convertView, i);

        bindVoteTitle(convertView, i);

        bindVoteIcon(convertView, i);

        bindVoteTime(convertView, i);

        setVoteClickListener(convertView, i);

        return convertView;
    }

    public final void setVoteClickListener(View convertView, final int i) {
        final ClassInteractVo item = getItem(i);
        if (item != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getState() == 0) {
                        ToastUtils.showToast(item.getShieldedReason());
                        return;
                    }
                    ClassVoteInfoActivity.launch(context, classId, item.getInteractId());
                }
            });
        }
    }

    /**
     * Reset to the default vote picture first, so a vote without images or a recycled view shows
     * the default; only the first image URL is loaded.
     */
    public final void bindVoteIcon(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        ImageView ivVoteIcon = ViewHolders.findView(convertView, R.id.mIvVoteIcon);
        ivVoteIcon.setImageResource(R.drawable.v4_pic_circle_img_vote_default);
        if (item == null) {
            return;
        }
        if (!AppUtils.isEmptyCollection(item.getImgURLs())) {
            ImageLoadUtils.loadImageDefault(ivVoteIcon, item.getImgURLs().get(0));
        }
    }

    /**
     * Both dates go through Joda DateTime; the start is formatted with year, month, day and time,
     * the end with month, day and time only, and both fill the topic_adapter_008 template.
     */
    public final void bindVoteTime(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        TextView tvVoteTime = ViewHolders.findView(convertView, R.id.mTvVoteTime);
        if (item == null) {
            tvVoteTime.setVisibility(View.GONE);
            return;
        }

        tvVoteTime.setVisibility(View.VISIBLE);
        DateTime startTime = new DateTime(item.getCreateDate());
        DateTime endTime = new DateTime(item.getEndDate());

        String msg = context.getString(R.string.topic_adapter_008, startTime.toString("yyyy/MM/dd HH:mm"),
                endTime.toString("MM/dd HH:mm"));
        tvVoteTime.setText(msg);

    }

    /**
     * Shown as plain text, without the emoji conversion done in bindTitleAndContent.
     */
    public final void bindVoteTitle(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        TextView tvTitle = ViewHolders.findView(convertView, R.id.mTvTitle);
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
            AppUtils.highlightText(tvTitle, keyword);
        }
    }

    /**
     * Answer rows skip the top flag, circle name, voice and at-user helpers used by the other
     * layouts.
     */
    public final View getAnswerView(View convertView, final int i) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_circle_answer_item, null);
        }
        bindUser(convertView, i);
        bindTime(convertView, i);

        bindLike(convertView, i);
        bindCommentCount(convertView, i);

        bindDivider(convertView, i);

        bindImages(convertView, i);

        bindTitleAndContent(convertView, i);

        setAnswerClickListener(convertView, i);

        return convertView;
    }

    public final void setAnswerClickListener(View convertView, final int i) {
        final ClassInteractVo item = getItem(i);
        if (item != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getState() == 0) {
                        ToastUtils.showToast(item.getShieldedReason());
                        return;
                    }
                    ClassAnswerDetailActivity.launch(context, item.getInteractId(), classId);
                }
            });
        }
    }

    /**
     * Frees the wake lock, gives up row ownership and drops the player, so the next play click
     * starts from scratch.
     */
    public void release() {
        wakeLock.release();
        playingPosition = -1;
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.reset();
            audioPlayer = null;
        }
    }


    /**
     * The at-user label is always hidden in this list.
     */
    public final void hideAtUser(View convertView, int i) {
        TextView tvAtUser = ViewHolders.findView(convertView, R.id.mTvAtUser);
        tvAtUser.setVisibility(View.GONE);
    }

    @SuppressLint("InvalidWakeLockTag")
    public final void initWakeLock() {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // wakes the screen and keeps it on while audio is playing
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "AUDIO");
        // Not reference counted, so a single release frees the lock however many times play was
        // clicked.
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Each row has two voice views: voiceView1 is the live player with a seek bar and elapsed and
     * total times, voiceView2 a placeholder whose seek bar is reset to 0 and disabled. Only the
     * row at playingPosition shows voiceView1. Clicking the placeholder's play button wires a new
     * player to this row's voiceView1 widgets, makes the row the owner and rebinds the list so the
     * live view appears.
     */
    public final void bindVoice(View convertView, final int i) {

        final ClassInteractVo item = getItem(i);

        View voiceView1 = ViewHolders.findView(convertView, R.id.mVoiceView1);
        View voiceView2 = ViewHolders.findView(convertView, R.id.mVoiceView2);
        // The player's views are being reused for another position, so playback is torn down.
        if (audioPlayer != null && playingPosition != i
                && voiceView1.findViewById(R.id.mVoiceSeekBar) == playingSeekBar) {
            release();
        }
        // Without an audio URL both voice views are hidden.
        if (!AppUtils.isEmptyString(item.getAudioUrl())) {
            final ImageView play1 = voiceView1.findViewById(R.id.mVoicePlay);
            final SeekBar seek1 = voiceView1.findViewById(R.id.mVoiceSeekBar);
            final TextView hasPlay = voiceView1.findViewById(R.id.mHasPlayTime);
            final TextView total = voiceView1.findViewById(R.id.mAllPlayTime);

            final ImageView play2 = voiceView2.findViewById(R.id.mVoicePlay);
            final TextView total2 = voiceView2.findViewById(R.id.mAllPlayTime);
            final SeekBar seek2 = voiceView2.findViewById(R.id.mVoiceSeekBar);
            seek2.setProgress(0);
            seek2.setEnabled(false);
            // Durations are written only when above 0; otherwise the total time texts are left as
            // they are.
            if (item.getAudioDuration() > 0) {
                total.setText(TimeUtils.formatSlashClock(item.getAudioDuration()));
                total2.setText(TimeUtils.formatSlashClock(item.getAudioDuration()));
            }

            if (playingPosition == i) {
                voiceView1.setVisibility(View.VISIBLE);
                voiceView2.setVisibility(View.GONE);
                // Toggles pause and play on the existing player, releasing or acquiring the wake
                // lock to match.
                play1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at click time because ownership may have moved to another
                        // row since this listener was attached.
                        if (playingPosition == i) {
                            if (audioPlayer.isPlaying()) {
                                wakeLock.release();
                                audioPlayer.pause();
                            } else {
                                wakeLock.acquire();
                                audioPlayer.play();
                            }
                        }
                    }
                });
            } else {
                voiceView1.setVisibility(View.GONE);
                voiceView2.setVisibility(View.VISIBLE);
                play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Audio state 2 shows one message and states 3 or 4 another; in either
                        // case nothing plays.
                        int audioState = item.getAudioState();
                        if (audioState == 2) {
                            ToastUtils.showToast(context.getString(R.string.topic_adapter_002));
                            return;
                        } else if (audioState == 3 || audioState == 4) {
                            ToastUtils.showToast(context.getString(R.string.topic_adapter_003));
                            return;
                        }
                        // The previous player is stopped and reset and the lock released, so only
                        // one track plays at a time.
                        if (audioPlayer != null) {
                            wakeLock.release();
                            audioPlayer.pause();
                            audioPlayer.reset();
                        }
                        // The new player drives the voiceView1 widgets, which stay hidden until
                        // the rebind below shows them.
                        audioPlayer = new AudioPlayer(seek1, total, hasPlay, play1);
                        // Remembered so a later bind can tell when these widgets are recycled for
                        // another row.
                        playingSeekBar = seek1;
                        seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Seeking happens only when the drag ends, not on every progress
                                // change.
                                audioPlayer.seekTo(seekBar.getProgress());
                            }
                        });
                        // Lets the screen sleep again once the track finishes.
                        audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                wakeLock.release();
                            }
                        });
                        // The loading state is shown, the URL loaded and the wake lock taken
                        // before the row becomes the owner.
                        audioPlayer.showLoading();
                        audioPlayer.load(item.getAudioUrl());
                        wakeLock.acquire();
                        playingPosition = i;
                        // Rebinds every row so this one switches to the live view and any previous
                        // owner back to the placeholder.
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            voiceView1.setVisibility(View.GONE);
            voiceView2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most three thumbnails plus a "+N" label for the rest: 5 URLs load the first three
     * and show "+2", while 2 URLs fill two slots, make the third invisible and hide the label.
     * Each thumbnail opens the full list in the picture viewer at its own index.
     */
    public final void bindImages(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        ConstraintLayout lay = ViewHolders.findView(convertView, R.id.mLayoutImageContent);
        final List<String> imgUrls = item.getImgURLs();
        if (AppUtils.isEmptyCollection(imgUrls)) {
            lay.setVisibility(View.GONE);
            return;
        }
        List<ImageView> imgs = new ArrayList<>();
        ImageView iv1 = ViewHolders.findView(convertView, R.id.mIvPic01);
        ImageView iv2 = ViewHolders.findView(convertView, R.id.mIvPic02);
        ImageView iv3 = ViewHolders.findView(convertView, R.id.mIvPic03);
        imgs.add(iv1);
        imgs.add(iv2);
        imgs.add(iv3);
        TextView tvImageLastNum = ViewHolders.findView(convertView, R.id.mTvImageLastNum);
        if (imgUrls.size() > 3) {
            tvImageLastNum.setText("+" + (imgUrls.size() - 3));
            tvImageLastNum.setVisibility(View.VISIBLE);
        } else {
            tvImageLastNum.setVisibility(View.GONE);
        }
        for (int index = 0; index < imgs.size(); index++) {
            // Copied into a final local for the click listener.
            final int finalIndex = index;
            if (index >= imgUrls.size()) {
                // INVISIBLE rather than GONE so empty slots keep their space and the filled
                // thumbnails keep their size and position.
                imgs.get(index).setVisibility(View.INVISIBLE);
            } else {
                // The loading placeholder goes in first so a recycled view does not show the
                // previous row's picture while the new one loads.
                imgs.get(index).setImageResource(R.drawable.pic_load_ing);
                imgs.get(index).setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageDefault(imgs.get(index), imgUrls.get(index));
                imgs.get(index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        PictureViewerActivity.startPictureList(context, imgUrls, finalIndex);
                    }
                });
            }
        }
        lay.setVisibility(View.VISIBLE);
    }


    /**
     * The avatar and name are reset, then the row's item is stored as a tag so the avatar click
     * reads the item bound at click time, which stays correct after recycling. A null item or user
     * clears the tags so the click does nothing.
     */
    public final void bindUser(View convertView, int i) {
        final ClassInteractVo item = getItem(i);

        TextView tvName = ViewHolders.findView(convertView, R.id.mTvName);
        ImageView ivAvatar = ViewHolders.findView(convertView, R.id.mIvAvatar);
        ivAvatar.setImageResource(R.drawable.head_person);
        tvName.setText("");
        if (item == null) {
            ivAvatar.setTag(R.id.public_tag_001, null);
            tvName.setTag(null);
            return;
        }
        UserInfo3rdVo user = item.getUser();
        if (user == null) {
            ivAvatar.setTag(R.id.public_tag_001, null);
            tvName.setTag(null);
            return;
        }
        tvName.setTag(item);
        tvName.setText(user.getNickName());
        ivAvatar.setTag(R.id.public_tag_001, item);
        ImageLoadUtils.loadAvatar(ivAvatar, user.getAvasterURL(), user.getSex());
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.public_tag_001) == null) {
                    return;
                }
                openPersonInfo((ClassInteractVo) v.getTag(R.id.public_tag_001));
            }
        });
    }


    /**
     * The user id is passed as a String extra along with the nickname.
     */
    public final void openPersonInfo(ClassInteractVo item) {
        if (item == null || item.getUser() == null) {
            return;
        }

        UserInfo3rdVo user = item.getUser();

        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", String.valueOf(user.getUserId()));
        intent.putExtra("name", user.getNickName());
        context.startActivity(intent);
    }


    /**
     * Not cleared first; the comment count is always overwritten as decimal text.
     */
    public final void bindCommentCount(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        TextView tvComment = ViewHolders.findView(convertView, R.id.mTvComment);
        tvComment.setText(String.valueOf(item.getCountOfComments()));
    }

    /**
     * Only the last row shows the end divider, for example index 9 of 10 rows.
     */
    public final void bindDivider(View convertView, int i) {
        boolean isLast = (i == getCount() - 1);
        View viewDivider = ViewHolders.findView(convertView, R.id.mViewDividerAtEnd);
        viewDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }


    /**
     * The selected state reflects whether the current user already liked the item, and the item is
     * stored as the tag that the click handler reads.
     */
    public final void bindLike(View convertView, int i) {
        ClassInteractVo item = getItem(i);
        ColorTextView tvLike = ViewHolders.findView(convertView, R.id.mTvLike);
        tvLike.setText("0");
        if (item == null) {
            tvLike.setTag(null);
            return;
        }
        tvLike.setSelected(item.isDoYouAwesomed());
        tvLike.setTag(item);
        tvLike.setText(String.valueOf(item.getAwesomeCount()));
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                onLikeClick((ClassInteractVo) v.getTag());
            }
        });
    }

    /**
     * Only on success is the item marked as liked and its count raised by one, for example 7
     * becomes 8, followed by a rebind; on error only a toast appears and the item is unchanged.
     */
    public final void onLikeClick(final ClassInteractVo vo) {
        ApiRequests.postAwesomeToInteract(vo.getInteractId(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(context.getString(R.string.topic_adapter_005));
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                ToastUtils.showToast(context.getString(R.string.topic_adapter_004));
                vo.setDoYouAwesomed(true);
                vo.setAwesomeCount(vo.getAwesomeCount() + 1);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Must cover the range 0 to 3 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return  4;
    }

    /**
     * VT02 maps to 0, ST01 to 1, QS03 to 2 and AS04 to 3, with any other value falling back to 1;
     * comparing from the literal means a null type also gets 1.
     */
    @Override
    public int getItemViewType(int position) {
        ClassInteractVo item = getItem(position);
        if ("VT02".equals(item.getType())) {
            return 0;
        } else if ("ST01".equals(item.getType())) {
            return 1;
        } else if ("QS03".equals(item.getType())) {
            return 2;
        } else if ("AS04".equals(item.getType())) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Pauses without resetting or clearing playingPosition, so the row keeps its live view and its
     * play button resumes; the lock is released only if audio was playing.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                wakeLock.release();
                audioPlayer.pause();
            }
        }
    }

}
