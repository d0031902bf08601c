/*
 * Binds each post to a row: the author's avatar and nickname, a title with keyword highlights,
 * content with emoji, an optional voice-note button, and a tap handler that opens the post. At
 * most one MediaPlayer exists for the whole adapter. playingUrl records whose voice note it holds,
 * and every row compares its own audio URL against it to label its button play or stop. play and
 * reset change that state and call notifyDataSetChanged so the labels redraw.
 */
package circle.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * Rows of circle posts (topics, questions, answers, votes) found by a search or listed by a
 * category: the keyword is marked in the title, a post with a voice note plays it, and a tap opens
 * the post.
 */
public class ResultAdapter extends BaseListAdapter2<DiscussSubject2MiniVo> {

    private String keyword;
    /**
     * The only player, null when nothing is loaded; reset releases it.
     */
    private MediaPlayer player;
    /**
     * Null when no note is loaded. It is set as soon as loading starts, so the row shows stop
     * while still preparing.
     */
    private String playingUrl;

    public ResultAdapter(Context context, List<DiscussSubject2MiniVo> list) {
        super(context, list, R.layout.lv_circle_result_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(ViewHolder holder, final DiscussSubject2MiniVo item, int position) {
        ImageView avatar = (ImageView) holder.findView(R.id.mIvAvatar);
        TextView name = (TextView) holder.findView(R.id.mTvNickName);
        TextView title = (TextView) holder.findView(R.id.mTvTitle);
        TextView content = (TextView) holder.findView(R.id.mTvContent);
        TextView audio = (TextView) holder.findView(R.id.mTvAudio);

        UserInfo3rdVo user = item.getUser();
        // A missing user falls back to the default avatar and an empty name, so a reused row never
        // keeps an earlier author.
        if (user != null) {
            ImageLoadUtils.loadAvatar(avatar, user.getAvasterURL(), user.getSex());
            name.setText(user.getNickName());
        } else {
            avatar.setImageResource(R.drawable.head_small);
            name.setText("");
        }
        // When the post has no title of its own, the question title is used; null becomes "" so
        // SpannableString gets text.
        String titleText = TextUtils.isEmpty(item.getTitle()) ? item.getQuestionTitle() : item.getTitle();
        title.setText(markKeyword(titleText == null ? "" : titleText));
        content.setText(SmileUtils.getSmiledText(context, item.getContent()));

        final String audioUrl = item.getAudioUrl();
        if (TextUtils.isEmpty(audioUrl)) {
            audio.setVisibility(View.GONE);
        } else {
            audio.setVisibility(View.VISIBLE);
            audio.setText(context.getString(audioUrl.equals(playingUrl) ? R.string.circle_result_audio_stop
                    : R.string.circle_result_audio_play, item.getAudioDuration()));
            audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is playing stops it; tapping any other starts that
                    // note, and play first stops the current one.
                    if (audioUrl.equals(playingUrl)) {
                        reset();
                    } else {
                        play(audioUrl);
                    }
                }
            });
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    /** The title with each case-insensitive match of the keyword in the theme colour. */
    public final CharSequence markKeyword(String text) {
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        // Matching runs on lower-case copies while the spans go on the original text. With text
        // "Java and java" and keyword "JAVA", spans cover 0 to 4 and 9 to 13.
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int color = context.getResources().getColor(R.color.circle_keyword);
        int from = lower.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so overlapping matches are not marked:
            // "aaa" with keyword "aa" marks only 0 to 2.
            from = lower.indexOf(key, from + key.length());
        }
        return span;
    }

    public final void open(DiscussSubject2MiniVo item) {
        // Questions and answers have their own screens. Every other type, topics and votes
        // included, opens the topic screen with the subject id as a string extra.
        String type = item.getType();
        if (DiscussSubject2MiniVo.TYPE_QUESTION.equals(type)) {
            CircleQuestionInfoActivity.start(context, item.getSubjectId());
        } else if (DiscussSubject2MiniVo.TYPE_ANSWER.equals(type)) {
            AnswerDetailActivity.launch(context, item.getSubjectId());
        } else {
            Intent intent = new Intent(context, CircleTopicInfoActivity.class);
            intent.putExtra("SubjectId", String.valueOf(item.getSubjectId()));
            context.startActivity(intent);
        }
    }

    public final void play(String url) {
        // Releasing any earlier player first keeps one note playing at a time.
        reset();
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the note ends, reset clears playingUrl and the row's label turns back
                    // to play.
                    reset();
                }
            });
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            playingUrl = url;
        } catch (Exception e) {
            // A bad source or any other failure here leaves no player and no row marked as
            // playing.
            reset();
        }
        notifyDataSetChanged();
    }

    /** Pauses the voice note that is playing, if any. */
    public void pause() {
        // playingUrl is kept, so the row still shows stop and its next tap resets the player.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops and releases the voice note player, so that no row shows as playing. */
    public void reset() {
        if (player != null) {
            player.release();
            player = null;
        }
        // The list redraws only if some row was marked, so a reset with nothing playing costs no
        // refresh.
        if (playingUrl != null) {
            playingUrl = null;
            notifyDataSetChanged();
        }
    }
}
