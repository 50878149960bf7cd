/*
 * Shows a safety summary for a taxi ride: a map plus the taxi number and type, score, current
 * place and several times, all read from the "info" parcelable of the starting intent. onCreate
 * binds the views, then adds the map and fills the text. A missing bundle or info leaves the text
 * views as the layout defines them. The back button delegates to the normal back handling.
 */
package kr.co.quataro.passenger.taxi;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.models.parcelable.ModelSafetyMessageInfo;

public class SafetyMessageActivity extends BaseActivity {
    @BindView(R.id.textNumberTaxi)
    TextView textNumberTaxi;

    @BindView(R.id.textTypeTaxi)
    TextView textTypeTaxi;

    @BindView(R.id.textScore)
    TextView textScore;

    @BindView(R.id.textScoreString)
    TextView textScoreString;

    @BindView(R.id.textLocationCurrent)
    TextView textLocationCurrent;

    @BindView(R.id.textTimeSpan)
    TextView textTimeSpan;

    @BindView(R.id.textTimeStart)
    TextView textTimeStart;

    @BindView(R.id.textTimeEnd)
    TextView textTimeEnd;

    @BindView(R.id.textTimeGetOff)
    TextView textTimeGetOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_message);
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_safety_msg);
    }

    private void initTracker() {
        addMapFragment();

        loadInfoFromIntent();
    }

    private void loadInfoFromIntent() {
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }

        ModelSafetyMessageInfo model = extras.getParcelable("info");
        if (model != null) {
            bindInfo(model);
        }
    }

    private void bindInfo(ModelSafetyMessageInfo model) {
        textNumberTaxi.setText(model.getNumberTaxi());
        // Wraps the type in parentheses, as the ride screen does, but formats with the default
        // locale.
        textTypeTaxi.setText(String.format("(%s)", model.getTypeTaxi()));
        textScore.setText(model.getScore());
        textScoreString.setText(model.getScoreString());
        // getPlaceCurrent must be non-null, since its name is read directly.
        textLocationCurrent.setText(model.getPlaceCurrent().getName());
        textTimeSpan.setText(model.getTimeSpan());
        textTimeStart.setText(model.getTimeStart());
        textTimeEnd.setText(model.getTimeEnd());
        textTimeGetOff.setText(model.getTimeGetOff());
    }

    private void addMapFragment() {
        // After recreation the fragment manager restores the earlier map fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.mapContainer) != null) {
            return;
        }
        MapFragment mapFragment = new MapFragment();
        // No map-ready callback is set; the map on this screen is only displayed.
        mapFragment.setArguments(new Bundle());

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @OnClick
    public void onClickBtnBack() {
        onBackPressed();
    }

    @OnClick
    public void onClickBtnShareKakao() {
        // Sharing is not implemented.
    }
}
