/*
 * Shows one page of the service guide. newInstance packs an image resource, a button-visibility
 * flag and a pair of strings into the fragment arguments, and onCreate reads them back into
 * fields. onCreateView then binds the views and applies those fields. The hosting context must
 * implement GuideButtonListener, which onAttach stores and onDetach clears, and a press on the
 * start button is forwarded to it.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import kr.co.quataro.passenger.R;

public class GuideFragment extends Fragment {
    /**
     * Implemented by ServiceGuideAbstractActivity, so both guide activities receive the
     * start-button press.
     */
    public interface GuideButtonListener {
        void onGuideFinished();
    }

    private int imageRes;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textSub)
    TextView textSub;

    private boolean buttonVisible;
    private String[] texts;

    private GuideButtonListener listener;

    /**
     * The keys written here are the same ones read back in onCreate(Bundle), so rename them together.
     * texts must hold at least two entries because the view reads index 0 and 1.
     */
    public static GuideFragment newInstance(int imageRes, boolean visibleButton, String[] texts) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", imageRes);
        bundle.putBoolean("visibleButton", visibleButton);
        bundle.putStringArray("text", texts);

        fragment.setArguments(bundle);
        return fragment;
    }

    // 전달받은 인자에서 이미지, 버튼 표시 여부, 텍스트를 읽습니다.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: image 0, button hidden and texts null,
        // in which case onCreateView fails on texts[0].
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            imageRes = bundle.getInt("image");
            buttonVisible = bundle.getBoolean("visibleButton");
            texts = bundle.getStringArray("text");
        }
    }

    // 가이드 페이지 뷰를 만듭니다.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Binding must come before the lines below, since the annotated view fields stay null
        // until GuideFragment_ViewBinding fills them.
        ButterKnife.bind(this, view);

        // Passing the fragment to Glide ties the load to this fragment's lifecycle, and the boxed
        // id is loaded as a resource id.
        Glide.with(this).load(Integer.valueOf(imageRes)).into(imageView);
        btnStart.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        textTitle.setText(texts[0]);
        textSub.setText(texts[1]);

        // The strings are set, but both text views are then hidden, so only the image and possibly
        // the button show.
        textTitle.setVisibility(View.GONE);
        textSub.setVisibility(View.GONE);

        return view;
    }

    /**
     * Invoked by the debouncing click listener that GuideFragment_ViewBinding attaches to
     * btnStart.
     */
    @OnClick
    public void onButtonPressed() {
        if (listener != null) {
            listener.onGuideFinished();
        }
    }

    // 붙는 Context는 GuideButtonListener를 구현해야 합니다.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GuideButtonListener) {
            listener = (GuideButtonListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listener is cleared, onButtonPressed does nothing until onAttach(Context) sets it
        // again.
        listener = null;
    }
}
