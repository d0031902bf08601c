/*
 * Shows one practice step's result: its title, the user's answer and the model answer as text,
 * plus panels for the user's and the model drawing. onCreate restores the step entity,
 * onCreateView creates the presenter and starts listening, and onActivityCreated wires retry and
 * requests each drawing not already held. The presenter pushes the whole key-to-JSON map back, and
 * each panel picks its own file key and shows loading, error or the drawing.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawStepEntity;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Map;

public final class PracticeUserResultFragment extends BaseUiFragment implements PracticeUserResultContract.View {
    private TextView titleView;
    private TextView yourAnswerView;
    private TextView standardAnswerView;
    private PracticeDrawView userDrawView;
    private PracticeDrawView standardDrawView;

    private PracticeUserDrawStepEntity entity;
    private PracticeUserResultContract.Presenter presenter;
    private String modelDrawJson;
    private String userDrawJson;

    /**
     * The entity travels in the arguments under the same key onSaveInstanceState uses, so onCreate
     * reads one key whichever path restores it.
     */
    public static PracticeUserResultFragment newInstance(PracticeUserDrawStepEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable("TAG_USER_DRAW_DATA", entity);

        PracticeUserResultFragment fragment = new PracticeUserResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zn_fragment_pratice_user_result_details, container, false);
        // The presenter is created only once per fragment instance, so a re-created view reuses
        // it; attachView must come before loadResults, which asks the view for its lifecycle
        // binding.
        if (presenter == null) {
            presenter = new PracticeUserResultPresenter();
            presenter.attachView(this);
            presenter.loadResults();
        }

        titleView = view.findViewById(R.id.tv_title_step);
        yourAnswerView = view.findViewById(R.id.tv_your_answer_message);
        standardAnswerView = view.findViewById(R.id.tv_standard_answer_message);
        userDrawView = view.findViewById(R.id.view_draw_user);
        standardDrawView = view.findViewById(R.id.view_draw_standard);

        titleView.setText(getResources().getString(R.string.tab_title, entity.getOrderNo()));
        yourAnswerView.setText(entity.getAnswer());
        standardAnswerView.setText(entity.getModelAnswer());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the arguments and read back in onCreate whenever
        // savedInstanceState is non-null.
        outState.putParcelable("TAG_USER_DRAW_DATA", entity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retry on the user panel re-requests the user's drawing file; the result still arrives
        // through the shared JSON map.
        userDrawView.setOnOptionListener(new PracticeDrawView.OptionListener() {
            @Override
            public void onRetry() {
                presenter.fetchUserJson(entity.getDrawJsonFile());
            }
        });
        standardDrawView.setOnOptionListener(new PracticeDrawView.OptionListener() {
            @Override
            public void onRetry() {
                // Retry on the standard panel requests the model drawing file key; fetchUserJson
                // and fetchModelJson both end in the same fetch, so the key alone decides what is
                // loaded.
                presenter.fetchUserJson(entity.getModelDrawJsonFile());
            }
        });

        // The JSON fields live only as long as this fragment instance; when one is already held it
        // is drawn again without a new request.
        if (TextUtils.isEmpty(userDrawJson)) {
            userDrawView.showLoading();
            presenter.fetchUserJson(entity.getDrawJsonFile());
        } else {
            renderDrawJson(userDrawView, userDrawJson);
        }

        if (TextUtils.isEmpty(modelDrawJson)) {
            standardDrawView.showLoading();
            presenter.fetchModelJson(entity.getModelDrawJsonFile());
        } else {
            renderDrawJson(standardDrawView, modelDrawJson);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            entity = getArguments().getParcelable("TAG_USER_DRAW_DATA");
        } else {
            entity = savedInstanceState.getParcelable("TAG_USER_DRAW_DATA");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onModelJsonLoaded(Map<String, String> json) {
        // Each update carries the whole cache, so this picks out the model file's entry, which may
        // still be the fetching or error marker, and re-renders.
        modelDrawJson = json.get(entity.getModelDrawJsonFile());
        renderDrawJson(standardDrawView, modelDrawJson);
    }

    @Override
    public void onUserJsonLoaded(Map<String, String> json) {
        userDrawJson = json.get(entity.getDrawJsonFile());
        renderDrawJson(userDrawView, userDrawJson);
    }

    /**
     * Marker strings choose the panel state; any other value, such as a finished drawing's JSON,
     * is shown and drawn.
     */
    private static void renderDrawJson(PracticeDrawView view, String json) {
        if (PracticeUserResultJsonManager.RESULT_JSON_FETCHING.equals(json)) {
            view.showLoading();
        } else if (PracticeUserResultJsonManager.RESULT_JSON_ERROE.equals(json)) {
            view.showError();
        } else {
            view.showContent();
            view.drawData(json);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Streams composed with this stop when the fragment reaches DESTROY.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }
}
